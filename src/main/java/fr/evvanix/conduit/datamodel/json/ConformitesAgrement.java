/*
 * Gson fills this from a product's conformitesAgrements key: an NF flag and description lines.
 */
package fr.evvanix.conduit.datamodel.json;

import java.util.List;

public class ConformitesAgrement {
    public Boolean isNf;

    public List<String> descriptions;
}
