/*
 * Loads the bundled JSON assets into the database. ExtractSectionInfo parses the single sections
 * file, and ExtractProductInfo parses every file in the products asset folder; each hands its
 * result to DatabaseManager. The instance is a singleton holding a Context, so init must run
 * before getInstance returns anything but null. Both extract methods read asset text through
 * getStringFromAsset.
 */
package fr.evvanix.conduit.datamodel.json.extractor;

import android.content.Context;

import com.google.gson.Gson;

import fr.evvanix.conduit.datamodel.db.DatabaseManager;
import fr.evvanix.conduit.datamodel.json.Produit;
import fr.evvanix.conduit.datamodel.json.Sections;
import fr.evvanix.conduit.utils.ConduitConstants;
import fr.evvanix.conduit.utils.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ConduitJsonExtractor {

    private static String TAG = "EvvanixConduit JSON extractor";
    /**
     * Null until init is called; each later init call replaces it with a new instance.
     */
    private static ConduitJsonExtractor instance;

    private Context context;

    private ConduitJsonExtractor() {

    }

    private ConduitJsonExtractor(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        instance = new ConduitJsonExtractor(context);
    }

    public static ConduitJsonExtractor getInstance() {
        return instance;
    }

    public void ExtractSectionInfo() {

        Sections sections;
        String result = getStringFromAsset(ConduitConstants.jsonSectionsPath);
        Gson gson = new Gson();
        // If the read failed and returned an empty string, Gson returns null here and the log line
        // below throws.
        sections = gson.fromJson(result, Sections.class);
        Log.i(TAG, "Extracted sections" + sections.toString());
        DatabaseManager.getInstance().initSectionTable(sections);
    }

    public void ExtractProductInfo() {

        Produit currentProduit;
        List<Produit> produitsList = new ArrayList<Produit>();
        // Used only to number the log messages, starting at 1.
        int i = 1;
        try {
            // Returns bare entry names, so each one is joined back to the folder path with
            // File.separator before it is opened.
            String[] fileNames = context.getAssets().list(ConduitConstants.jsonProduitsPath);
            Gson gson = new Gson();
            for (String file : fileNames) {

                try {
                    // Pauses 100 ms per file, so a folder of 50 files takes at least 5 seconds to
                    // load.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                String result = getStringFromAsset(ConduitConstants.jsonProduitsPath + File.separator + file);
                currentProduit = gson.fromJson(result, Produit.class);

                Log.i(TAG, "Extracted produit JSON " + i++ + ": " + file + "\n");
                produitsList.add(currentProduit);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Runs even after a failure, in which case the table is initialised from an empty or
        // partial list.
        DatabaseManager.getInstance().initProduitTable(produitsList);
    }

    private String getStringFromAsset(String pathToAsset) {
        String line = "";
        String toreturn = "";
        try (BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open(pathToAsset), "UTF-8"))) {
            // Each line is prefixed with a newline, so the text "a" and "b" on two lines becomes
            // "\na\nb"; Gson ignores the extra whitespace.
            while ((line = in.readLine()) != null)
                toreturn += "\n" + line;

        } catch (IOException e) {
            // Falls through to return whatever was read before the error, possibly an empty
            // string.
            e.printStackTrace();
        }
        return toreturn;
    }
}
