/*
 * Stores the description list of a JSON PlusProduit as JSON text in a single ActiveAndroid column,
 * parsed back into a String array by getDescriptions.
 */
package fr.evvanix.conduit.datamodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.Gson;

import fr.evvanix.conduit.datamodel.json.PlusProduit;

import java.util.List;

@Table(name = "PlusProduits")
public class DbPlusProduit extends Model {

    @Column(name = "descriptions")
    public String descriptions;

    /**
     * Returns null when descriptions is null, as happens after fill receives a null PlusProduit.
     */
    public String[] getDescriptions() {

        Gson gson = new Gson();
        return gson.fromJson(descriptions, String[].class);

    }

    private void setDescription(List<String> descriptions) {

        Gson gson = new Gson();
        this.descriptions = gson.toJson(descriptions);

    }

    public void fill(PlusProduit plusProduit) {
        if (plusProduit != null) {
            setDescription(plusProduit.descriptions);
        }
    }
}
