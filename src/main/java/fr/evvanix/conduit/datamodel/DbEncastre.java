/*
 * Stores one encastre entry (titre, autorise, description) as an ActiveAndroid row linked back to
 * its owning DbProduit, which finds these rows through its encastres method.
 */
package fr.evvanix.conduit.datamodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import fr.evvanix.conduit.datamodel.json.Encastre;

@Table(name = "Encastres")
public class DbEncastre extends Model {

    @Column(name = "titre")
    public String titre;

    @Column(name = "autorise")
    public String autorise;

    @Column(name = "description")
    public String description;

    @SuppressWarnings("JpaDataSourceORMInspection")
    @Column(name = "produit")
    public DbProduit produit;

    /**
     * The produit link is set even when encastre is null, so such a row keeps only its owner.
     */
    public void fill(Encastre encastre, DbProduit produit) {
        if (encastre != null) {
            this.titre = encastre.titre;
            this.autorise = encastre.autorise;
            this.description = encastre.description;
        }
        this.produit = produit;
    }
}
