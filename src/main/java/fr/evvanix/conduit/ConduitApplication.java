/*
 * Runs once per process before any activity: it initializes ActiveAndroid with the application
 * context, then builds DatabaseManager on a DatabaseManagerHelper, in that order. The Tracker map
 * is shared by every caller and fills lazily, one entry per enum constant.
 */
package fr.evvanix.conduit;

import android.app.Application;

import com.activeandroid.ActiveAndroid;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import fr.evvanix.conduit.datamodel.db.DatabaseManager;
import fr.evvanix.conduit.datamodel.db.DatabaseManagerHelper;

import java.util.HashMap;

/**
 * Opens the database and sets up DatabaseManager before any screen starts, and hands out one
 * analytics Tracker per TrackerName.
 */
public class ConduitApplication extends Application {

    public enum TrackerName {
        GLOBAL_TRACKER
    }

    private final HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    @Override
    public void onCreate() {
        super.onCreate();
        ActiveAndroid.initialize(this);
        DatabaseManager.init(new DatabaseManagerHelper(this));
    }

    /**
     * Synchronized so two threads asking for the same name at once get one Tracker. The first call
     * for a name creates it, passing the constant's name to newTracker as the tracking id.
     */
    public synchronized Tracker getTracker(TrackerName trackerName) {
        if (!mTrackers.containsKey(trackerName)) {
            mTrackers.put(trackerName, GoogleAnalytics.getInstance(this).newTracker(trackerName.name()));
        }
        return mTrackers.get(trackerName);
    }
}
