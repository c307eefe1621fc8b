/*
 * Stores a JSON Caracteristique as an ActiveAndroid row. fill copies the nf flag and serialises
 * the description list into one JSON text column, which getDescriptions parses back into an array.
 */
package fr.evvanix.conduit.datamodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.Gson;

import fr.evvanix.conduit.datamodel.json.Caracteristique;

import java.util.List;

@Table(name = "Caracteristiques")
public class DbCaracteristique extends Model {

    @Column(name = "isNf")
    public Boolean isNf;

    @Column(name = "descriptions")
    public String descriptions;

    /**
     * A list ["a","b"] stored by fill comes back as {"a","b"}. A null list was stored as the text
     * "null" and yields null here.
     */
    public String[] getDescriptions() {
        Gson gson = new Gson();
        return gson.fromJson(descriptions, String[].class);
    }

    private void setDescription(List<String> descriptions) {
        Gson gson = new Gson();
        this.descriptions = gson.toJson(descriptions);
    }

    public void fill(Caracteristique caracteristique) {
        this.isNf = caracteristique.isNf;
        setDescription(caracteristique.descriptions);
    }
}
