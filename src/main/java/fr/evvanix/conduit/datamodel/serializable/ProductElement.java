/*
 * Serializable title, autorise and description triple copied from a DbEnterre, DbSaillie or
 * DbEncastre record; the three constructors differ only in their source type.
 */
package fr.evvanix.conduit.datamodel.serializable;

import fr.evvanix.conduit.datamodel.DbEncastre;
import fr.evvanix.conduit.datamodel.DbEnterre;
import fr.evvanix.conduit.datamodel.DbSaillie;

import java.io.Serializable;

public class ProductElement implements Serializable {
    private static final long serialVersionUID = 2331731039282893954L;
    public String titre;
    public String autorise;
    public String description;

    public ProductElement(DbEnterre enterre) {
        titre = enterre.titre;
        autorise = enterre.autorise;
        description = enterre.description;
    }

    public ProductElement(DbSaillie saillie) {
        titre = saillie.titre;
        autorise = saillie.autorise;
        description = saillie.description;
    }

    public ProductElement(DbEncastre encastre) {
        titre = encastre.titre;
        autorise = encastre.autorise;
        description = encastre.description;
    }

    /**
     * The literal "none" marks an absent title and is returned as an empty string; a null titre
     * throws NullPointerException.
     */
    public String getTitre() {
        return (titre.equals("none")) ? "" : titre; }

    /**
     * Same "none"-to-empty rule as getTitre, applied to the description.
     */
    public String getDescription() {
        return (description.equals("none")) ? "" : description; }
}
