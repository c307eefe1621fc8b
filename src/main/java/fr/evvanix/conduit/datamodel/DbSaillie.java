/*
 * Stores one saillie entry as an ActiveAndroid row with titre, autorise, description and a link to
 * its owning DbProduit, which collects these rows through saillies.
 */
package fr.evvanix.conduit.datamodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import fr.evvanix.conduit.datamodel.json.Saillie;

@Table(name = "Saillies")
public class DbSaillie extends Model {

    @Column(name = "titre")
    public String titre;

    @Column(name = "autorise")
    public String autorise;

    @Column(name = "description")
    public String description;

    @SuppressWarnings("JpaDataSourceORMInspection")
    @Column(name = "produit")
    public DbProduit produit;

    public DbSaillie() {
        super();
    }

    /**
     * Builds a row directly from values without a JSON Saillie. Nothing is written until save is
     * called.
     */
    public DbSaillie(String titre, String autorise, String description, DbProduit produit) {
        super();
        this.titre = titre;
        this.autorise = autorise;
        this.description = description;
        this.produit = produit;
    }

    /**
     * saillie must be non-null, since its fields are read directly.
     */
    public void fill(Saillie saillie, DbProduit produit) {
        this.titre = saillie.titre;
        this.autorise = saillie.autorise;
        this.description = saillie.description;
        this.produit = produit;
    }
}
