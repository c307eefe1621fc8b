package fr.evvanix.conduit.datamodel.json;

/**
 * One element of the Produit.saillie JSON array; field names are the JSON keys.
 */
public class Saillie {
    public String titre;

    public String autorise;

    public String description;
}
