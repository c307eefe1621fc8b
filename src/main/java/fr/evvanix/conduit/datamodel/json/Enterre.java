/*
 * Gson fills this single object from a product's enterre key: title, autorise string and
 * description.
 */
package fr.evvanix.conduit.datamodel.json;

public class Enterre {
    public String titre;

    public String autorise;

    public String description;
}
