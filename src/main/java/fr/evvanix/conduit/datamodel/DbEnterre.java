/*
 * Stores the enterre entry of a product as an ActiveAndroid row holding titre, autorise,
 * description and a link to the owning DbProduit.
 */
package fr.evvanix.conduit.datamodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import fr.evvanix.conduit.datamodel.json.Enterre;

@Table(name = "Enterres")
public class DbEnterre extends Model {
    @Column(name = "titre")
    public String titre;

    @Column(name = "autorise")
    public String autorise;

    @Column(name = "description")
    public String description;

    @SuppressWarnings("JpaDataSourceORMInspection")
    @Column(name = "produit")
    public DbProduit produit;

    public DbEnterre() {
        super();
    }

    public DbEnterre(Enterre enterre) {
        super();
    }

    /**
     * Unlike DbEncastre.fill, this dereferences enterre directly, so a null argument throws
     * NullPointerException before the produit link is set.
     */
    public void fill(Enterre enterre, DbProduit produit) {
        this.titre = enterre.titre;
        this.autorise = enterre.autorise;
        this.description = enterre.description;
        this.produit = produit;
    }
}
