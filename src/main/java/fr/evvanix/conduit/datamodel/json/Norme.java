/*
 * Gson fills this from a product's norme object: an NF flag and description lines.
 */
package fr.evvanix.conduit.datamodel.json;

import java.util.List;

public class Norme {
    public Boolean isNf;

    public List<String> descriptions;
}
