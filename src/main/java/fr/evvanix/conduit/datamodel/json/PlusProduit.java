/*
 * Holds only the description lines of a product's plusProduit object; unlike its sibling blocks it
 * has no NF flag.
 */
package fr.evvanix.conduit.datamodel.json;

import java.util.List;

public class PlusProduit {
    public List<String> descriptions;
}
