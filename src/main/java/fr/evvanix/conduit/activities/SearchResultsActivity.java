/*
 * Shows search results by placing a catalogue fragment in search mode, fed with the query object
 * from the intent extra "CONTENT_REQUEST_KEY". If no query was sent, the activity closes itself.
 */
package fr.evvanix.conduit.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import fr.evvanix.conduit.ConduitActivity;
import fr.evvanix.conduit.R;
import fr.evvanix.conduit.activities.ui.CatalogueFragment;
import fr.evvanix.conduit.activities.ui.CatalogueFragment_;

import java.io.Serializable;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_search_results)
public class SearchResultsActivity extends ConduitActivity {

    @AfterViews
    void initContent() {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle(R.string.drawer_title_search);
        }

        // The query is passed to the fragment unchanged as a Serializable; its type is not checked
        // here.
        Serializable queryData = getIntent().getSerializableExtra("CONTENT_REQUEST_KEY");

        if (queryData != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();

            Bundle fragmentArguments = new Bundle();
            // The fragment reads both the content type and the query from its arguments, and they
            // must be set before the transaction commits.
            fragmentArguments.putInt(CatalogueFragment.CONTENT_TYPE_KEY, CatalogueFragment.CONTENT_TYPE_SEARCH);
            fragmentArguments.putSerializable(CatalogueFragment.CONTENT_SEARCH_KEY, queryData);

            Fragment catalogFragment = new CatalogueFragment_();
            catalogFragment.setArguments(fragmentArguments);

            // replace() swaps out any fragment already in root_container. This runs in
            // @AfterViews, so that container exists.
            fragmentManager.beginTransaction().replace(R.id.root_container, catalogFragment).commit();
        } else {
            // Without a query there is nothing to display, so the activity ends immediately.
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean eventHandled = true;
        switch (item.getItemId()) {
            // The up arrow behaves like Back. Any other item goes to the superclass.
            case android.R.id.home:
                finish();
                break;
            default:
                eventHandled = super.onOptionsItemSelected(item);
        }
        return eventHandled;
    }
}
