package fr.evvanix.conduit;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import fr.evvanix.conduit.activities.MotherDrawerActivity_;

import fr.evvanix.conduit.datamodel.json.extractor.ConduitJsonExtractor;
import fr.evvanix.conduit.utils.eventbus.OttoBus;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the app's tests: each starts with a new bus, as the app does at its start, and runs the
 * main looper while the app's @Background tasks work.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void newBus() throws ReflectiveOperationException {
        Field bus = OttoBus.class.getDeclaredField("mBus");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * Fills the new database from the shipped assets, as SplashActivity does.
     */
    public static void importCatalogue() {
        ConduitJsonExtractor.init(RuntimeEnvironment.getApplication());
        ConduitJsonExtractor.getInstance().ExtractSectionInfo();
        ConduitJsonExtractor.getInstance().ExtractProductInfo();
    }

    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static void tapDrawerRow(MotherDrawerActivity_ drawer, int position) {
        shadowOf((ListView) drawer.findViewById(R.id.left_drawer)).performItemClick(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until a product list's empty view no longer shows the loading text.
     */
    public static void waitUntilLoaded(TextView emptyView) {
        waitUntil(() -> !emptyView.getText().toString().endsWith("…"));
    }

    /**
     * Taps a drawer row and waits for the catalogue fragment it opens to show its loaded list.
     */
    public static ListView openDrawerRow(MotherDrawerActivity_ drawer, int position) {
        tapDrawerRow(drawer, position);
        waitUntilLoaded(drawer.findViewById(R.id.empty_view));
        return drawer.findViewById(R.id.productlist);
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The next activity that activity starts, once its background work has asked for it.
     */
    public static Intent nextStartedActivity(Activity activity) {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull(started[0]);
        return started[0];
    }
}
