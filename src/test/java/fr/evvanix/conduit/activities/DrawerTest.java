/*
 * Drives the drawer activity through its row list. It checks the seven titles, and that only
 * positions 4 to 6 show the drawer_intent view. It also checks that the activity opens on the
 * search fragment, and that tapping a row swaps the content frame's fragment and the action bar
 * title. content returns whichever fragment now sits in the content frame.
 */
package fr.evvanix.conduit.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import fr.evvanix.conduit.AppTest;
import fr.evvanix.conduit.R;
import fr.evvanix.conduit.activities.ui.CatalogueFragment_;
import fr.evvanix.conduit.activities.ui.SearchLayoutFragment_;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DrawerTest extends AppTest {

    static Fragment content(MotherDrawerActivity_ drawer) {
        return drawer.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void drawerListsSevenRowsStartsOnSearchAndSwapsTheContent() {
        MotherDrawerActivity_ drawer = Robolectric.buildActivity(MotherDrawerActivity_.class).setup().get();
        ListView rows = drawer.findViewById(R.id.left_drawer);
        String[] titles = {"Recherche", "Catalogue", "Favoris", "Accès", "Accessoires", "Normes",
                "Références diamètres"};
        assertEquals(titles.length, rows.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            assertEquals(titles[i], text(row, R.id.drawer_item_title));
            assertEquals(i >= 4 ? View.VISIBLE : View.GONE, row.findViewById(R.id.drawer_intent).getVisibility());
        }
        assertTrue(content(drawer) instanceof SearchLayoutFragment_);
        assertEquals("Recherche", drawer.getSupportActionBar().getTitle());

        tapDrawerRow(drawer, 1);
        Fragment catalogue = content(drawer);
        assertTrue(catalogue instanceof CatalogueFragment_);
        // The argument CONTENT_TYPE_KEY tells the list rows apart: it is 0 for the Catalogue row
        // and 1 for the Favoris row.
        assertEquals(0, catalogue.getArguments().getInt("CONTENT_TYPE_KEY"));
        assertEquals("Catalogue", drawer.getSupportActionBar().getTitle());

        // Going to Accès and back must give the very same fragment instance, so the catalogue
        // fragment is kept and reused rather than rebuilt on each tap.
        tapDrawerRow(drawer, 3);
        tapDrawerRow(drawer, 1);
        assertSame(catalogue, content(drawer));
        assertEquals("Catalogue", drawer.getSupportActionBar().getTitle());

        tapDrawerRow(drawer, 2);
        assertEquals(1, content(drawer).getArguments().getInt("CONTENT_TYPE_KEY"));
        assertEquals("Favoris", drawer.getSupportActionBar().getTitle());
    }
}
