/*
 * Fills the section and product tables from objects parsed from JSON, writing each batch inside
 * one ActiveAndroid transaction that is committed only when every save succeeds. The constructor
 * and dispose keep no state and do nothing.
 */
package fr.evvanix.conduit.datamodel.db;

import android.content.Context;

import com.activeandroid.ActiveAndroid;

import fr.evvanix.conduit.datamodel.DbProduit;
import fr.evvanix.conduit.datamodel.DbSection;
import fr.evvanix.conduit.datamodel.json.Produit;
import fr.evvanix.conduit.datamodel.json.Section;
import fr.evvanix.conduit.datamodel.json.Sections;
import fr.evvanix.conduit.utils.Log;

import java.util.Iterator;
import java.util.List;

public class DatabaseManagerHelper {
    private String TAG = "DBHelper";

    public DatabaseManagerHelper(Context context) {
    }

    public void dispose() {
    }
    /**
     * Each Section becomes a DbSection and is saved, in the order the list gives them.
     */
    public void initSectionTable (Sections sections) {
        Iterator<Section> iterator = sections.getSections().iterator();

        ActiveAndroid.beginTransaction();
        try {
            while(iterator.hasNext()) {
                DbSection newDbSection = new DbSection(iterator.next());
                newDbSection.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public void initProduitTable(List<Produit> produitsList) {
        Iterator<Produit> iterator = produitsList.iterator();

        ActiveAndroid.beginTransaction();
        try {
            int index = 1;
            while(iterator.hasNext()) {
                Produit currentProduit = iterator.next();

                DbProduit currentDbProduit = new DbProduit();
                // Saves an empty row first so it has an Id before fill is called, then saves it
                // again to store the filled fields.
                currentDbProduit.save();
                // The index starts at 1 and is used only in this log line.
                Log.i(TAG, "Adding Produit #" + (index++) + ": "
                        + currentProduit.nomProduit + "\n");

                currentDbProduit.fill(currentProduit);
                currentDbProduit.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }
}
