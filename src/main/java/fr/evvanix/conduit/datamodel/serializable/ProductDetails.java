/*
 * Serializable view of one product, carried by DisplayProductPageEvent. The constructor copies
 * only scalar fields from a DbProduit and starts saillies and encastres as empty lists. enterre
 * and the three description elements stay null until other code assigns them; hasEnterre reports
 * this for enterre.
 */
package fr.evvanix.conduit.datamodel.serializable;

import fr.evvanix.conduit.datamodel.DbProduit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductDetails implements Serializable {
    private static final long serialVersionUID = -1892799273925872523L;
    public String nomProduit;
    public boolean isFavorite;
    public String image;
    public String description;
    public String descriptionTitle;
    public String reference;

    /**
     * Null until assigned, which is exactly what hasEnterre tests; check it before using
     * getEnterre.
     */
    public ProductElement enterre;

    public List<ProductElement> saillies;
    public List<ProductElement> encastres;

    public ProductDescriptionElement plusProduit;
    public ProductDescriptionElement caracteristique;
    public ProductDescriptionElement utilisation;

    public String caracteristiqueConduit;

    public String ficheTechnique;
    public String ficheReference;

    public ProductDetails(DbProduit myDbProduit) {
        nomProduit = myDbProduit.nomProduit;
        // Copied as a value at construction, so a later favourite change in the database does not
        // reach this object.
        isFavorite = myDbProduit.isFavorite;
        image = myDbProduit.image;
        descriptionTitle = myDbProduit.descriptionTitre;
        description = myDbProduit.description;
        // Created empty here so callers can append entries without a null check.
        saillies = new ArrayList<ProductElement>();
        encastres = new ArrayList<ProductElement>();
        reference = myDbProduit.reference;
        caracteristiqueConduit = myDbProduit.caracteristiqueConduit;
        ficheTechnique = myDbProduit.ficheTechnique;
        ficheReference = myDbProduit.ficheReference;
    }

    public boolean hasEnterre() {
        return enterre != null;
    }


    public CharSequence getDescriptionTitre() {
        return descriptionTitle;
    }

    public CharSequence getDescription() {
        return description;
    }

    public ProductElement getEnterre() {
        return enterre;
    }

    public String getNomProduit() {
        return nomProduit;
    }
}
