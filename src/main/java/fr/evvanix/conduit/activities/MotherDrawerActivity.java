package fr.evvanix.conduit.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.squareup.otto.Subscribe;

import fr.evvanix.conduit.ConduitActivity;
import fr.evvanix.conduit.R;
import fr.evvanix.conduit.activities.ui.CatalogueFragment;
import fr.evvanix.conduit.activities.ui.CatalogueFragment_;
import fr.evvanix.conduit.activities.ui.DrawerListAdapter;
import fr.evvanix.conduit.activities.ui.DrawerListItem;
import fr.evvanix.conduit.activities.ui.PDFViewerFragment;
import fr.evvanix.conduit.activities.ui.SearchLayoutFragment_;
import fr.evvanix.conduit.utils.ConduitConstants;
import fr.evvanix.conduit.utils.Log;
import fr.evvanix.conduit.utils.eventbus.DisplayProductPageEvent;
import fr.evvanix.conduit.utils.eventbus.OttoBus;
import fr.evvanix.conduit.utils.eventbus.SearchQueryReadyEvent;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

/**
 * Hosts the navigation drawer and swaps the content frame between search, catalogue, favourites
 * and PDF fragments. It also opens the product sheet and search results screens when bus events
 * arrive.
 */
@EActivity(R.layout.drawer_main)
@OptionsMenu(R.menu.activity_main)
public class MotherDrawerActivity extends ConduitActivity 
{
	static final String TAG = "MotherActivity";
	
	/** Event BUS **/	
	OttoBus bus;
	
	/*
	 * This is the layout for the drawer
	 */
	@ViewById(R.id.drawer_layout) DrawerLayout mDrawerLayout;
	
	/*
	 * This is the ListView hosting the drawer elements
	 */
	@ViewById(R.id.left_drawer) ListView mDrawerList;
	
	/*
	 * This element encapsulates the buttons on the ActionBar
	 * in charge of showing/hiding the drawer content 
	 */
	ActionBarDrawerToggle mDrawerToggle;
	
	/*
	 * The title in the App ActionBar
	 */
	CharSequence mTitle;
	
	CharSequence mDrawerTitle;
	
	/*
	 * Holds all the items in the drawer 
	 */
	List<DrawerListItem> mDrawerItemList;
	
	/*
	 * Current Fragment contained in the drawer
	 */
	Fragment mCurrentFragment;
	
	/*
	 *	Holds the index of the current Drawer position 
	 */
	int currentDrawerPosition;
	
	/*
	 * 	Used to refresh OptionsMenu on items 
	 */
	Activity myActivity;
	
	/* LIFECYCLE CALLBACKS */

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		/* Get the Bus instance and register this instance*/
		bus = OttoBus.getInstance();
		// The activity stays registered until onDestroy, so bus events reach it even while another
		// activity is on top.
		bus.register(this);
		
		/* Used to call the prepareOptionsMenu method */
		myActivity = this;
		
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		// Pairs with the register call in onCreate; without it the bus keeps a reference to a
		// destroyed activity.
		bus.unregister(this);
	}
    
    @AfterViews
    void initTitle()
    {
    	/* Sets the app title to the same as the drawer content */
    	mTitle = mDrawerTitle = getTitle();
    }
    
    @AfterViews
    void initDrawerListView()
    {    
    	/* Generate the ArrayList for the ListView display */
    	mDrawerItemList = new ArrayList<DrawerListItem>();
    	mDrawerItemList.add(new DrawerListItem(R.string.drawer_title_search, false, R.drawable.search_button_selector));
    	mDrawerItemList.add(new DrawerListItem(R.string.drawer_title_catalogue, false, R.drawable.catalogue_button_selector));
    	mDrawerItemList.add(new DrawerListItem(R.string.drawer_title_favorite, false, R.drawable.favorite_button_selector));
    	mDrawerItemList.add(new DrawerListItem(R.string.drawer_title_access, false, R.drawable.access_button_selector));
    	
    	mDrawerItemList.add(new DrawerListItem(R.string.drawer_title_access_access, true, R.drawable.pdf_accessoires));
    	mDrawerItemList.add(new DrawerListItem(R.string.drawer_title_access_normes, true, R.drawable.pdf_normes));
    	mDrawerItemList.add(new DrawerListItem(R.string.drawer_title_access_diametres, true, R.drawable.pdf_diametres));
    	

    	mDrawerList.setAdapter(new DrawerListAdapter(this, R.layout.drawer_list_item, mDrawerItemList));

        // The toggle and the first fragment are set up only after mDrawerItemList is filled, since
        // initContentLayout reads item 0 from the list.
        initDrawerToggle();
        initContentLayout();        
    }
    
    void initDrawerToggle(){
        /* ActionBarDrawerToggle ties together the the proper interactions
        between the sliding drawer and the action bar app icon */
        mDrawerToggle = new ActionBarDrawerToggle(
        this,                  		/* host Activity */
        mDrawerLayout,         		/* DrawerLayout object */
        R.drawable.ic_navigation_drawer,  	/* nav drawer image to replace 'Up' caret */
        R.string.drawer_open,  		/* "open drawer" description for accessibility */
        R.string.drawer_close  		/* "close drawer" description for accessibility */
        ) 
        {
        	 /** Called when a drawer has settled in a completely closed state. */
            @Override
            public void onDrawerClosed(View view) 
            {
                super.onDrawerClosed(view);
                getSupportActionBar().setTitle(mTitle);
                
                /* Refreshes the options menu */
            	ActivityCompat.invalidateOptionsMenu(myActivity);

            }

            /** Called when a drawer has settled in a completely open state. */
            @Override
            public void onDrawerOpened(View drawerView) 
            {
                super.onDrawerOpened(drawerView);

                /* Refreshes the options menu */
                ActivityCompat.invalidateOptionsMenu(myActivity);
            }
        };

        /* Set the drawer toggle as the DrawerListener */
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

    }
    
    void initContentLayout()
    {
    	/* Displays the corresponding layout at start */ 
        if(isFirstStart())
        {
        	// Start always shows search, because isFirstStart returns true on every start.
        	currentDrawerPosition = ConduitConstants.LEFT_DRAWER_ITEM_POSITION_SEARCH;
        	Fragment myFragment = new SearchLayoutFragment_();	        	
        	FragmentManager fragmentManager = getSupportFragmentManager();
        	
        	if(mCurrentFragment != null)
        	{
        		fragmentManager.beginTransaction().remove(mCurrentFragment).commit();
        		mCurrentFragment = null;
        	}
        	
        	fragmentManager.beginTransaction().replace(R.id.content_frame, myFragment).commit();
        	mCurrentFragment = myFragment;
         
	        mDrawerList.setItemChecked(ConduitConstants.LEFT_DRAWER_ITEM_POSITION_SEARCH, true);
	        // Calls the overridden setTitle so mTitle is updated too.
	        setTitle(this.getString(mDrawerItemList.get(ConduitConstants.LEFT_DRAWER_ITEM_POSITION_SEARCH).getTitleRes()));
	        mDrawerLayout.closeDrawer(mDrawerList);
        }
    }
    
    boolean isFirstStart()
    {
    	/* Every start is handled as a first start */
    	return true;
    }
  
	/*
	 *	This is a listener that will update the main and content(hopefully in the future ). 
	 */
	@ItemClick(R.id.left_drawer)	
	void selectItem(int position) 
	{
		// position indexes mDrawerItemList, so the LEFT_DRAWER_ITEM_POSITION constants must follow
		// the order the items are added in initDrawerListView. Tapping the current item or the
		// infos entry swaps no fragment.
		Log.i(TAG, "--> selectItem(position = " + position + ")");
		
		/* On ne change le fragment que si la position est differente et qu'elle ne correspond pas a la position des infos*/
		if( (currentDrawerPosition != position) && (position != ConduitConstants.LEFT_DRAWER_ITEM_POSITION_INFOS) ){
		
			/* Mis a jour de la position courante */
			currentDrawerPosition = position;
			// Each branch drops the previous fragment and puts the new one in R.id.content_frame.
			// mCurrentFragment always points to the last committed fragment so the next swap can
			// remove it.
			FragmentManager fragmentManager = getSupportFragmentManager();
			
			/* Replace the main content by the associated layout */
			 if(position == ConduitConstants.LEFT_DRAWER_ITEM_POSITION_SEARCH)
			 {
	        	Fragment myFragment = new SearchLayoutFragment_();	        	
	        	if(mCurrentFragment != null)
	        	{
	        		fragmentManager.beginTransaction().remove(mCurrentFragment).commit();
	        		mCurrentFragment = null;
	        	}       
	        	
	           	fragmentManager.beginTransaction().replace(R.id.content_frame, myFragment).commit();
	           	mCurrentFragment = myFragment;
	         }
			 
			 else if(position == ConduitConstants.LEFT_DRAWER_ITEM_POSITION_CATALOGUE)
			 {
				 Bundle myBundle = new Bundle();
				 // CatalogueFragment_ serves both catalogue and favourites. CONTENT_TYPE_KEY
				 // selects which: all products here, favourites below.
				 myBundle.putInt(CatalogueFragment.CONTENT_TYPE_KEY, CatalogueFragment.CONTENT_TYPE_ALL);
				 
				 
				 Fragment myFragment = new CatalogueFragment_();
				 myFragment.setArguments(myBundle);
				
	        	if(mCurrentFragment != null)
	        	{
	        		fragmentManager.beginTransaction().remove(mCurrentFragment).commit();
	        		mCurrentFragment = null;
	        	}       
	        	
	        	fragmentManager.beginTransaction().replace(R.id.content_frame, myFragment).commit();
	        	mCurrentFragment = myFragment;
	        	Log.i(TAG, "After prepareAllProductItems()");

			 }
			 
			 else if(position == ConduitConstants.LEFT_DRAWER_ITEM_POSITION_FAVORIS)
			 {
				Bundle myBundle = new Bundle();
				myBundle.putInt(CatalogueFragment.CONTENT_TYPE_KEY, CatalogueFragment.CONTENT_TYPE_FAVORITES);
				 
				Fragment myFragment = new CatalogueFragment_();
				myFragment.setArguments(myBundle);

				if(mCurrentFragment != null)
				{
					fragmentManager.beginTransaction().remove(mCurrentFragment).commit();
					mCurrentFragment = null;
				}       

				fragmentManager.beginTransaction().replace(R.id.content_frame, myFragment).commit();
				mCurrentFragment = myFragment;
			 }
			 else if(position == ConduitConstants.LEFT_DRAWER_ITEM_POSITON_ACCESSOIRES)
		     {
				 startPdfFragment(R.string.pdf_accessoires_path, fragmentManager);
		     }
			 
			 else if(position == ConduitConstants.LEFT_DRAWER_ITEM_POSITON_NORMES){
				 
				 startPdfFragment(R.string.pdf_normes_path, fragmentManager);
             }
			 
			 else if(position == ConduitConstants.LEFT_DRAWER_ITEM_POSITON_DIAMETRES){
				 
				 startPdfFragment(R.string.pdf_refdiametres_path, fragmentManager);
			 }
			 
			 /* Update selected Item in ListView */
			 mDrawerList.setItemChecked(position, true);

			 /* Update action bar title */
			 setTitle(this.getString(mDrawerItemList.get(position).getTitleRes()));        
		}
		else{
			Log.i(TAG, "Drawer Position is unchanged --> NO ACTION"); 
		}
		
		// The infos entry never becomes the current page: the highlight and the title go back to
		// currentDrawerPosition.
		if(position == ConduitConstants.LEFT_DRAWER_ITEM_POSITION_INFOS){
			
			/* On reaffiche le titre de la page courante mais on affiche les infos */
			mDrawerList.setItemChecked(currentDrawerPosition, true);
			setTitle(this.getString(mDrawerItemList.get(currentDrawerPosition).getTitleRes())); 			
			
		}

		/* Close the drawer */
		mDrawerLayout.closeDrawer(mDrawerList);
	}
	
	/**
	 * Offers a possibility to beautify PDF sequence into a method
	 * 
	 * @param stringRessource -> R.string.(id)
	 */
	void startPdfFragment(int stringRessource, FragmentManager fmgr){
		
		Fragment myFragment = new PDFViewerFragment();
		Bundle myBundle = new Bundle();
		// The bundle holds the R.string id of the path, not the path text itself.
		myBundle.putInt("pdf_file_path", stringRessource);
		myFragment.setArguments(myBundle);	        	
    	
    	if(mCurrentFragment != null){
    		fmgr.beginTransaction().remove(mCurrentFragment).commit();
    		mCurrentFragment = null;
    	}       
    	
    	fmgr.beginTransaction().replace(R.id.content_frame, myFragment).commit();
    	mCurrentFragment = myFragment;
	}



	/* ===================================== */
     
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // mDrawerToggle must already exist here; it is created by initDrawerToggle during the
        // @AfterViews setup.
        super.onPostCreate(savedInstanceState);

        /* Synchronise l'etat du toggle quand l'activite a fini de restaurer l'etat
        apres onRestoreInstance. */
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        /* L'application passe en paysage, il faut indiquer cela au toggle */
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
	public boolean onPrepareOptionsMenu(Menu menu) {
	    mDrawerLayout.isDrawerOpen(mDrawerList);
		return super.onPrepareOptionsMenu(menu);
	}
    
    /* Called when a particular item from the overflow menu is selected */
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        /*
         * The action bar home/up action should open or close the drawer.
         * ActionBarDrawerToggle will take care of this.
         */
        if (mDrawerToggle.onOptionsItemSelected(item))
            return true;

        // Handle action buttons
        return super.onOptionsItemSelected(item);
    }

    /**
     * Every title change goes through here so mTitle holds what onDrawerClosed puts back on the
     * action bar.
     */
    @Override
    public void setTitle(CharSequence title) 
    {
    	/* Mise a jour du tire et envoie a getSupportActionBar()
    	pour que cel s'affiche  */
        mTitle = title;
        getSupportActionBar().setTitle(mTitle);
    }
    
	@Subscribe public void displayProductPage(DisplayProductPageEvent ev)
	{
		Log.i(TAG, "displayProductPage() --> " + ev.productDetails.getNomProduit());

        /* Creation d'un Intent pour une nouvelle Activity */
        Intent myIntent = new Intent(this, ProductSheetDetailled_.class);

        /* bundle utilise pour ajouter le ProductDetails dans l'Intent */
        Bundle myBundle = new Bundle();
        // This key must match the one ProductSheetDetailled_ reads. productDetails must be
        // Serializable to go into the bundle.
        myBundle.putSerializable("fr.evvanix.conduit.productdetails", ev.productDetails);     
        myIntent.putExtras(myBundle);

        /* Demarrage de la productSheetDetailed Activity */
        startActivity(myIntent);
	}
	
	@Subscribe public void querySearchResult(SearchQueryReadyEvent ev)
    {
        Intent simpleStartDetailActivity = new Intent(this, SearchResultsActivity_.class);
        // This key must match the one SearchResultsActivity_ reads.
        simpleStartDetailActivity.putExtra("CONTENT_REQUEST_KEY", ev.query);
        startActivity(simpleStartDetailActivity);
    }
}
