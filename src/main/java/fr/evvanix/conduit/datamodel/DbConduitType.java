/*
 * Stores the enterre, cintrable and rigide flags of a JSON ConduitType as one ActiveAndroid row.
 */
package fr.evvanix.conduit.datamodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import fr.evvanix.conduit.datamodel.json.ConduitType;

@Table(name = "ConduitTypes")
public class DbConduitType extends Model {
    @Column(name = "enterre")
    public Boolean enterre;
    @Column(name = "cintrable")
    public Boolean cintrable;
    @Column(name = "rigide")
    public Boolean rigide;

    /**
     * Copies the three flags as they are, nulls included. A null conduitType throws
     * NullPointerException.
     */
    public void fill(ConduitType conduitType) {
        this.enterre = conduitType.enterre;
        this.cintrable = conduitType.cintrable;
        this.rigide = conduitType.rigide;
    }
}
