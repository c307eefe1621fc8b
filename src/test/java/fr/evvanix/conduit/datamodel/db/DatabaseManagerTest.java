/*
 * Tests the product search and the list order against the imported catalogue. search fills all
 * eight filters of a SearchProductQuery, runs it through DatabaseManager and joins the result
 * labels in the order they come back. The assertions show that "non défini"/"non définie", a
 * diametre of 0 and false flags leave a filter open, so each case changes one filter from that
 * baseline. The last test sorts hand-built list items with AlphanumComparator.
 */
package fr.evvanix.conduit.datamodel.db;

import static org.junit.Assert.assertEquals;

import fr.evvanix.conduit.AppTest;
import fr.evvanix.conduit.activities.ui.ProductListItem;
import fr.evvanix.conduit.activities.ui.SearchProductQuery;
import fr.evvanix.conduit.datamodel.DbProduit;
import fr.evvanix.conduit.utils.AlphanumComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DatabaseManagerTest extends AppTest {

    /**
     * Returns "" when nothing matches, since joining an empty list gives an empty string.
     */
    static String search(String left, String right, String type, String caracteristique, int diametre,
            String couleur, boolean prefile, boolean tirefil) {
        SearchProductQuery query = new SearchProductQuery();
        query.setModePoseLeft(left);
        query.setModePoseRight(right);
        query.setTypeConduit(type);
        query.setCaracteristique(caracteristique);
        query.setDiametre(diametre);
        query.setCouleur(couleur);
        query.setPrefile(prefile);
        query.setTirefil(tirefil);
        List<String> labels = new ArrayList<>();
        for (ProductListItem item : DatabaseManager.getInstance()
                .searchResultForProductQuery(query, RuntimeEnvironment.getApplication())) {
            labels.add(item.getLabel().toString());
        }
        return String.join(", ", labels);
    }

    /**
     * Only the two installation filters are set; the others are left open.
     */
    static String byModeDePose(String left, String right) {
        return search(left, right, "non défini", "non définie", 0, "non définie", false, false);
    }

    @Test
    public void modeDePoseJoinsTheMatchingRows() {
        importCatalogue();
        // The left and right values must match together. "en saillie" with "intérieur" keeps three
        // products, but with "extérieur" only IRL 3321 remains, and the unknown "aérien" matches
        // nothing.
        assertEquals("ICTA 750, ICTA 3422, IRL 3321", byModeDePose("en saillie", "intérieur"));
        assertEquals("IRL 3321", byModeDePose("en saillie", "extérieur"));
        assertEquals("ICTA 750, ICTA 3422", byModeDePose("encastré", "murs"));
        assertEquals("ICTA 3422", byModeDePose("encastré", "dalles"));
        assertEquals("ICTA 3422, TPC 450", byModeDePose("enterré", "non défini"));
        assertEquals("", byModeDePose("aérien", "intérieur"));
    }

    @Test
    public void eachFilterNarrowsTheResult() {
        importCatalogue();
        String all = "non définie";
        // Starting from the three products that are surface-mounted inside, the conduit type
        // "rigides" leaves IRL 3321 and "cintrables" leaves both ICTA products.
        assertEquals("IRL 3321", search("en saillie", "intérieur", "rigides", all, 0, all, false, false));
        assertEquals("ICTA 750, ICTA 3422", search("en saillie", "intérieur", "cintrables", all, 0, all, false, false));
        assertEquals("TPC 450", search("enterré", "non défini", "enterrés", all, 0, all, false, false));
        assertEquals("IRL 3321", search("en saillie", "intérieur", "non défini", "IRL/MRL", 0, all, false, false));
        assertEquals("ICTA 750, ICTA 3422",
                search("en saillie", "intérieur", "non défini", "ICTA/ICA/TINB/TIIB", 0, all, false, false));
        assertEquals("TPC 450", search("enterré", "non défini", "non défini", "TPC", 0, all, false, false));
        // The diametre is passed as an int, and 0 means no filter; 1 keeps ICTA 750 alone.
        assertEquals("ICTA 750", search("en saillie", "intérieur", "non défini", all, 1, all, false, false));
        assertEquals("IRL 3321", search("en saillie", "intérieur", "non défini", all, 0, "gris irl", false, false));
        // A true prefile flag keeps ICTA 750 alone. A true tirefil flag drops IRL 3321 and keeps
        // both ICTA products.
        assertEquals("ICTA 750", search("en saillie", "intérieur", "non défini", all, 0, all, true, false));
        assertEquals("ICTA 750, ICTA 3422", search("en saillie", "intérieur", "non défini", all, 0, all, false, true));
    }

    /**
     * Only the section id and the name are set, since the comparator is checked on nothing else.
     */
    static ProductListItem item(int sectionId, String label) {
        DbProduit produit = new DbProduit();
        produit.sectionId = sectionId;
        produit.nomProduit = label;
        return new ProductListItem(produit);
    }

    @Test
    public void comparatorKeepsSectionsTogetherAndComparesNumbersByValue() {
        // The expected order shows how the comparator works. Section 1 sorts before section 2, so
        // "A 1" comes last. Numbers compare by value, so 20 comes before 100 even though "1" sorts
        // before "2" as text. The bare "X" comes first among the X labels. "x 20" comes before "X
        // 020b", so letter case does not decide that pair: 20 and 020 are equal, and the trailing
        // b sorts it later.
        List<ProductListItem> items = Arrays.asList(item(2, "A 1"), item(1, "X 100"), item(1, "x 20"),
                item(1, "X 020b"), item(1, "X"), item(1, "W 9"));
        items.sort(new AlphanumComparator());
        List<String> labels = new ArrayList<>();
        for (ProductListItem item : items) {
            labels.add(item.getSectionId() + ":" + item.getLabel());
        }
        assertEquals("[1:W 9, 1:X, 1:x 20, 1:X 020b, 1:X 100, 2:A 1]", labels.toString());
    }
}
