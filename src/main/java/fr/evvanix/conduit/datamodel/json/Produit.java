/*
 * Gson maps one product JSON asset onto this class, matching each field to the key of the same
 * name. Nested objects become the small holder classes, and the saillie and encastre arrays become
 * lists. A key absent from a file leaves its field null, except sectionId, which is a primitive
 * and falls back to 0.
 */
package fr.evvanix.conduit.datamodel.json;

import java.util.List;

public class Produit {
    public int sectionId;

    public String nomProduit;

    public String reference;

    public Boolean isPrefile;

    public Boolean isTirefil;

    public String description;

    public String descriptionTitre;

    public String diametre;

    public ConduitType conduitType;

    public PlusProduit plusProduit;

    public Utilisation utilisation;

    public String ficheTechnique;

    public String ficheReference;

    public String couleur;

    public Caracteristique caracteristique;

    public String caracteristiqueConduit;

    public Norme norme;

    public ConformitesAgrement conformitesAgrements;

    public Enterre enterre;

    public List<Saillie> saillie;

    public List<Encastre> encastre;

    public String image;
}
