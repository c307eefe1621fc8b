/*
 * Shows one product's detail sheet, built from a ProductDetails object read from the intent extra
 * "fr.evvanix.conduit.productdetails" in onCreate. Once the layout is inflated, initView picks one
 * of three colour themes from the product's caracteristiqueConduit code. It then fills or hides
 * each section: image, mask, description, the enterre, saillie and encastre rows, utilisation,
 * caracteristiques and the "les plus" block. The theme is kept in themeToUse, and the resource
 * getters and the three click handlers read it to choose drawables, colours and the colour name
 * sent to the zoom and PDF viewer screens. The favourite action toggles a flag on the product,
 * redraws the menu icon and saves the new value in the database on a background thread.
 */
package fr.evvanix.conduit.activities;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import fr.evvanix.conduit.ConduitActivity;
import fr.evvanix.conduit.ConduitApplication;
import fr.evvanix.conduit.R;
import fr.evvanix.conduit.datamodel.db.DatabaseManager;
import fr.evvanix.conduit.datamodel.serializable.ProductDescriptionElement;
import fr.evvanix.conduit.datamodel.serializable.ProductDetails;
import fr.evvanix.conduit.datamodel.serializable.ProductElement;
import fr.evvanix.conduit.utils.Log;
import fr.evvanix.conduit.utils.eventbus.OttoBus;
import fr.obrerex.image.ObreRexImageView;

import java.io.File;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

@EActivity(R.layout.product_sheet_detailed)
public class ProductSheetDetailled extends ConduitActivity {

    /**
     * Constants
     */
    static String TAG = "ProductSheetDetailled";
    /**
     * Theme identifiers compared against themeToUse. Because themeToUse is an int field, it holds
     * 0, which equals ThemeRose, until initView assigns the real theme.
     */
    static int ThemeRose = 0, ThemeBleu = 1, ThemeVert = 2;

    /**
     * View ressources.
     */
    @ViewById(R.id.product_image)
    ObreRexImageView productImage;
    @ViewById(R.id.product_mask)
    ObreRexImageView productMask;
    @ViewById(R.id.description_titre)
    TextView descriptionTitre;
    @ViewById(R.id.product_description)
    TextView description;
    @ViewById(R.id.zoom_button)
    ImageView zoomButton;
    @ViewById(R.id.body_encastre)
    LinearLayout bodyEncastreLayout;
    @ViewById(R.id.body_enterre)
    LinearLayout enterreLayout;
    @ViewById(R.id.body_enterre_line_picto)
    ImageView enterreLinePicto;
    @ViewById(R.id.body_enterre_line_text)
    TextView enterreLineText;
    @ViewById(R.id.body_enterre_desc_text)
    TextView enterreDescText;
    @ViewById(R.id.body_ensaillie)
    LinearLayout bodySaillieLayout;
    @ViewById(R.id.body_saillie_interieur_line_picto)
    ImageView interieurLinePicto;
    @ViewById(R.id.body_saillie_interieur_line_text)
    TextView interieurLineText;
    @ViewById(R.id.body_saillie_interieur_desc_text)
    TextView interieurDescText;
    @ViewById(R.id.body_saillie_exterieur_line_picto)
    ImageView exterieurLinePicto;
    @ViewById(R.id.body_saillie_exterieur_line_text)
    TextView exterieurLineText;
    @ViewById(R.id.body_saillie_exterieur_desc_text)
    TextView exterieurDescText;
    @ViewById(R.id.body_encastre_murs_line_picto)
    ImageView mursLinePicto;
    @ViewById(R.id.body_encastre_murs_line_text)
    TextView mursLineText;
    @ViewById(R.id.body_encastre_murs_desc_text)
    TextView mursDescText;
    @ViewById(R.id.body_encastre_planchers_line_picto)
    ImageView planchersLinePicto;
    @ViewById(R.id.body_encastre_planchers_line_text)
    TextView planchersLineText;
    @ViewById(R.id.body_encastre_planchers_desc_text)
    TextView planchersDescText;
    @ViewById(R.id.body_encastre_dalles_line_picto)
    ImageView dallesLinePicto;
    @ViewById(R.id.body_encastre_dalles_line_text)
    TextView dallesLineText;
    @ViewById(R.id.body_encastre_dalles_desc_text)
    TextView dallesDescText;
    @ViewById(R.id.block_les_plus)
    RelativeLayout blockLesPlusLayout;
    @ViewById(R.id.textblock_les_plus)
    LinearLayout textblockLesPlus;
    @ViewById(R.id.body_utilisation)
    LinearLayout bodyUtilisation;
    @ViewById(R.id.body_caracteristiques)
    LinearLayout bodyCaracteristique;
    @ViewById(R.id.productles_plus_titre)
    TextView lesPlusTitre;
    @ViewById(R.id.bouton_fiche_technique)
    LinearLayout boutonFicheTechnique;
    @ViewById(R.id.bouton_ref_diametre)
    LinearLayout boutonRefDiametre;

    PhotoView mPhotoView;
    PhotoViewAttacher mAttacher;

    /**
     * Otto BUS
     */
    OttoBus bus;

    /**
     * ProductDetails
     */
    ProductDetails mProductDetails;

    /**
     * Color theme to use
     */
    int themeToUse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every section filled in initView, the screen name sent in onResume and all click
        // handlers read this object, so the screen cannot work without this extra.
        mProductDetails = (ProductDetails) getIntent().getSerializableExtra("fr.evvanix.conduit.productdetails");
        bus = OttoBus.getInstance();
        // Registration is undone in onDestroy, and also in the home branch of
        // onOptionsItemSelected before the view references are cleared.
        bus.register(this);

        // The up arrow shown here reaches onOptionsItemSelected as android.R.id.home, which is
        // handled as Back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    protected void onResume() {
        // Sends one screen-view hit each time the activity comes to the foreground, so returning
        // from the zoom or PDF screens counts as a new view.
        Tracker t = ((ConduitApplication) getApplication()).getTracker(
                ConduitApplication.TrackerName.GLOBAL_TRACKER);
        // The screen name joins the product name and reference, e.g. nomProduit "Gaine" and
        // reference "123" give "Fiche-Gaine-ref:123".
        t.setScreenName("Fiche-" + mProductDetails.nomProduit + "-ref:" + mProductDetails.reference);
        t.send(new HitBuilders.AppViewBuilder().build());
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bus.unregister(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Log.i(TAG, "onCreateOptionsMenu()");
        // Add items to the action bar.
        getMenuInflater().inflate(R.menu.product_details_activity_actions, menu);
        // Set correct icon for favorite menu item
        MenuItem favoriteMenu = menu.findItem(R.id.action_favorite);

        // This sets the icon only when the menu is first built; later toggles are reflected
        // through onPrepareOptionsMenu.
        if (mProductDetails.isFavorite) {
            favoriteMenu.setIcon(R.drawable.favorite_selected);
        } else
            favoriteMenu.setIcon(R.drawable.favorite_enable);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Items handled here report true. Only unknown ids go to the superclass, whose answer is
        // returned instead.
        boolean eventHandled = true;

        switch (item.getItemId()) {
            case R.id.action_favorite:
                handleActionFavorite();
                break;

            case android.R.id.home:
                // Handle Home icon as Back !
                bus.unregister(this);
                cleanUpView();
                this.finish();
                break;

            default:
                eventHandled = super.onOptionsItemSelected(item);
        }
        return eventHandled;
    }

    void handleActionFavorite() {
        Log.i(TAG, "handleActionFavorite()");
        // The flag is toggled here, on the UI thread, so the menu redrawn below shows the new value;
        // updateFavoriteInDb is @Background and writes that value to the database row later.
        mProductDetails.isFavorite = !mProductDetails.isFavorite;
        updateFavoriteInDb(mProductDetails.isFavorite);
        // Update ActionBar
        supportInvalidateOptionsMenu();
    }

    /**
     * This runs before the menu is shown and again after supportInvalidateOptionsMenu, so it is
     * where a toggled favourite gets its new icon. Returning true keeps the menu displayed.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Set correct icon for favorite menu item
        MenuItem favoriteMenu = menu.findItem(R.id.action_favorite);

        if (mProductDetails.isFavorite) {
            favoriteMenu.setIcon(R.drawable.favorite_selected);
        } else
            favoriteMenu.setIcon(R.drawable.favorite_enable);

        return true;
    }

    /**
     * Runs off the UI thread and stores the given value by product reference.
     */
    @Background
    void updateFavoriteInDb(boolean isFavorite) {
        // Update favorite in database
        DatabaseManager.getInstance().updateFavoriteFromProductReference(isFavorite, mProductDetails.reference);
    }

    /**
     * Maps the product's caracteristiqueConduit code to a theme with case-sensitive comparisons,
     * so the code must be non-null. For example, "TPC" gives ThemeRose, "IRL" or "MRL" give
     * ThemeVert, and "ICTA", "TINB", "TIIB", "ICA" or any other code give ThemeBleu. Every path
     * therefore ends in one of the three themes.
     */
    int initTheme() {
        String carac = mProductDetails.caracteristiqueConduit;

        return carac.equals("ICTA") ? ThemeBleu : carac.equals("TINB") ? ThemeBleu : carac.equals("TIIB") ? ThemeBleu : carac.equals("TPC") ? ThemeRose : carac.equals("ICA") ? ThemeBleu : carac.equals("IRL") ? ThemeVert : carac.equals("MRL") ? ThemeVert : ThemeBleu;
    }

    /**
     * The mask has two variants. The "button2" variant is used only when both PDFs exist, i.e.
     * ficheTechnique and ficheReference are both non-null and not "none", which matches the two
     * buttons initView leaves visible. For example, in the blue theme with ficheTechnique "a.pdf"
     * and ficheReference "none", it returns mask_blue_button1.
     */
    int getMaskResource() {
        boolean useTwoPanes = (mProductDetails.ficheTechnique != null && mProductDetails.ficheReference != null
                && !mProductDetails.ficheTechnique.equals("none") && !mProductDetails.ficheReference.equals("none"));

        return themeToUse == ThemeBleu ? (useTwoPanes ? R.drawable.mask_blue_button2 : R.drawable.mask_blue_button1) : themeToUse == ThemeRose ? (useTwoPanes ? R.drawable.mask_pink_button2 : R.drawable.mask_pink_button1) : themeToUse == ThemeVert ? (useTwoPanes ? R.drawable.mask_green_button2 : R.drawable.mask_green_button1) : 0;
    }

    /**
     * The 0 fallback here and in the next two getters is reached only if themeToUse is none of the
     * three themes, which initTheme never returns.
     */
    int getZoomResource() {
        return themeToUse == ThemeBleu ? R.drawable.zoom_blue_button : themeToUse == ThemeVert ? R.drawable.zoom_green_button : themeToUse == ThemeRose ? R.drawable.zoom_pink_button : 0;
    }

    int getFondLesPlusResource() {
        return themeToUse == ThemeBleu ? R.drawable.plus_produit_blue : themeToUse == ThemeVert ? R.drawable.plus_produit_green : themeToUse == ThemeRose ? R.drawable.plus_produit_pink : 0;
    }

    int getActionBarColorResource() {
        return themeToUse == ThemeBleu ? R.color.action_bar_blue : themeToUse == ThemeRose ? R.color.action_bar_rose : themeToUse == ThemeVert ? R.color.action_bar_green : 0;
    }

    @AfterViews
    void initView() {
        Log.i(TAG, "--> initView()");

        // This must come first, since getActionBarColorResource, getMaskResource, getZoomResource,
        // getFondLesPlusResource and displayPlusProduit all read themeToUse.
        themeToUse = initTheme();

        //
        // Remove bouton references diametre if no fiche reference pdf to display
        //
        if (mProductDetails.ficheReference == null || mProductDetails.ficheReference.equals("none"))
            boutonRefDiametre.setVisibility(View.GONE);

        //
        // Remove bouton fiche technique if no fiche technique pdf to display
        //
        if (mProductDetails.ficheTechnique == null || mProductDetails.ficheTechnique.equals("none"))
            boutonFicheTechnique.setVisibility(View.GONE);

        // ActionBAr Title
        getSupportActionBar().setTitle(mProductDetails.descriptionTitle);

        //Image path
        String imagePath = "file:///android_asset" + File.separator + "photos_produits" + File.separator;
        if (Build.VERSION.SDK_INT < 11)
            imagePath = imagePath + "400x400" + File.separator;

        imagePath = imagePath + mProductDetails.image;
        productImage.loadView(imagePath, R.drawable.drawer_item_indent, R.drawable.drawer_item_indent);

        //ActionBar Color
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(getActionBarColorResource())));

        // Mask
        productMask.loadView(getMaskResource(), R.drawable.drawer_item_indent, R.drawable.drawer_item_indent);

        // Description
        descriptionTitre.setText(mProductDetails.getDescriptionTitre());

        // Description texte description
        description.setText(mProductDetails.getDescription());

        // Zoom image
        zoomButton.setImageResource(getZoomResource());

        // Les + produit
        blockLesPlusLayout.setBackgroundResource(getFondLesPlusResource());

        //
        // Enterre
        //
        displayEnterre(mProductDetails.enterre);

        //
        // Saillie
        //
        displaySaillie(mProductDetails.saillies);

        //
        // Encastre
        //
        displayEncastre(mProductDetails.encastres);

        //
        // Utilisation
        //
        displayUtilisation(mProductDetails.utilisation);

        //
        // Caracteristiques
        //
        displayCaracteristiques(mProductDetails.caracteristique);

        //
        // Les plus produit
        //
        displayPlusProduit(mProductDetails.plusProduit);

    }

    /**
     * Fills the single enterre row. The autorise string is tri-state: "true" shows check_ok,
     * "false" shows check_ko, and any other value hides the picto. The string "none" in titre or
     * description means "absent" and removes that text view with GONE.
     */
    void displayEnterre(ProductElement enterre) {
        // A null element removes the whole enterre block; the other sections are unaffected.
        if (enterre == null) {
            // Remove this block
            enterreLayout.setVisibility(View.GONE);
        } else {
            // Picto
            if (enterre.autorise.equals("true")) {
                enterreLinePicto.setImageResource(R.drawable.check_ok);
            } else if (enterre.autorise.equals("false")) {
                enterreLinePicto.setImageResource(R.drawable.check_ko);
            } else {
                enterreLinePicto.setImageResource(R.drawable.check_ok);
                // INVISIBLE hides the picto but keeps its space in the layout. The check_ok image
                // is still set, so the view has a drawable if it is made visible again.
                enterreLinePicto.setVisibility(View.INVISIBLE);
            }
            // Titre
            if (!enterre.titre.equals("none"))
                enterreLineText.setText(enterre.titre);
            else
                enterreLineText.setVisibility(View.GONE);
            // Description
            if (!enterre.description.equals("none"))
                enterreDescText.setText(enterre.description);
            else
                enterreDescText.setVisibility(View.GONE);
        }
    }

    /**
     * Each element is routed by its titre, compared without case, to either the Intérieur or the
     * Extérieur row. The picto and "none" rules are the same as in displayEnterre. If two elements
     * share a titre, the later one overwrites the row. A row with no matching element keeps
     * whatever the layout defines. Titles that match neither row are only logged.
     */
    void displaySaillie(List<ProductElement> saillies) {
        if (saillies == null || saillies.size() == 0) {
            // A null list and an empty list are both reported as 0 elements, and both hide the
            // whole saillie body.
            Log.w(TAG, "Wrong number of Saillie Elements: " + (saillies == null ? 0 : saillies.size()) + " elements found");
            // Remove this body
            bodySaillieLayout.setVisibility(View.GONE);
        } else {
            for (ProductElement element : saillies) {
                // The titre field itself must be non-null here, because equalsIgnoreCase is called
                // on it.
                if (element.titre.equalsIgnoreCase("Intérieur")) {
                    // Picto
                    if (element.autorise.equals("true")) {
                        interieurLinePicto.setImageResource(R.drawable.check_ok);
                    } else if (element.autorise.equals("false")) {
                        interieurLinePicto.setImageResource(R.drawable.check_ko);
                    } else {
                        interieurLinePicto.setImageResource(R.drawable.check_ok);
                        interieurLinePicto.setVisibility(View.INVISIBLE);
                    }
                    // Titre
                    interieurLineText.setText(element.getTitre());
                    // Description
                    if (element.description.equals("none"))
                        interieurDescText.setVisibility(View.GONE);
                    else
                        interieurDescText.setText(element.getDescription());
                } else if (element.titre.equalsIgnoreCase("Extérieur")) {
                    // Picto
                    if (element.autorise.equals("true")) {
                        exterieurLinePicto.setImageResource(R.drawable.check_ok);
                    } else if (element.autorise.equals("false")) {
                        exterieurLinePicto.setImageResource(R.drawable.check_ko);
                    } else {
                        exterieurLinePicto.setImageResource(R.drawable.check_ok);
                        exterieurLinePicto.setVisibility(View.INVISIBLE);
                    }
                    // Titre
                    exterieurLineText.setText(element.getTitre());
                    // Description
                    if (element.description.equals("none"))
                        exterieurDescText.setVisibility(View.GONE);
                    else
                        exterieurDescText.setText(element.getDescription());
                } else
                    Log.w(TAG, "Wrong title found in Saillie element: " + element.titre);
            }
        }
    }

    /**
     * Same scheme as displaySaillie with three rows, chosen by titre: Murs, Planchers and Dalles.
     * For example, a list with only a "planchers" element fills the Planchers row and leaves the
     * Murs and Dalles rows as the layout defines them. Unknown titles are only logged.
     */
    void displayEncastre(List<ProductElement> encastres) {

        if (encastres == null || encastres.size() == 0) {
            // A null list and an empty list are both logged as 0 elements and remove the whole
            // encastre body.
            Log.w(TAG, "Wrong number of Encastré Elements: " + (encastres == null ? 0 : encastres.size()) + " elements found");
            // Remove this body
            bodyEncastreLayout.setVisibility(View.GONE);
        } else {
            for (ProductElement element : encastres) {
                if (element.titre.equalsIgnoreCase("Murs")) {
                    // Picto
                    if (element.autorise.equals("true")) {
                        mursLinePicto.setImageResource(R.drawable.check_ok);
                    } else if (element.autorise.equals("false")) {
                        mursLinePicto.setImageResource(R.drawable.check_ko);
                    } else {
                        mursLinePicto.setImageResource(R.drawable.check_ok);
                        mursLinePicto.setVisibility(View.INVISIBLE);
                    }
                    // Titre
                    mursLineText.setText(element.getTitre());
                    // Description
                    if (element.description.equals("none"))
                        mursDescText.setVisibility(View.GONE);
                    else
                        mursDescText.setText(element.getDescription());
                } else if (element.titre.equalsIgnoreCase("Planchers")) {
                    // Picto
                    if (element.autorise.equals("true")) {
                        planchersLinePicto.setImageResource(R.drawable.check_ok);
                    } else if (element.autorise.equals("false")) {
                        planchersLinePicto.setImageResource(R.drawable.check_ko);
                    } else {
                        planchersLinePicto.setImageResource(R.drawable.check_ok);
                        planchersLinePicto.setVisibility(View.INVISIBLE);
                    }
                    // Titre
                    planchersLineText.setText(element.getTitre());
                    // Description
                    if (element.description.equals("none"))
                        planchersDescText.setVisibility(View.GONE);
                    else
                        planchersDescText.setText(element.getDescription());
                } else if (element.titre.equalsIgnoreCase("Dalles")) {
                    // Picto
                    if (element.autorise.equals("true")) {
                        dallesLinePicto.setImageResource(R.drawable.check_ok);
                    } else if (element.autorise.equals("false")) {
                        dallesLinePicto.setImageResource(R.drawable.check_ko);
                    } else {
                        dallesLinePicto.setImageResource(R.drawable.check_ok);
                        dallesLinePicto.setVisibility(View.INVISIBLE);
                    }
                    // Titre
                    dallesLineText.setText(element.getTitre());
                    // Description
                    if (element.description.equals("none"))
                        dallesDescText.setVisibility(View.GONE);
                    else
                        dallesDescText.setText(element.getDescription());
                } else
                    Log.w(TAG, "Wrong title found in Encastre element: " + element.titre);
            }
        }
    }

    /**
     * Each of the three guard branches (null element, null descriptions array, empty array) hides
     * the whole "les plus" block. Only a non-empty array produces bullet lines.
     */
    void displayPlusProduit(ProductDescriptionElement plusProduit) {
        if (plusProduit == null) {
            Log.e(TAG, "displayPlusProduit() : plusProduit is NULL!");
            blockLesPlusLayout.setVisibility(View.GONE);
        } else if (plusProduit.descriptions == null) {
            Log.e(TAG, "displayPlusProduit() : plusProduit.descriptions is NULL!");
            blockLesPlusLayout.setVisibility(View.GONE);
        } else if (plusProduit.descriptions.length == 0) {
            Log.w(TAG, "PlusProduit : pas de description: description.lenght == 0");
            blockLesPlusLayout.setVisibility(View.GONE);
        } else {
            // text_color_dark is used only if themeToUse is none of the three themes.
            int textColorRes = R.color.text_color_dark;

            if (themeToUse == ThemeBleu)
                textColorRes = R.color.les_plus_bleu;
            else if (themeToUse == ThemeRose)
                textColorRes = R.color.les_plus_rose;
            else if (themeToUse == ThemeVert)
                textColorRes = R.color.les_plus_vert;

            // The section title and every bullet line share the same theme colour.
            lesPlusTitre.setTextColor(getResources().getColor(textColorRes));
            for (String myDesc : plusProduit.descriptions) {
                TextView newline = new TextView(this);
                // Each entry becomes its own TextView prefixed with a bullet, e.g. "Léger" is
                // shown as "• Léger".
                newline.setText("\u2022 " + myDesc);
                newline.setTextAppearance(this, R.style.product_les_plus_body);
                // setTextColor is called after setTextAppearance so that the theme colour wins
                // over any colour the style sets.
                newline.setTextColor(getResources().getColor(textColorRes));
                // Lines are appended to the existing container, so calling this method twice shows
                // every description twice.
                textblockLesPlus.addView(newline);
            }
        }
    }

    /**
     * Unlike displayPlusProduit, this method reads utilisation.descriptions.length directly, so
     * both the element and its array must be non-null when it is called.
     */
    void displayUtilisation(ProductDescriptionElement utilisation) {
        if (utilisation.descriptions.length == 0) {
            Log.w(TAG, "Utilisation : pas de description: description.lenght == 0");
            bodyUtilisation.setVisibility(View.GONE);
        } else {
            // Display these descriptions in Utilisation Layout
            for (String myDesc : utilisation.descriptions) {
                TextView newline = new TextView(this);
                newline.setText("\u2022 " + myDesc);
                // Only the style is applied here; no theme colour is set on these lines.
                newline.setTextAppearance(this, R.style.product_body_line_description);
                bodyUtilisation.addView(newline);
            }
        }

    }

    /**
     * Same bullet-line scheme as displayUtilisation, with the same requirement that the element
     * and its descriptions array be non-null.
     */
    void displayCaracteristiques(ProductDescriptionElement caracteristique) {
        if (caracteristique.descriptions.length == 0) {
            Log.w(TAG, "Caracteristique : pas de description: description.lenght == 0");
            bodyCaracteristique.setVisibility(View.GONE);
        } else {
            // Display these descriptions in Caracteristique Layout
            for (String myDesc : caracteristique.descriptions) {
                TextView newline = new TextView(this);
                newline.setText("\u2022 " + myDesc);
                newline.setTextAppearance(this, R.style.product_body_line_description);
                bodyCaracteristique.addView(newline);
            }
        }
    }

    /**
     * Called only from the home branch of onOptionsItemSelected, after the bus is unregistered and
     * just before finish(). It drops the reference to the product and to most injected views.
     */
    void cleanUpView() {
        //
        // Clean reference of this object
        //
        mProductDetails = null;
        productImage = null;
        productMask = null;
        descriptionTitre = null;
        description = null;
        zoomButton = null;
        textblockLesPlus = null;
        enterreLayout = null;
        enterreLinePicto = null;
        enterreLineText = null;
        enterreDescText = null;
        interieurLinePicto = null;
        interieurLineText = null;
        interieurDescText = null;
        exterieurLinePicto = null;
        exterieurLineText = null;
        exterieurDescText = null;
        mursLinePicto = null;
        mursLineText = null;
        mursDescText = null;
        planchersLinePicto = null;
        planchersLineText = null;
        planchersDescText = null;
        dallesLinePicto = null;
        dallesLineText = null;
        dallesDescText = null;
        bodyUtilisation = null;
        bodyCaracteristique = null;
    }

    //
    // Click events
    //

    @Click(R.id.zoom_button)
    void openPhotoFullScreen() {
        Log.i(TAG, "Zoom Button clicked !!");

        String pathToImage = "photos_produits" + File.separator + mProductDetails.image;

        Intent intent = new Intent(this, ImageFullScreenActivity.class);
        Bundle b = new Bundle();
        b.putString("path_to_image", pathToImage);
        b.putString("title", mProductDetails.descriptionTitle);

        // The theme is converted to the colour name the full-screen viewer receives. "Bleu" is the
        // default, though themeToUse is always one of the three themes once initView has run.
        String colorTheme = "Bleu";

        if (themeToUse == ThemeBleu)
            colorTheme = "Bleu";
        else if (themeToUse == ThemeRose)
            colorTheme = "Rose";
        else if (themeToUse == ThemeVert)
            colorTheme = "Vert";

        b.putString("color_theme", colorTheme);
        intent.putExtras(b);
        startActivity(intent);
    }

    @Click(R.id.bouton_fiche_technique)
    void displayFicheTechnique() {
        Log.i(TAG, "Click on Bouton fiche technique");
        // Only null is checked here. A "none" value never reaches this point, because initView has
        // already hidden this button in that case.
        if (mProductDetails.ficheTechnique != null) {
            //
            // Start PDF Viewer and send path to PDF
            //
            Intent intent = new Intent(this, PdfViewerActivity.class);
            Bundle b = new Bundle();
            // The viewer receives an asset-relative path, e.g. ficheTechnique "t1.pdf" gives
            // "fiches_techniques_pdf/t1.pdf", together with a fixed title and the theme's colour
            // name.
            b.putString("path_to_pdf", "fiches_techniques_pdf" + File.separator + mProductDetails.ficheTechnique);
            b.putString("title", "Fiche Technique");

            String colorTheme = "Bleu";

            if (themeToUse == ThemeBleu)
                colorTheme = "Bleu";
            else if (themeToUse == ThemeRose)
                colorTheme = "Rose";
            else if (themeToUse == ThemeVert)
                colorTheme = "Vert";

            b.putString("color_theme", colorTheme);

            intent.putExtras(b);
            startActivity(intent);
        } else
            Log.w(TAG, "No Fiche technique for this product !!");
    }

    @Click(R.id.bouton_ref_diametre)
    void displayReferencesDiametre() {
        Log.i(TAG, "Click on Bouton fiche references");
        // As in displayFicheTechnique, the "none" case is ruled out by initView hiding the button,
        // so only null is checked.
        if (mProductDetails.ficheReference != null) {
            //
            // Start PDF Viewer
            //
            Intent intent = new Intent(this, PdfViewerActivity.class);
            Bundle b = new Bundle();

            // Reference sheets come from their own asset folder, e.g. ficheReference "r1.pdf"
            // gives "fiches_references_pdf/r1.pdf".
            b.putString("path_to_pdf", "fiches_references_pdf" + File.separator + mProductDetails.ficheReference);
            b.putString("title", "Références");

            String colorTheme = "Bleu";

            if (themeToUse == ThemeBleu)
                colorTheme = "Bleu";
            else if (themeToUse == ThemeRose)
                colorTheme = "Rose";
            else if (themeToUse == ThemeVert)
                colorTheme = "Vert";

            b.putString("color_theme", colorTheme);

            intent.putExtras(b);
            startActivity(intent);
        } else
            Log.w(TAG, "No Fiche technique for this product !!");
    }
}
