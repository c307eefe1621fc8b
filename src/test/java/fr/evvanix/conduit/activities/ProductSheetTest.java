/*
 * Opens product sheets the way a user does: it imports the test catalogue, opens the Catalogue
 * drawer row, taps a product, then checks what the sheet shows. The helpers turn views into values
 * that can be compared. resourceOf gives the resource a Drawable was created from, imageOf does
 * the same for an ImageView, and lines joins a block's text lines, each followed by a newline. The
 * tests cover the shown fields and the analytics screen hit, the colour theme and hidden blocks
 * per product, the favourite flag stored in the database, and the full-screen photo.
 */
package fr.evvanix.conduit.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.view.menu.ActionMenuItemView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import fr.evvanix.conduit.AppTest;
import fr.evvanix.conduit.R;
import fr.evvanix.conduit.datamodel.db.DatabaseManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

public class ProductSheetTest extends AppTest {

    /**
     * Taps the catalogue row at position and opens the sheet that the drawer then starts.
     */
    static ProductSheetDetailled_ openSheet(int position) {
        // Builds a new drawer on each call. Row 1 is Catalogue, and openDrawerRow waits until the
        // list has left its loading text before the tap.
        MotherDrawerActivity_ drawer = Robolectric.buildActivity(MotherDrawerActivity_.class).setup().get();
        ListView list = openDrawerRow(drawer, 1);
        shadowOf(list).performItemClick(position);
        // The sheet is started from the drawer's background work, so the intent is awaited rather
        // than read at once, then used to build the sheet activity.
        Intent sheet = nextStartedActivity(drawer);
        return Robolectric.buildActivity(ProductSheetDetailled_.class, sheet).setup().get();
    }

    static int resourceOf(Drawable drawable) {
        // Robolectric records the resource id a drawable was loaded from, so icons can be compared
        // by resource rather than by pixels.
        return shadowOf(drawable).getCreatedFromResId();
    }

    static int imageOf(View sheet, int id) {
        return resourceOf(((ImageView) sheet.findViewById(id)).getDrawable());
    }

    static String lines(View sheet, int id) {
        LinearLayout block = sheet.findViewById(id);
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i < block.getChildCount(); i++) {
            lines.append(((TextView) block.getChildAt(i)).getText()).append('\n');
        }
        return lines.toString();
    }

    @Test
    public void tappedProductOpensItsSheetAndSendsAScreenHit() {
        importCatalogue();
        ProductSheetDetailled_ sheet = openSheet(1);
        View view = sheet.getWindow().getDecorView();

        assertEquals("Conduit cintrable annelé ICTA 3422", sheet.getSupportActionBar().getTitle());
        // The photo is decoded from the assets as a bitmap, not a resource, so its 200-pixel width
        // is what shows the right picture was loaded.
        assertEquals(200, ((BitmapDrawable) ((ImageView) view.findViewById(R.id.product_image)).getDrawable())
                .getBitmap().getWidth());
        assertEquals("Conduit cintrable annelé ICTA 3422", text(view, R.id.description_titre));
        assertEquals(R.drawable.check_ok, imageOf(view, R.id.body_enterre_line_picto));
        assertEquals("Sous fourreau uniquement", text(view, R.id.body_enterre_desc_text));
        assertEquals(R.drawable.check_ko, imageOf(view, R.id.body_saillie_exterieur_line_picto));
        assertEquals("Intérieur", text(view, R.id.body_saillie_interieur_line_text));
        assertEquals(R.drawable.check_ok, imageOf(view, R.id.body_encastre_dalles_line_picto));
        assertEquals("Béton coulé", text(view, R.id.body_encastre_dalles_desc_text));
        assertEquals("• Logements\n• Bureaux\n", lines(view, R.id.body_utilisation));
        assertEquals("• Tire-fil intégré\n• Glisse facilitée\n", lines(view, R.id.textblock_les_plus));
        assertEquals(View.VISIBLE, view.findViewById(R.id.bouton_fiche_technique).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.bouton_ref_diametre).getVisibility());
        // The screen hit is checked through the tracker's log lines: its screen name holds the
        // product label and its reference.
        assertTrue(ShadowLog.getLogsForTag("Tracker").stream()
                .anyMatch(log -> log.msg.contains("screen=Fiche-ICTA 3422-ref:3422-20")));
    }

    @Test
    public void sheetTakesItsThemeAndHidesEmptyBlocks() throws ReflectiveOperationException {
        importCatalogue();
        // One row per catalogue position. It gives the expected zoom button and mask drawables and
        // the les plus title colour, which is null where that block is hidden and so goes
        // unchecked. Then come the visibilities of the encastre, saillie and les plus blocks and
        // of the references button.
        Object[][] expected = {
                // catalogue row, zoom, mask, les plus colour, encastre, saillie, les plus, references
                {0, R.drawable.zoom_blue_button, R.drawable.mask_blue_button1, null,
                        View.VISIBLE, View.VISIBLE, View.GONE, View.GONE},
                {1, R.drawable.zoom_blue_button, R.drawable.mask_blue_button2, R.color.les_plus_bleu,
                        View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE},
                {2, R.drawable.zoom_green_button, R.drawable.mask_green_button1, null,
                        View.GONE, View.VISIBLE, View.GONE, View.GONE},
                {3, R.drawable.zoom_pink_button, R.drawable.mask_pink_button2, R.color.les_plus_rose,
                        View.GONE, View.GONE, View.VISIBLE, View.VISIBLE}};
        for (Object[] row : expected) {
            // Resets the bus just as before each test, so every row starts as a fresh test would.
            newBus();
            View view = openSheet((Integer) row[0]).getWindow().getDecorView();
            // Used as the assertion message, so a failure names the catalogue row.
            String product = "row " + row[0];
            assertEquals(product, row[1], imageOf(view, R.id.zoom_button));
            assertEquals(product, row[2], imageOf(view, R.id.product_mask));
            if (row[3] != null) {
                assertEquals(product, RuntimeEnvironment.getApplication().getColor((Integer) row[3]),
                        ((TextView) view.findViewById(R.id.productles_plus_titre)).getCurrentTextColor());
            }
            assertEquals(product, row[4], view.findViewById(R.id.body_encastre).getVisibility());
            assertEquals(product, row[5], view.findViewById(R.id.body_ensaillie).getVisibility());
            assertEquals(product, row[6], view.findViewById(R.id.block_les_plus).getVisibility());
            assertEquals(product, row[7], view.findViewById(R.id.bouton_ref_diametre).getVisibility());
        }
    }

    static int favoriteIcon(ProductSheetDetailled_ sheet) {
        // Runs pending main-looper work first, so the menu item view is current before its icon is
        // read.
        ShadowLooper.idleMainLooper();
        ActionMenuItemView item = sheet.findViewById(R.id.action_favorite);
        return resourceOf(item.getItemData().getIcon());
    }

    @Test
    public void favouriteActionStoresTheFlagAndSwapsTheIcon() {
        importCatalogue();
        ProductSheetDetailled_ sheet = openSheet(3);
        // Row 3's product starts with the enable icon, that is, not marked as a favourite.
        assertEquals(R.drawable.favorite_enable, favoriteIcon(sheet));

        shadowOf(sheet).clickMenuItem(R.id.action_favorite);
        // The flag is saved by background work, so the test waits until the database lists exactly
        // one favourite, the TPC 450 product.
        waitUntil(() -> DatabaseManager.getInstance().getFavoriteProductItems().size() == 1);
        assertEquals("TPC 450", DatabaseManager.getInstance().getFavoriteProductItems().get(0).getLabel());
        assertEquals(R.drawable.favorite_selected, favoriteIcon(sheet));

        // A second tap clears the flag: the favourite list empties and the icon goes back to the
        // enable one.
        shadowOf(sheet).clickMenuItem(R.id.action_favorite);
        waitUntil(() -> DatabaseManager.getInstance().getFavoriteProductItems().isEmpty());
        assertEquals(R.drawable.favorite_enable, favoriteIcon(sheet));
    }

    @Test
    public void zoomOpensThePhotoFullScreenAndAMissingPhotoLeavesItEmpty() {
        importCatalogue();
        ProductSheetDetailled_ sheet = openSheet(3);
        sheet.findViewById(R.id.zoom_button).performClick();
        Intent zoom = shadowOf(sheet).getNextStartedActivity();
        assertEquals(ImageFullScreenActivity.class.getName(), zoom.getComponent().getClassName());
        // The zoom intent carries the sheet's colour theme, and row 3 is the pink product.
        assertEquals("Rose", zoom.getStringExtra("color_theme"));

        ImageFullScreenActivity photo = Robolectric.buildActivity(ImageFullScreenActivity.class, zoom).setup().get();
        assertEquals("Gaine TPC 450 à enterrer", photo.getSupportActionBar().getTitle());
        assertEquals(200, ((BitmapDrawable) ((ImageView) photo.findViewById(R.id.iv_photo)).getDrawable())
                .getBitmap().getWidth());
        shadowOf(photo).clickMenuItem(android.R.id.home);
        assertTrue(photo.isFinishing());

        // Pointing the same intent at a path with no asset leaves the ImageView with no drawable,
        // rather than a placeholder.
        zoom.putExtra("path_to_image", "photos_produits/absent.png");
        ImageFullScreenActivity missing = Robolectric.buildActivity(ImageFullScreenActivity.class, zoom).setup().get();
        assertNull(((ImageView) missing.findViewById(R.id.iv_photo)).getDrawable());
    }
}
