/*
 * Fragment listing products from the database, chosen by its arguments: all products, favourites,
 * or the results of a search query. onResume shows a loading text, stores the matching empty-list
 * text, and starts a background query. updateProductList then pushes the results into the adapter
 * on the UI thread. Tapping a row builds a ProductDetails from several database lookups in the
 * background, then posts a DisplayProductPageEvent on the OttoBus, which the fragment is
 * registered with from onAttach to onDetach.
 */
package fr.evvanix.conduit.activities.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import fr.evvanix.conduit.R;
import fr.evvanix.conduit.datamodel.DbCaracteristique;
import fr.evvanix.conduit.datamodel.DbEncastre;
import fr.evvanix.conduit.datamodel.DbPlusProduit;
import fr.evvanix.conduit.datamodel.DbProduit;
import fr.evvanix.conduit.datamodel.DbSaillie;
import fr.evvanix.conduit.datamodel.DbUtilisation;
import fr.evvanix.conduit.datamodel.db.DatabaseManager;
import fr.evvanix.conduit.datamodel.serializable.ProductDescriptionElement;
import fr.evvanix.conduit.datamodel.serializable.ProductDetails;
import fr.evvanix.conduit.datamodel.serializable.ProductElement;
import fr.evvanix.conduit.utils.Log;
import fr.evvanix.conduit.utils.eventbus.DisplayProductPageEvent;
import fr.evvanix.conduit.utils.eventbus.OttoBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.catalog_fragment)
public class CatalogueFragment extends Fragment {

    /**
     * Argument keys. The search key holds a Serializable that is used only if it is a
     * SearchProductQuery.
     */
    public static final String CONTENT_TYPE_KEY = "CONTENT_TYPE_KEY";

    public static final String CONTENT_SEARCH_KEY = "CONTENT_REQUEST_KEY";


    /**
     * Values for CONTENT_TYPE_KEY. Bundle.getInt returns 0 when the key is absent, so arguments
     * without a type list all products.
     */
    public static final int CONTENT_TYPE_ALL = 0;
    public static final int CONTENT_TYPE_FAVORITES = 1;
    public static final int CONTENT_TYPE_SEARCH = 2;

    OttoBus bus;

    static String TAG = "CatalogueFragment";

    @ViewById(R.id.productlist) ListView mProductListView;
    @ViewById(R.id.empty_view) TextView mEmptyView;
    /**
     * The same list last handed to the adapter, so a click position indexes the row that was
     * tapped. It stays null until the first update.
     */
    List<ProductListItem> mProductList;
    ProductListAdapter mProductListViewAdapter;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.i(TAG, "onAttach");
        bus = OttoBus.getInstance();
        // Registered on attach and unregistered in onDetach, so the bus drops this fragment once
        // it is detached.
        bus.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle args = getArguments();
        // Without arguments no query runs, and the empty view keeps its layout text.
        if (args != null) {
            int contentType = args.getInt(CONTENT_TYPE_KEY);

            // Each case shows a progress text now and stores in mEmptyViewRes the text to show if
            // the results come back empty.
            switch (contentType) {
                case CONTENT_TYPE_ALL:
                    mEmptyView.setText(R.string.loading_in_progress);
                    mEmptyViewRes = R.string.catalag_list_empty;
                    prepareAllProductItems();
                    break;
                case CONTENT_TYPE_FAVORITES:
                    mEmptyView.setText(R.string.loading_in_progress);
                    mEmptyViewRes = R.string.favorites_list_empty;
                    prepareFavoriteProductItems();
                    break;
                case CONTENT_TYPE_SEARCH:
                    mEmptyView.setText(R.string.search_in_progress);
                    mEmptyViewRes = R.string.search_results_list_empty;
                    Serializable searchQuery = args.getSerializable(CONTENT_SEARCH_KEY);
                    // A missing or differently typed query fails instanceof, so nothing is queried
                    // and the "search in progress" text remains.
                    if (searchQuery instanceof SearchProductQuery) {
                        querySearchResultsFromDb((SearchProductQuery) searchQuery);
                    }

                    break;

            }
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Views are released before unregistering from the bus.
        cleanUpViews();
        Log.i(TAG, "onDetach");
        bus.unregister(this);
    }

    @AfterViews
    void afterViews() {
        // Set the empty view to our views textView
        mProductListView.setEmptyView(mEmptyView);

        mProductListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexes mProductList, which holds the items the adapter displays.
                ProductListItem item = mProductList.get(position);
                retrieveDbProductItem(item);
            }
        });

        mProductListViewAdapter = new ProductListAdapter(getActivity());
        mProductListView.setAdapter(mProductListViewAdapter);
    }

    /**
     * Builds the full product page in the background. It loads the product by its reference, then
     * loads each related record by a key taken from that product: enterre, utilisation,
     * caracteristique and plusProduit by the product's fields, and the saillies and encastres
     * lists by its id. Each record is wrapped in its display type before displayProductPage posts
     * the result.
     */
    @Background
    void retrieveDbProductItem(
             ProductListItem item) {
        Log.i(TAG, "retrieveDbProductItem() --> ");
       DbProduit produitDb = DatabaseManager.getInstance().getDbProduitFromReference(item.getReference());
        Log.i(TAG, "Displaying Product " + produitDb.nomProduit);
        Log.i(TAG, "Référence produit: " + produitDb.reference);
        ProductDetails detailsAffiche = new ProductDetails(produitDb);

        ProductElement enterreAffiche = new ProductElement(DatabaseManager
                .getInstance().getDbEnterre(produitDb.enterre));
        detailsAffiche.enterre = enterreAffiche;

        List<DbSaillie> listeSailliesDb = DatabaseManager.getInstance()
                .getDbSaillies(produitDb.getId());
        List<ProductElement> listeSailliesAffiche = new ArrayList<>();
        for (DbSaillie mydbs : listeSailliesDb) {
            listeSailliesAffiche.add(new ProductElement(mydbs));
        }
        detailsAffiche.saillies = listeSailliesAffiche;

        List<DbEncastre> listeEncastresDb = DatabaseManager.getInstance()
                .getDbEncastres(produitDb.getId());
        List<ProductElement> listeEncastresAffiche = new ArrayList<>();
        for (DbEncastre mydbe : listeEncastresDb) {
            listeEncastresAffiche.add(new ProductElement(mydbe));
        }
        detailsAffiche.encastres = listeEncastresAffiche;

        DbUtilisation utilisationDb = DatabaseManager.getInstance()
                .getDbUtilisation(produitDb.utilisation);
        ProductDescriptionElement utilisationAffiche = new ProductDescriptionElement(
                utilisationDb);
        detailsAffiche.utilisation = utilisationAffiche;

        DbCaracteristique caracteristiqueDb = DatabaseManager.getInstance()
                .getDbCaracteristique(produitDb.caracteristique);
        ProductDescriptionElement caractereAffiche = new ProductDescriptionElement(
                caracteristiqueDb);
        detailsAffiche.caracteristique = caractereAffiche;

        DbPlusProduit plusDb = DatabaseManager.getInstance().getDbPlusProduit(
                produitDb.plusProduit);
        ProductDescriptionElement plusAffiche = new ProductDescriptionElement(
                plusDb);
        detailsAffiche.plusProduit = plusAffiche;

        displayProductPage(detailsAffiche);
    }

    /**
     * Hops back to the UI thread to post, so bus subscribers receive the event on that thread.
     */
    @UiThread
    void displayProductPage
            ( ProductDetails produit) {
        Log.i(TAG, "displayProductPage() -->");
        bus.post(new DisplayProductPageEvent(produit));
    }

    /**
     * Drops the list view and item list on detach. The adapter is left in place.
     */
    void cleanUpViews() {
        mProductListView = null;
        mProductList = null;
    }

    /**
     * String resource set in onResume and applied by updateProductList. It stays 0 until onResume
     * chooses a content type.
     */
    private int mEmptyViewRes;

    /**
     * Each of the three loaders runs its query off the UI thread and hands the list to
     * updateProductList.
     */
    @Background
    protected void prepareAllProductItems(){
        List<ProductListItem> list = DatabaseManager.getInstance()
                .getAllProductItems();
        updateProductList(list);
    }

    @Background
    protected void prepareFavoriteProductItems(){
        List<ProductListItem> list = DatabaseManager.getInstance()
                .getFavoriteProductItems();
        updateProductList(list);
    }

    @Background
    protected void querySearchResultsFromDb(SearchProductQuery searchQuery){
        List<ProductListItem> list = DatabaseManager.getInstance()
                .searchResultForProductQuery(searchQuery, getActivity());
        updateProductList(list);
    }

    @UiThread
    protected void updateProductList(List<ProductListItem> newItemList){
        // Set the Text for empty view : if list is empty it will show it, with the default text
        mEmptyView.setText(mEmptyViewRes);

        // Empty the adapter, empty the list and display the new list
        mProductListViewAdapter.clear();
        // A null result leaves the adapter cleared, so the empty view shows.
        if (newItemList != null) {
            Log.i(TAG, "onUpdateProductList() --> "  + newItemList.size() + " elements to display");
            mProductList = newItemList;
            mProductListViewAdapter.addAll(newItemList);
        }

        // Update the view now, and once more after a delay via Handler
        mProductListViewAdapter.notifyDataSetChanged();
        // The Handler is created on the UI thread, where this method runs, so the second refresh
        // also runs there, 1000 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The adapter could be missing when the delayed refresh fires, so it is checked
                // first.
                if (mProductListViewAdapter != null)
                    mProductListViewAdapter.notifyDataSetChanged();
            }
        }, 1000);
    }

}
