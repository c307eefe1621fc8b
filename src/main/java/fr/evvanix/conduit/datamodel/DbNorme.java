/*
 * Stores a JSON Norme as an ActiveAndroid row with the nf flag and its description list held as
 * JSON text, parsed back into an array by getDescriptions.
 */
package fr.evvanix.conduit.datamodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.Gson;

import fr.evvanix.conduit.datamodel.json.Norme;

import java.util.List;

@Table(name = "Normes")
public class DbNorme extends Model {

    @Column(name = "isNf")
    public Boolean isNf;

    @Column(name = "descriptions")
    public String descriptions;

    public String[] getDescriptions() {
        Gson gson = new Gson();
        return gson.fromJson(descriptions, String[].class);
    }

    private void setDescription(List<String> descriptions) {
        Gson gson = new Gson();
        this.descriptions = gson.toJson(descriptions);
    }

    /**
     * norme must be non-null. A null descriptions list is stored as the text "null", which
     * getDescriptions turns back into null.
     */
    public void fill(Norme norme) {
        this.isNf = norme.isNf;
        setDescription(norme.descriptions);
    }
}
