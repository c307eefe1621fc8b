/*
 * Stores a JSON ConformitesAgrement as an ActiveAndroid row. It holds the nf flag and a
 * description list serialised to a JSON text column, which getDescriptions parses back into an
 * array.
 */
package fr.evvanix.conduit.datamodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.Gson;

import fr.evvanix.conduit.datamodel.json.ConformitesAgrement;

import java.util.List;

@Table(name = "ConformitesAgrements")
public class DbConformitesAgrement extends Model {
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
     * A null argument is accepted and leaves both columns null, so getDescriptions then returns
     * null rather than an empty array.
     */
    public void fill(ConformitesAgrement conformitesAgrements) {
        if (conformitesAgrements != null) {
            this.isNf = conformitesAgrements.isNf;
            setDescription(conformitesAgrements.descriptions);
        }
    }
}
