/*
 * Gson fills these three nullable flags from a product's conduitType object; a missing key leaves
 * its flag null.
 */
package fr.evvanix.conduit.datamodel.json;

public class ConduitType {
    public Boolean enterre;

    public Boolean cintrable;

    public Boolean rigide;
}
