/*
 * Gson fills this from a product's caracteristique object: an NF flag and description lines.
 */
package fr.evvanix.conduit.datamodel.json;

import java.util.List;

public class Caracteristique {
    public Boolean isNf;

    public List<String> descriptions;
}
