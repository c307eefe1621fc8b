/*
 * Gives the app one shared entry point to its ActiveAndroid tables of sections and products. init
 * must run once with a helper before getInstance returns anything but null; seeding the tables is
 * passed to that helper, and every read is built as a Select query. The all-products, favourites
 * and search paths each end in getProductList, which wraps each row in a ProductListItem inside a
 * transaction and sorts the items with AlphanumComparator. Search first picks candidates with an
 * SQL join on the mounting mode, then narrows them with in-memory filters, and section titles are
 * cached in a lazily created SparseArray.
 */
package fr.evvanix.conduit.datamodel.db;

import android.content.Context;
import android.util.SparseArray;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;

import fr.evvanix.conduit.R;
import fr.evvanix.conduit.activities.ui.ProductListItem;
import fr.evvanix.conduit.activities.ui.SearchProductQuery;
import fr.evvanix.conduit.datamodel.DbCaracteristique;
import fr.evvanix.conduit.datamodel.DbConduitType;
import fr.evvanix.conduit.datamodel.DbEncastre;
import fr.evvanix.conduit.datamodel.DbEnterre;
import fr.evvanix.conduit.datamodel.DbPlusProduit;
import fr.evvanix.conduit.datamodel.DbProduit;
import fr.evvanix.conduit.datamodel.DbSaillie;
import fr.evvanix.conduit.datamodel.DbSection;
import fr.evvanix.conduit.datamodel.DbUtilisation;
import fr.evvanix.conduit.datamodel.json.Produit;
import fr.evvanix.conduit.datamodel.json.Sections;
import fr.evvanix.conduit.utils.AlphanumComparator;
import fr.evvanix.conduit.utils.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DatabaseManager {
    /**
     * Stays null until init is called, so getInstance returns null before then.
     */
    private static DatabaseManager instance;
    private static String TAG = "DbManager";
    /**
     * Holds only titles of sections that were found, keyed by sectionId; created on the first
     * title lookup.
     */
    private SparseArray<String> sectionTitleFromId;
    private DatabaseManagerHelper mHelper;

    /**
     * Only the first call has any effect; a helper passed on any later call is ignored.
     */
    public static void init(DatabaseManagerHelper dbHelper) {
        if(instance == null) {
            instance = new DatabaseManager(dbHelper);
        }
    }

    private DatabaseManager(DatabaseManagerHelper dbHelper) {
        this.mHelper = dbHelper;
    }

    public static DatabaseManager getInstance() {
        return instance;
    }

    public List<DbSection> getSections() {
        return new Select().from(DbSection.class)
                .orderBy("sectionId ASC")
                .execute();
    }

    public void initSectionTable(Sections sections) {
        mHelper.initSectionTable(sections);
    }

    public void initProduitTable(List<Produit> produitsList) {
        mHelper.initProduitTable(produitsList);
    }

    /**
     * Loads every section row only to count them and returns true when there are none; the product
     * table is not checked.
     */
    public boolean isDbEmpty() {
        List<DbSection> sections = new Select().from(DbSection.class)
                .execute();
        Log.i(TAG, "Number of section in db is " + sections.size());
        return (sections.size() == 0);
    }

    public List<ProductListItem> getAllProductItems() {
        Log.i(TAG, "Retrieving All Product Items");
        List<DbProduit> produits = new Select().from(DbProduit.class).execute();

        return getProductList(produits);
    }

    /**
     * Builds every item inside one transaction, then sorts the same list in place through
     * sortProductList and returns it.
     */
    private List<ProductListItem> getProductList(List<DbProduit> dbProduits) {
        List<ProductListItem> toReturn = new ArrayList<>();

        ActiveAndroid.beginTransaction();
        try {
            for(DbProduit current: dbProduits) {
                toReturn.add(new ProductListItem(current));
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
        return sortProductList(toReturn);
    }

    /**
     * Sorts the given list in place and returns that same list, not a copy.
     */
    private List<ProductListItem> sortProductList(List<ProductListItem> toSort) {
        Collections.sort(toSort, new AlphanumComparator());
        return toSort;
    }

    /**
     * On a cache miss it queries the section by sectionId and caches the title it finds. An id
     * with no row yields "" and is not cached, so each later call for that id queries again. For
     * example, a first call for 3 reads the row and stores its title, and a second call for 3 is
     * served from the SparseArray.
     */
    public String getSectionTitleFromId(int sectionId) {
        if(sectionTitleFromId == null) {
            sectionTitleFromId = new SparseArray<>();
        }

        String toReturn = sectionTitleFromId.get(sectionId);
        if(toReturn == null) {
            DbSection section = new Select().from(DbSection.class)
                    .where("sectionId = ?", sectionId)
                    .executeSingle();
            if(section == null) {
                toReturn = "";
            } else {
                sectionTitleFromId.append(sectionId, section.sectionNom);
                toReturn = section.sectionNom;
            }
        }

        return toReturn;
    }

    /**
     * Returns null when no product has this reference.
     */
    public DbProduit getDbProduitFromReference(CharSequence reference) {
        return new Select().from(DbProduit.class)
                .where("reference = ?", reference)
                .executeSingle();
    }

    /**
     * Reloads the row with the same Id as the given object and returns that row, or null if it no
     * longer exists.
     */
    public DbEnterre getDbEnterre(DbEnterre enterre) {
        return new Select().from(DbEnterre.class)
                .where("Id = ?", enterre.getId())
                .executeSingle();
    }

    /**
     * id is the product's row Id, matched against the produit column of the saillie rows;
     * getDbEncastres does the same for encastré rows.
     */
    public List<DbSaillie> getDbSaillies(Long id) {
        return new Select().from(DbSaillie.class)
                .where("produit = ?", id)
                .execute();
    }
    public List<DbEncastre> getDbEncastres(Long id) {
        return new Select().from(DbEncastre.class)
                .where("produit = ?", id)
                .execute();
    }

    public DbPlusProduit getDbPlusProduit(DbPlusProduit plusProduit) {
        return new Select().from(DbPlusProduit.class)
                .where("Id = ?", plusProduit.getId())
                .executeSingle();
    }

    public DbUtilisation getDbUtilisation(DbUtilisation utilisation) {
        return new Select().from(DbUtilisation.class)
                .where("Id = ?", utilisation.getId())
                .executeSingle();
    }

    public DbCaracteristique getDbCaracteristique(DbCaracteristique caracteristique) {
        return new Select().from(DbCaracteristique.class)
                .where("Id = ?", caracteristique.getId())
                .executeSingle();
    }

    /**
     * The reference must match a product: executeSingle returns null otherwise, and the field
     * write then throws a NullPointerException.
     */
    public void updateFavoriteFromProductReference(boolean isFavorite, String reference) {
        DbProduit dbProduit = new Select().from(DbProduit.class)
                .where("reference = ?", reference)
                .executeSingle();
        dbProduit.isFavorite = isFavorite;
        dbProduit.save();
    }

    public List<ProductListItem> getFavoriteProductItems() {
        // The boolean column is compared with 1, the integer SQLite stores for true.
        List<DbProduit> produits = new Select().from(DbProduit.class)
                .where("isFavorite = ?", 1)
                .execute();

        return getProductList(produits);
    }

    /**
     * Each filter stage builds a fresh filteredList and replaces toReturn, so the stages apply in
     * sequence. A stage is skipped when its query value is the "undefined" choice (or 0, or
     * false). A value that matches none of the known choices empties the list.
     */
    public List<ProductListItem> searchResultForProductQuery(SearchProductQuery query, Context context) {
        List<DbProduit> toReturn;
        List<DbProduit> filteredList = new ArrayList<>();
        ActiveAndroid.beginTransaction();
        try {
            // The join selects products whose encastré row has the requested title and is allowed.
            // The title is compared with LOWER(titre), so getModePoseRight only matches if it is
            // already lower-case; the saillie branch works the same way.
            if(query.getModePoseLeft().equalsIgnoreCase("encastré")) {
                toReturn = new Select().from(DbProduit.class)
                        .innerJoin(DbEncastre.class).on("Produits.id = Encastres.produit")
                        .where("LOWER(Encastres.titre) = ? AND LOWER(Encastres.autorise) = ?", query.getModePoseRight(), "true")
                        .orderBy("Produits.nomProduit")
                        .execute();
            } else if(query.getModePoseLeft().equalsIgnoreCase("en saillie")) {
                toReturn = new Select().from(DbProduit.class)
                        .innerJoin(DbSaillie.class).on("Produits.id = Saillies.produit")
                        .where("LOWER(Saillies.titre) = ? AND Lower(Saillies.autorise) = ?", query.getModePoseRight(), "true")
                        .orderBy("Produits.nomProduit")
                        .execute();
            } else if(query.getModePoseLeft().equalsIgnoreCase("enterré")) {
                // The link runs the other way here: the product row holds the Enterres id.
                // getModePoseRight is not used, and only the authorisation flag is checked.
                toReturn = new Select().from(DbProduit.class)
                        .innerJoin(DbEnterre.class).on("Produits.enterre = Enterres.id")
                        .where("LOWER(Enterres.autorise) = ?", "true")
                        .orderBy("Produits.nomProduit")
                        .execute();
            } else {
                // An unknown mounting mode gives an empty result, so every later stage has nothing
                // left to filter.
                toReturn = new ArrayList<>();
            }

            if(!query.getTypeConduit().equalsIgnoreCase("non défini")) {
                for(DbProduit current: toReturn) {
                    DbConduitType conduitType = current.conduitType;
                    // Products with no conduit type are dropped whenever a type filter is active.
                    if(conduitType == null) {
                        continue;
                    }
                    if(query.getTypeConduit().equalsIgnoreCase("enterrés")) {
                        if(conduitType.enterre) {
                            filteredList.add(current);
                        }
                    } else if(query.getTypeConduit().equalsIgnoreCase("cintrables")) {
                        if(conduitType.cintrable) {
                            filteredList.add(current);
                        }
                    } else if(query.getTypeConduit().equalsIgnoreCase("rigides")) {
                        if(conduitType.rigide) {
                            filteredList.add(current);
                        }
                    }
                }
                toReturn = filteredList;
            }

            if(!query.getCaracteristique().equalsIgnoreCase("non définie")) {
                filteredList = new ArrayList<>();
                for(DbProduit current: toReturn) {
                    // Each choice names a group of codes: for "IRL/MRL" a product passes when its
                    // caracteristiqueConduit equals either IRL or MRL, ignoring case.
                    if(query.getCaracteristique().equalsIgnoreCase("TPC")) {
                        if(current.caracteristiqueConduit.equalsIgnoreCase("TPC")) {
                            filteredList.add(current);
                        }
                    } else if(query.getCaracteristique().equalsIgnoreCase("ICTA/ICA/TINB/TIIB")) {
                        if(current.caracteristiqueConduit.equalsIgnoreCase("ICTA")
                                || current.caracteristiqueConduit.equalsIgnoreCase("ICA")
                                || current.caracteristiqueConduit.equalsIgnoreCase("TINB")
                                || current.caracteristiqueConduit.equalsIgnoreCase("TIIB")) {
                            filteredList.add(current);
                        }
                    } else if(query.getCaracteristique().equalsIgnoreCase("IRL/MRL")) {
                        if(current.caracteristiqueConduit.equalsIgnoreCase("IRL")
                                || current.caracteristiqueConduit.equalsIgnoreCase("MRL")) {
                            filteredList.add(current);
                        }
                    }
                }
                toReturn = filteredList;
            }

            // getDiametre is an index into the spinner's value array, and index 0 means no filter.
            // For example, 2 keeps products whose diametre equals the third entry of
            // diametre_spinner_choices_values, ignoring case.
            if(query.getDiametre() > 0) {
                filteredList = new ArrayList<>();
                String[] diametreArray = context.getResources().getStringArray(R.array.diametre_spinner_choices_values);
                for(DbProduit current: toReturn) {
                    if(current.diametre.equalsIgnoreCase(diametreArray[query.getDiametre()])) {
                        filteredList.add(current);
                    }
                }
                toReturn = filteredList;
            }

            if(!query.getCouleur().equalsIgnoreCase("non définie")) {
                filteredList = new ArrayList<>();
                for(DbProduit current: toReturn) {
                    if(current.couleur.equalsIgnoreCase(query.getCouleur())) {
                        filteredList.add(current);
                    }
                }
                toReturn = filteredList;
            }

            // The filter only runs when the query asks for prefilé products. false keeps every
            // product rather than only the ones that are not prefilé; the tirefil stage below
            // behaves the same way.
            if(query.getPrefile()) {
                filteredList = new ArrayList<>();
                for(DbProduit current: toReturn) {
                    if(current.isPrefile == query.getPrefile()) {
                        filteredList.add(current);
                    }
                }
                toReturn = filteredList;
            }

            if(query.getTirefil()) {
                filteredList = new ArrayList<>();
                for(DbProduit current: toReturn) {
                    if(current.isTirefil == query.getTirefil()) {
                        filteredList.add(current);
                    }
                }
                toReturn = filteredList;
            }

            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
        // Called after this transaction has ended, so building and sorting the items runs in a
        // separate transaction of its own.
        return getProductList(toReturn);
    }
}
