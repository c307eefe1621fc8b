/*
 * Splash screen that decides at launch whether the local database must be filled first. afterViews
 * asks DatabaseManager whether the database is empty: if it is, the waiting text is shown and
 * initDbInBackground runs the JSON extraction on a worker thread, then runDbInitFinished opens the
 * drawer activity on the UI thread. Otherwise startDrawerActivity opens the drawer after a delay.
 * onCreate stores the context that the extractor receives, and onDestroy cancels any pending
 * delayed start.
 */
package fr.evvanix.conduit.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;

import fr.evvanix.conduit.ConduitActivity;
import fr.evvanix.conduit.R;
import fr.evvanix.conduit.datamodel.db.DatabaseManager;
import fr.evvanix.conduit.datamodel.json.extractor.ConduitJsonExtractor;
import fr.evvanix.conduit.utils.Log;
import fr.obrerex.device.DeviceUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;
import org.androidannotations.api.UiThreadExecutor;

@EActivity(R.layout.activity_splash)
@WindowFeature(Window.FEATURE_NO_TITLE)

public class SplashActivity extends ConduitActivity {

    /**
     * Tag used by every log call in this activity.
     */
    protected  static String TAG = "ConduitActivty";
    @ViewById View mWaitingTextView;
    /**
     * Assigned in onCreate and later passed to ConduitJsonExtractor.init from the worker thread.
     */
    private Context context;


    /**
     * Describes one expansion file: whether it is the main file, the app version it was uploaded
     * with, and its size in bytes.
     */
    private static class XAPKFile {
        public final boolean mIsMain;
        public final int mFileVersion;
        public final long mFileSize;

        XAPKFile(boolean isMain, int fileVersion, long fileSize) {
            mIsMain = isMain;
            mFileVersion = fileVersion;
            mFileSize = fileSize;
        }
    }

    /**
     * Holds a single entry, for the main file.
     */
    private static final XAPKFile[] xAPKS = {
            new XAPKFile(
                    true, // true signifies a main file
                    1, // the version of the APK that the file was uploaded
                    687801613L // the size of the file in bytes
            )
    };
    /**
     * Runs once the views are bound, so mWaitingTextView can be used here.
     */
    @AfterViews
    void afterViews() {
        Log.d("Device"," id = " +DeviceUtils.getDeviceID(SplashActivity.this));

        // An empty database means the data has not been extracted yet, so the slow path is taken
        // only then.
        if (DatabaseManager.getInstance().isDbEmpty()) {
            mWaitingTextView.setVisibility(View.VISIBLE);
            Log.i(TAG, "Database empty, starting JSON extraction");
            initDbInBackground();
        } else {
            Log.i(TAG, "No need to fill database, starting next activity");
            startDrawerActivity();
        }
    }

    /**
     * Runs off the UI thread because extraction reads and stores the whole catalogue. init
     * receives the context before getInstance is used. Sections are extracted before products, and
     * the UI step runs only after both return.
     */
    @Background
    void initDbInBackground() {
        Log.i(TAG, "New Thread Started, for DB creation");
        ConduitJsonExtractor.init(context);
        ConduitJsonExtractor.getInstance().ExtractSectionInfo();
        Log.i(TAG, "Finished Extracting Sections");
        ConduitJsonExtractor.getInstance().ExtractProductInfo();
        Log.i(TAG, "Finished Extracting Produits");
        runDbInitFinished();
    }

    /**
     * Runs 3000 ms after the call, so the splash stays up for three seconds even when there is
     * nothing to load. onDestroy cancels it, so leaving the splash or recreating it opens no
     * drawer from this call.
     */
    @UiThread(delay = 3000, id = "startDrawerActivity")
    void startDrawerActivity(){
        Intent myIntent = new Intent(this, MotherDrawerActivity_.class);
        // FLAG_ACTIVITY_TASK_ON_HOME puts the new task above the home screen, so Back from the
        // drawer goes to the launcher.
        myIntent.addFlags( Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        startActivity(myIntent);
        Log.i(TAG, "Starting new activity");
        // finish removes the splash from the back stack, so Back cannot return to it.
        finish();
    }


    /**
     * Has no delay, because the extraction has already kept the splash up. It also has no id, so
     * the cancelAll in onDestroy does not cancel it.
     */
    @UiThread
    void runDbInitFinished() {
        mWaitingTextView.setVisibility(View.INVISIBLE);
        Intent myIntent = new Intent(this, MotherDrawerActivity_.class);
        startActivity(myIntent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so no menu items are added.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    @Override
    public void onDestroy() {
        // Cancels only the delayed call queued under the "startDrawerActivity" id.
        UiThreadExecutor.cancelAll("startDrawerActivity");
        super.onDestroy();
    }

    void startApp() {
        // Only writes a log line.
        Log.i(TAG, "IN startApp()");
    }


}
