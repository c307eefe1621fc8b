/*
 * Shows one image from the app's assets full screen with zoom and pan gestures, using the title
 * and action bar color passed by the launching intent. onCreate reads the extras, decodes the
 * asset into a bitmap, sets it on the PhotoView and only then attaches a PhotoViewAttacher.
 * onDestroy releases that attacher, and the home button closes the screen.
 */
package fr.evvanix.conduit.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import fr.evvanix.conduit.ConduitActivity;
import fr.evvanix.conduit.R;
import fr.evvanix.conduit.utils.Log;

import java.io.IOException;
import java.io.InputStream;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageFullScreenActivity extends ConduitActivity
{
    private static String TAG = "ImageFullScreenActivity";

    /*
     * The ImageView which display the image
     */
    PhotoView mPhotoView;

    /*
     * This object allows to handle gestures on the ImageView
     */
    PhotoViewAttacher mAttacher;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.image_full_screen_layout);


        /* PARTIE RECUPERATION BUNDLE POUR IMAGE */
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Expects the launching intent to carry the "path_to_image", "title" and "color_theme"
        // extras; colorTheme is compared below without a null check.
        Bundle myBundle = getIntent().getExtras();
        String pathToImage = myBundle.getString("path_to_image");
        String title = myBundle.getString("title");
        String colorTheme = myBundle.getString("color_theme");

        /* Mise a jour du titre de l'action bar */
        getSupportActionBar().setTitle(title);

        // Only "Bleu", "Vert" or "Rose" recolor the action bar; any other value keeps the theme's
        // default color.
        if(colorTheme.equals("Bleu"))
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_blue)));
        if(colorTheme.equals("Vert"))
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_green)));
        if(colorTheme.equals("Rose"))
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_rose)));

        mPhotoView = (PhotoView) findViewById(R.id.iv_photo);

        InputStream stream;
        Bitmap b;
        try{
            // pathToImage is relative to the assets folder.
            stream = getAssets().open(pathToImage);
            b = BitmapFactory.decodeStream(stream);
            stream.close();
        }
        catch (IOException e){
            // Returning here leaves the view empty and mAttacher null, which onDestroy allows for.
            Log.e(TAG, "Could not load file " + pathToImage);
            return;
        }

        mPhotoView.setImageDrawable(new BitmapDrawable(getResources(), b));

        // The MAGIC happens here!
        mAttacher = new PhotoViewAttacher(mPhotoView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){
            // Home/up just finishes this activity, returning to whichever screen started it.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Need to call clean-up; the attacher is missing if the image could not be loaded
        if (mAttacher != null)
            mAttacher.cleanup();
    }
}
