/*
 * Exercises the search form the drawer opens on. It covers the mode de pose spinners, the type and
 * caracteristique spinners that adjust to each other, the colour list's rows, and the validate
 * action that starts the results screen with a SearchProductQuery. select sets a position, then
 * runs the main looper 100 ms so that the selection listeners and the lists they refill have
 * settled. items lists every entry of a spinner, joined by commas.
 */
package fr.evvanix.conduit.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import fr.evvanix.conduit.AppTest;
import fr.evvanix.conduit.R;
import fr.evvanix.conduit.activities.ui.SearchProductQuery;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

public class SearchFormTest extends AppTest {

    static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    static String items(Spinner spinner) {
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < spinner.getCount(); i++) {
            items.append(i == 0 ? "" : ", ").append(spinner.getItemAtPosition(i));
        }
        return items.toString();
    }

    @Test
    public void modeDePoseRefillsTheListsTypeAndCaracteristiqueFollowAndValidatePostsTheQuery() {
        MotherDrawerActivity_ drawer = Robolectric.buildActivity(MotherDrawerActivity_.class).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Spinner left = drawer.findViewById(R.id.modepose_spinner_left);
        Spinner right = drawer.findViewById(R.id.modepose_spinner_right);
        Spinner type = drawer.findViewById(R.id.typeconduit_spinner);
        Spinner caracteristique = drawer.findViewById(R.id.caracteristique_spinner);
        assertEquals("en saillie, encastré, enterré", items(left));
        assertEquals("intérieur, extérieur", items(right));

        // Choosing encastré on the left refills the right list with its sub-modes. Choosing a type
        // then sets the matching caracteristique, and choosing a caracteristique sets the type in
        // turn.
        select(left, 1);
        assertEquals("murs, planchers, dalles", items(right));
        select(type, 2);
        assertEquals("IRL/MRL", caracteristique.getSelectedItem());
        select(caracteristique, 1);
        assertEquals("cintrables", type.getSelectedItem());

        // Enterré has no sub-mode: the right spinner is hidden and holds only non défini, and the
        // type list narrows to the choices that apply.
        select(left, 2);
        assertEquals(View.INVISIBLE, right.getVisibility());
        assertEquals("non défini", items(right));
        assertEquals("non défini, enterrés, cintrables", items(type));
        select(type, 1);
        assertEquals("TPC", caracteristique.getSelectedItem());
        select(caracteristique, 2);
        assertEquals("cintrables", type.getSelectedItem());

        Spinner couleur = drawer.findViewById(R.id.couleur_spinner);
        // Drop-down rows are built straight from the adapter. A colour row shows its swatch, name
        // and RAL code, while position 0, no colour, hides the swatch.
        View blanc = couleur.getAdapter().getDropDownView(2, null, couleur);
        assertEquals(View.VISIBLE, blanc.findViewById(R.id.color_image).getVisibility());
        assertEquals("Blanc", ((TextView) blanc.findViewById(R.id.color_title)).getText().toString());
        assertEquals("(RAL 9010)", ((TextView) blanc.findViewById(R.id.color_ral)).getText().toString());
        View none = couleur.getAdapter().getDropDownView(0, null, couleur);
        assertEquals(View.GONE, none.findViewById(R.id.color_image).getVisibility());
        select(couleur, 13);

        // Validate puts the current choices into CONTENT_REQUEST_KEY; position 13 of the colour
        // list is Vert.
        shadowOf(drawer).clickMenuItem(R.id.action_validate);
        Intent results = shadowOf(drawer).getNextStartedActivity();
        assertEquals(SearchResultsActivity_.class.getName(), results.getComponent().getClassName());
        SearchProductQuery query = (SearchProductQuery) results.getSerializableExtra("CONTENT_REQUEST_KEY");
        assertEquals("enterré", query.getModePoseLeft());
        assertEquals("non défini", query.getModePoseRight());
        assertEquals("cintrables", query.getTypeConduit());
        assertEquals("ICTA/ICA/TINB/TIIB", query.getCaracteristique());
        assertEquals("Vert", query.getCouleur());
    }
}
