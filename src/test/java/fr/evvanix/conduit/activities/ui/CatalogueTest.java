/*
 * Robolectric tests that import the catalogue, build the drawer and search-results activities, and
 * check the product lists they show. Each list is read through its adapter, one row at a time: the
 * label, section header, favourite icon, reference and thumbnail. The favourites test changes a
 * flag in the database and then opens the drawer rows again to see the change. The search test
 * starts the results activity with a SearchProductQuery extra, and once with no extra.
 */
package fr.evvanix.conduit.activities.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import fr.evvanix.conduit.AppTest;
import fr.evvanix.conduit.R;
import fr.evvanix.conduit.activities.MotherDrawerActivity_;
import fr.evvanix.conduit.activities.SearchResultsActivity_;
import fr.evvanix.conduit.datamodel.db.DatabaseManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CatalogueTest extends AppTest {

    /**
     * Joins the product_label text of every adapter row in adapter order, separated by ", ", so a
     * whole list can be compared as one string. Two rows labelled A and B give "A, B", and an
     * empty adapter gives "".
     */
    static String labels(ListView list) {
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing a null convertView makes the adapter build a new row, so no recycled view
            // carries data over from another position.
            View row = list.getAdapter().getView(i, null, list);
            labels.append(i == 0 ? "" : ", ").append(text(row, R.id.product_label));
        }
        return labels.toString();
    }

    @Test
    public void catalogueListsEveryProductBySectionWithHeadersThumbnailAndReference() {
        importCatalogue();
        MotherDrawerActivity_ drawer = Robolectric.buildActivity(MotherDrawerActivity_.class).setup().get();
        ListView list = openDrawerRow(drawer, 1);

        assertEquals("ICTA 750, ICTA 3422, IRL 3321, TPC 450", labels(list));
        // A section header shows only on the first row of its section. The second ICTA row shares
        // the section of the first, so its header is GONE.
        int[] headers = {View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE};
        for (int i = 0; i < headers.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(headers[i], row.findViewById(R.id.section_header).getVisibility());
            // Right after the import no product is a favourite, and the icon keeps its space
            // (INVISIBLE) rather than collapsing (GONE).
            assertEquals(View.INVISIBLE, row.findViewById(R.id.is_favorite_picto).getVisibility());
        }
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Conduits cintrables", text(first, R.id.section_header_title));
        assertEquals("Ref. 750-16", text(first, R.id.product_reference));
        BitmapDrawable thumbnail = (BitmapDrawable) ((ImageView) first.findViewById(R.id.product_preview)).getDrawable();
        // The thumbnail must be a BitmapDrawable 48 pixels wide; the cast fails if the ImageView
        // holds another kind of drawable.
        assertEquals(48, thumbnail.getBitmap().getWidth());
        assertEquals("Conduits enterrés", text(list.getAdapter().getView(3, null, list), R.id.section_header_title));
    }

    @Test
    public void favouritesShowOnlyFlaggedProductsOrTheirEmptyText() {
        importCatalogue();
        MotherDrawerActivity_ drawer = Robolectric.buildActivity(MotherDrawerActivity_.class).setup().get();
        ListView list = openDrawerRow(drawer, 2);
        // The empty text is looked up from the decor view because it sits in the window, not in a
        // list row.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("Aucun produit en favori", text(drawer.getWindow().getDecorView(), R.id.empty_view));

        // Flags TPC 450 by its reference. Opening row 1 before row 2 makes the drawer open the
        // favourites row again, so the list is rebuilt after the flag has changed.
        DatabaseManager.getInstance().updateFavoriteFromProductReference(true, "450-63");
        openDrawerRow(drawer, 1);
        list = openDrawerRow(drawer, 2);
        assertEquals("TPC 450", labels(list));
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.is_favorite_picto).getVisibility());
    }

    /**
     * A null query leaves out the CONTENT_REQUEST_KEY extra, which is what the final assertion
     * relies on.
     */
    static SearchResultsActivity_ searchResults(SearchProductQuery query) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultsActivity_.class);
        if (query != null) {
            intent.putExtra("CONTENT_REQUEST_KEY", query);
        }
        return Robolectric.buildActivity(SearchResultsActivity_.class, intent).setup().get();
    }

    @Test
    public void searchResultsListTheMatchesOrTheEmptyTextAndCloseWithoutAQuery() {
        importCatalogue();
        SearchProductQuery query = new SearchProductQuery();
        // The "non défini"/"non définie" values leave those filters open, so only the buried mode
        // of installation narrows the result.
        query.setModePoseLeft("enterré");
        query.setTypeConduit("non défini");
        query.setCaracteristique("non définie");
        query.setCouleur("non définie");
        SearchResultsActivity_ results = searchResults(query);
        // Waits on the empty view before the list is read, so the check sees the loaded results
        // rather than a list that has not been filled yet.
        waitUntilLoaded(results.findViewById(R.id.empty_view));
        assertEquals("ICTA 3422, TPC 450", labels(results.findViewById(R.id.productlist)));

        // Reuses the same query with one more filter, the colour, and a new activity. No buried
        // product matches it, so the empty text shows.
        query.setCouleur("Noir");
        SearchResultsActivity_ none = searchResults(query);
        TextView noneText = none.findViewById(R.id.empty_view);
        waitUntilLoaded(noneText);
        assertEquals("Aucun produit ne correspond à votre recherche", noneText.getText().toString());

        // Started with no query, the activity finishes at once.
        assertTrue(searchResults(null).isFinishing());
    }
}
