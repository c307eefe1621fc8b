/*
 * Checks the splash screen across two launches in one test that share one database. The first
 * launch shows the waiting text, imports the catalogue in the background, then starts the drawer
 * and finishes. The second launch, with the data already there, hides the text and starts the
 * drawer with no new import.
 */
package fr.evvanix.conduit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import fr.evvanix.conduit.activities.MotherDrawerActivity_;
import fr.evvanix.conduit.activities.SplashActivity_;
import fr.evvanix.conduit.datamodel.db.DatabaseManager;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

public class StartTest extends AppTest {

    @Test
    public void firstLaunchImportsTheCatalogueAndASecondOneDoesNot() {
        ActivityController<SplashActivity_> controller = Robolectric.buildActivity(SplashActivity_.class).create();
        SplashActivity_ splash = controller.get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.mWaitingTextView).getVisibility());
        controller.start().resume().visible();

        Intent drawer = nextStartedActivity(splash);
        assertEquals(MotherDrawerActivity_.class.getName(), drawer.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Three sections and four products are what the test assets import. The product count
        // staying at four after the second launch shows nothing was imported twice.
        assertEquals(3, DatabaseManager.getInstance().getSections().size());
        assertEquals(4, DatabaseManager.getInstance().getAllProductItems().size());

        SplashActivity_ again = Robolectric.buildActivity(SplashActivity_.class).setup().get();
        assertEquals(View.INVISIBLE, again.findViewById(R.id.mWaitingTextView).getVisibility());
        // Runs the main looper three seconds ahead so that the drawer start posted to it has
        // happened before the check.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(MotherDrawerActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals(4, DatabaseManager.getInstance().getAllProductItems().size());
    }
}
