/*
 * Boots the app the way a device launcher would. It resolves the launch intent through the package
 * manager and builds that activity, then waits for the intent it starts after importing and opens
 * the drawer activity with that intent. It prints the section and product counts, each drawer row
 * title and each search spinner's current choice. The only check it makes is that the next screen
 * is the drawer.
 */
package fr.evvanix.conduit;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import fr.evvanix.conduit.activities.MotherDrawerActivity_;
import fr.evvanix.conduit.datamodel.db.DatabaseManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app in Robolectric as its launcher does and prints what the screen shows. Run it with
 * the README's start command; the test run leaves it out.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws ClassNotFoundException {
        // The launcher class is resolved rather than named, so the run follows whichever activity
        // the launch intent points to.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcherClass = Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcherClass, launcher).setup().get();
        System.out.println("Launched " + launcherClass.getSimpleName() + ", waiting for the import");
        // Idles the main looper until the splash asks for its next activity, so the counts below
        // are read once the import has ended.
        Intent next = nextStartedActivity(splash);
        System.out.println("Imported " + DatabaseManager.getInstance().getSections().size() + " sections and "
                + DatabaseManager.getInstance().getAllProductItems().size() + " products");

        MotherDrawerActivity_ drawer = Robolectric.buildActivity(MotherDrawerActivity_.class, next).setup().get();
        // Lets posted work run so the title and spinner choices are settled before printing.
        ShadowLooper.idleMainLooper();
        assertEquals(MotherDrawerActivity_.class.getName(), next.getComponent().getClassName());
        System.out.println("Screen: " + drawer.getSupportActionBar().getTitle());
        ListView rows = drawer.findViewById(R.id.left_drawer);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Builds each row from the adapter, with no recycled view, to read its title.
            TextView title = rows.getAdapter().getView(i, null, rows).findViewById(R.id.drawer_item_title);
            System.out.println("  drawer row " + i + ": " + title.getText());
        }
        int[] spinners = {R.id.modepose_spinner_left, R.id.modepose_spinner_right, R.id.typeconduit_spinner,
                R.id.caracteristique_spinner, R.id.diametre_spinner, R.id.couleur_spinner};
        for (int id : spinners) {
            Spinner spinner = drawer.findViewById(id);
            System.out.println("  search " + drawer.getResources().getResourceEntryName(id) + ": "
                    + spinner.getSelectedItem());
        }
    }
}
