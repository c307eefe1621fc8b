/*
 * Stores a product as an ActiveAndroid row and, through fill, turns a JSON Produit into that row
 * plus its related rows. fill copies the scalar fields, then creates and saves one row each for
 * enterre, utilisation, caracteristique, conformitesAgrements, norme, plusProduit and conduitType,
 * pointing this product's columns at them. It then saves one DbEncastre and one DbSaillie per JSON
 * entry, each pointing back at this product. Those back-pointing rows are read later through
 * encastres and saillies, which query by the produit column.
 */
package fr.evvanix.conduit.datamodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import fr.evvanix.conduit.datamodel.json.Encastre;
import fr.evvanix.conduit.datamodel.json.Produit;
import fr.evvanix.conduit.datamodel.json.Saillie;

import java.util.List;

@Table(name = "Produits")
public class DbProduit extends Model {

    @Column(name = "nomProduit")
    public String nomProduit;

    @Column(name = "sectionId")
    public int sectionId;

    @Column(name = "reference")
    public String reference;

    @Column(name = "diametre")
    public String diametre;

    @Column(name = "couleur")
    public String couleur;

    @Column(name = "isPrefile")
    public Boolean isPrefile;

    @Column(name = "isTirefil")
    public Boolean isTirefil;

    @Column(name = "image")
    public String image;

    @Column(name = "descriptionTitre")
    public String descriptionTitre;

    @Column(name = "description")
    public String description;

    @Column(name = "ficheTechnique")
    public String ficheTechnique;

    @Column(name = "ficheReference")
    public String ficheReference;

    @Column(name = "caracteristiqueConduit")
    public String caracteristiqueConduit;

    @SuppressWarnings("JpaDataSourceORMInspection")
    @Column(name = "enterre")
    public DbEnterre enterre;

    /**
     * On first call, loads the DbSaillie rows whose produit column holds this product's id and
     * caches the list; SQLite matches the column name "Produit" case-insensitively. Rows saved
     * afterwards do not appear on this instance.
     */
    public List<DbSaillie> saillies() {
        if (this.saillies == null) {
            this.saillies = getMany(DbSaillie.class, "Produit");
        }
        return this.saillies;
    }

    /**
     * Same lazy, cached lookup as saillies, for DbEncastre rows.
     */
    public List<DbEncastre> encastres() {
        if (this.encastres == null) {
            this.encastres = getMany(DbEncastre.class, "Produit");
        }
        return this.encastres;
    }

    /**
     * Not columns, only the caches filled by saillies and encastres.
     */
    private List<DbSaillie> saillies;
    private List<DbEncastre> encastres;

    @SuppressWarnings("JpaDataSourceORMInspection")
    @Column(name = "utilisation")
    public DbUtilisation utilisation;

    @SuppressWarnings("JpaDataSourceORMInspection")
    @Column(name = "caracteristique")
    public DbCaracteristique caracteristique;

    @SuppressWarnings("JpaDataSourceORMInspection")
    @Column(name = "conformitesAgrements")
    public DbConformitesAgrement conformitesAgrements;

    @SuppressWarnings("JpaDataSourceORMInspection")
    @Column(name = "norme")
    public DbNorme norme;

    @SuppressWarnings("JpaDataSourceORMInspection")
    @Column(name = "plusProduit")
    public DbPlusProduit plusProduit;

    @SuppressWarnings("JpaDataSourceORMInspection")
    @Column(name = "conduitType")
    public DbConduitType conduitType;

    @Column(name = "isFavorite")
    public boolean isFavorite;

    /**
     * fill never saves this product, so the child columns set here reach the database only when
     * the caller saves it. The enterre, utilisation, caracteristique, norme and conduitType parts
     * must be non-null, or a NullPointerException is thrown after earlier child rows have already
     * been saved.
     */
    public void fill(Produit produit) {
        // Every fill resets the favourite mark, so refilling an existing product clears it.
        isFavorite = false;
        this.nomProduit = produit.nomProduit;
        this.sectionId = produit.sectionId;
        this.reference = produit.reference;
        this.diametre = produit.diametre;
        this.couleur = produit.couleur;
        this.isPrefile = produit.isPrefile;
        this.isTirefil = produit.isTirefil;
        this.image = produit.image;
        this.descriptionTitre = produit.descriptionTitre;
        this.description = produit.description;
        this.ficheTechnique = produit.ficheTechnique;
        this.ficheReference = produit.ficheReference;
        this.caracteristiqueConduit = produit.caracteristiqueConduit;

        // Each child is saved once to get a row id, filled, then saved again. Where the child
        // keeps a produit column (enterre, utilisation, encastre, saillie), that column stores
        // this product's id, so the link is only meaningful if this product already has one.
        DbEnterre dbEnterre = new DbEnterre();
        dbEnterre.save();
        dbEnterre.fill(produit.enterre, this);
        dbEnterre.save();
        this.enterre = dbEnterre;

        DbUtilisation dbUtilisation = new DbUtilisation();
        dbUtilisation.save();
        dbUtilisation.fill(produit.utilisation, this);
        dbUtilisation.save();
        this.utilisation = dbUtilisation;

        DbCaracteristique dbCaracteristique = new DbCaracteristique();
        dbCaracteristique.save();
        dbCaracteristique.fill(produit.caracteristique);
        dbCaracteristique.save();
        this.caracteristique = dbCaracteristique;

        DbConformitesAgrement dbConformitesAgrements = new DbConformitesAgrement();
        dbConformitesAgrements.save();
        dbConformitesAgrements.fill(produit.conformitesAgrements);
        dbConformitesAgrements.save();
        this.conformitesAgrements = dbConformitesAgrements;

        DbNorme dbNorme = new DbNorme();
        dbNorme.save();
        dbNorme.fill(produit.norme);
        dbNorme.save();
        this.norme = dbNorme;

        DbPlusProduit dbPlusProduit = new DbPlusProduit();
        dbPlusProduit.save();
        dbPlusProduit.fill(produit.plusProduit);
        dbPlusProduit.save();
        this.plusProduit = dbPlusProduit;

        DbConduitType dbConduitType = new DbConduitType();
        dbConduitType.save();
        dbConduitType.fill(produit.conduitType);
        dbConduitType.save();
        this.conduitType = dbConduitType;

        // No list of these rows is kept on this product; each row points back through its produit
        // column and is found later by encastres. A null list skips the loop.
        if (produit.encastre != null) {
            for (Encastre currentEncastre : produit.encastre) {
                DbEncastre dbEncastre = new DbEncastre();
                dbEncastre.save();
                dbEncastre.fill(currentEncastre, this);
                dbEncastre.save();
            }
        }

        // Same as the encastre loop; these rows are found later through saillies.
        if (produit.saillie != null) {
            for (Saillie currentSaillie : produit.saillie) {
                DbSaillie dbSaillie = new DbSaillie();
                dbSaillie.save();
                dbSaillie.fill(currentSaillie, this);
                dbSaillie.save();
            }
        }
    }
}
