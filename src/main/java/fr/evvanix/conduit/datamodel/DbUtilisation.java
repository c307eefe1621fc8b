/*
 * Stores a JSON Utilisation as an ActiveAndroid row. It holds the nf flag, its description list
 * serialised to JSON text and read back by getDescriptions, and a link to the owning DbProduit.
 */
package fr.evvanix.conduit.datamodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.Gson;

import fr.evvanix.conduit.datamodel.json.Utilisation;

import java.util.List;

@Table(name = "Utilisations")
public class DbUtilisation extends Model {

    @Column(name = "isNf")
    public Boolean isNf;

    @Column(name = "descriptions")
    public String descriptions;

    @SuppressWarnings("JpaDataSourceORMInspection")
    @Column(name = "produit")
    public DbProduit produit;

    public String[] getDescriptions() {
        Gson gson = new Gson();
        return gson.fromJson(this.descriptions, String[].class);
    }

    private void setDescription(List<String> descriptions) {
        Gson gson = new Gson();
        this.descriptions = gson.toJson(descriptions);
    }

    /**
     * utilisation must be non-null. DbProduit.fill calls this on a row it has already saved once
     * and saves it again afterwards.
     */
    public void fill(Utilisation utilisation, DbProduit produit) {
        this.isNf = utilisation.isNf;
        setDescription(utilisation.descriptions);
        this.produit = produit;
    }
}
