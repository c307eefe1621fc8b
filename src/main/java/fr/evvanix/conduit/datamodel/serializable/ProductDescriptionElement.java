/*
 * Serializable copy of one descriptive block of a database product, built from a DbPlusProduit,
 * DbUtilisation or DbCaracteristique record. Each constructor takes the descriptions array from
 * its source. The last two also take the source's NF flag, while the DbPlusProduit one always sets
 * it to false.
 */
package fr.evvanix.conduit.datamodel.serializable;

import fr.evvanix.conduit.datamodel.DbCaracteristique;
import fr.evvanix.conduit.datamodel.DbPlusProduit;
import fr.evvanix.conduit.datamodel.DbUtilisation;

import java.io.Serializable;

public class ProductDescriptionElement implements Serializable {
    private static final long serialVersionUID = -8563773157058005019L;
    public String[] descriptions;
    public boolean isNf;

    public ProductDescriptionElement(DbPlusProduit plusProduit) {
        isNf = false;
        // When the source has no descriptions, the array stays null rather than empty, so readers
        // must check for null.
        if (plusProduit.getDescriptions() != null) {
            this.descriptions = plusProduit.getDescriptions();
        }
    }

    public ProductDescriptionElement(DbUtilisation utilisation) {
        this.isNf = utilisation.isNf;
        if (utilisation.getDescriptions() != null) {
            this.descriptions = utilisation.getDescriptions();
        }
    }

    public ProductDescriptionElement(DbCaracteristique caracteristique) {
        this.isNf = caracteristique.isNf;
        if (caracteristique.getDescriptions() != null) {
            this.descriptions = caracteristique.getDescriptions();
        }
    }
}
