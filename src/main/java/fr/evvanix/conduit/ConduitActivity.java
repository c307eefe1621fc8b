package fr.evvanix.conduit;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of every screen of the app: an AppCompat activity, so each one has the support action bar
 * and fragment manager.
 */
public class ConduitActivity extends AppCompatActivity {
}
