/*
 * Covers both ways a PDF reaches the screen. From a product sheet, each button starts
 * PdfViewerActivity with the asset path and colour theme as extras. The activity shows a single
 * ReaderController when the file opens and finishes otherwise, with a toast only when the asset
 * can't be opened. From the drawer, positions 4 to 6 put PDFViewerFragment in the content frame,
 * with the path's string resource as its argument.
 */
package fr.evvanix.conduit.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.radaee.reader.ReaderController;

import fr.evvanix.conduit.AppTest;
import fr.evvanix.conduit.R;
import fr.evvanix.conduit.activities.ui.PDFViewerFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PdfTest extends AppTest {

    static PdfViewerActivity openPdf(Intent intent) {
        return Robolectric.buildActivity(PdfViewerActivity.class, intent).setup().get();
    }

    /**
     * True only when the activity's content holds exactly one child and that child is the PDF
     * reader, the layout a successful open leaves.
     */
    static boolean showsPdf(PdfViewerActivity viewer) {
        ViewGroup content = viewer.findViewById(android.R.id.content);
        return content.getChildCount() == 1 && content.getChildAt(0) instanceof ReaderController;
    }

    @Test
    public void sheetButtonsOpenTheirPdfAndAMissingFileShowsTheToastAndCloses() {
        importCatalogue();
        ProductSheetDetailled_ sheet = ProductSheetTest.openSheet(1);

        sheet.findViewById(R.id.bouton_fiche_technique).performClick();
        Intent fiche = shadowOf(sheet).getNextStartedActivity();
        assertEquals("fiches_techniques_pdf/icta_3422.pdf", fiche.getStringExtra("path_to_pdf"));
        assertEquals("Bleu", fiche.getStringExtra("color_theme"));
        PdfViewerActivity viewer = openPdf(fiche);
        assertEquals("Fiche Technique", viewer.getSupportActionBar().getTitle());
        assertTrue(showsPdf(viewer));
        assertFalse(viewer.isFinishing());

        sheet.findViewById(R.id.bouton_ref_diametre).performClick();
        Intent references = shadowOf(sheet).getNextStartedActivity();
        assertEquals("fiches_references_pdf/icta_3422_references.pdf", references.getStringExtra("path_to_pdf"));
        viewer = openPdf(references);
        assertEquals("Références", viewer.getSupportActionBar().getTitle());
        assertTrue(showsPdf(viewer));

        // Reuses the intent with a path that no asset has, so the stream can't open: the not-found
        // toast appears and the viewer finishes without the reader.
        references.putExtra("path_to_pdf", "fiches_references_pdf/absent.pdf");
        viewer = openPdf(references);
        assertEquals("Fichier PDF introuvable", ShadowToast.getTextOfLatestToast());
        assertTrue(viewer.isFinishing());
        assertFalse(showsPdf(viewer));

        ShadowToast.reset();
        // A JSON asset opens as a stream but isn't a PDF, so the viewer finishes with no toast.
        // The toast is reset first so that an earlier one can't satisfy the null check.
        references.putExtra("path_to_pdf", "json/sections/sections.json");
        viewer = openPdf(references);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(viewer.isFinishing());
        assertFalse(showsPdf(viewer));
    }

    @Test
    public void drawerPdfRowsShowTheirPdfInTheContentFrame() {
        MotherDrawerActivity_ drawer = Robolectric.buildActivity(MotherDrawerActivity_.class).setup().get();
        String[] titles = {"Accessoires", "Normes", "Références diamètres"};
        int[] paths = {R.string.pdf_accessoires_path, R.string.pdf_normes_path, R.string.pdf_refdiametres_path};
        for (int row = 4; row <= 6; row++) {
            tapDrawerRow(drawer, row);
            PDFViewerFragment page = (PDFViewerFragment) DrawerTest.content(drawer);
            // Positions 4, 5 and 6 map in order to the three path string resources. The argument
            // holds the resource id, not the path itself.
            assertEquals(paths[row - 4], page.getArguments().getInt("pdf_file_path"));
            assertTrue(page.getView() instanceof ReaderController);
            assertEquals(titles[row - 4], drawer.getSupportActionBar().getTitle());
        }
    }
}
