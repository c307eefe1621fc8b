/*
 * One entry of a product's encastre array as parsed by Gson: title, autorise string and
 * description.
 */
package fr.evvanix.conduit.datamodel.json;

public class Encastre {
    public String titre;

    public String autorise;

    public String description;
}
