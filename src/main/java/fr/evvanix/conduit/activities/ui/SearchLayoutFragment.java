/*
 * Builds a search form of cascading spinners and two checkboxes, and publishes the chosen criteria
 * on a shared event bus when the validate action in the options menu is tapped. AndroidAnnotations
 * inflates search_layout, injects the annotated views and then calls initControlValues, which
 * fills each spinner from an array resource and attaches its listener. The left placement spinner
 * swaps the arrays behind the right placement, conduit type and characteristic spinners. The type
 * and characteristic spinners push matching selections onto each other. onCreate must run first,
 * since it creates the query and registers with the bus, and onDestroy undoes that registration.
 */
package fr.evvanix.conduit.activities.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;

import fr.evvanix.conduit.R;
import fr.evvanix.conduit.utils.Log;
import fr.evvanix.conduit.utils.eventbus.OttoBus;
import fr.evvanix.conduit.utils.eventbus.SearchQueryReadyEvent;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.search_layout)
public class SearchLayoutFragment extends Fragment
{
	static final String	TAG	= "SearchLayoutFragment";

	/**
	 * Obtained and registered in onCreate and unregistered in onDestroy, so events reach this
	 * fragment only between those two callbacks.
	 */
	OttoBus						bus;
	/**
	 * One instance is created in onCreate and refilled on every validation, so each posted event
	 * carries this same object rather than a snapshot.
	 */
	public SearchProductQuery	query;

	@ViewById(R.id.modepose_spinner_left)
	Spinner						modePoseSpinnerLeft;

	@ViewById(R.id.modepose_spinner_right)
	Spinner						modePoseSpinnerRight;

	@ViewById(R.id.typeconduit_spinner)
	Spinner						typeConduitSpinner;

	@ViewById(R.id.caracteristique_spinner)
	Spinner						caracteristiqueSpinner;

	@ViewById(R.id.diametre_spinner)
	Spinner						diametreSpinner;

	@ViewById(R.id.couleur_spinner)
	Spinner						couleurSpinner;

	@ViewById(R.id.prefile_checkbox)
	CheckBox					prefileCheckbox;

	@ViewById(R.id.tirefil_checkbox)
	CheckBox					tirefilCheckbox;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		query = new SearchProductQuery();
		bus = OttoBus.getInstance();
		bus.register(this);

		setHasOptionsMenu(true);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		bus.unregister(this);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		Log.i(TAG, "onCreateOptionsMenu()");
		// Group 0 and order 0; onOptionsItemSelected matches on the item id action_validate.
		MenuItem item = menu.add(0, R.id.action_validate, 0, R.string.action_validate);
		MenuItemCompat.setActionView(item, R.layout.ab_search_actionview);

		// A custom action view takes over the item's taps, so the menu callback would not fire by
		// itself; this listener forwards the click to onOptionsItemSelected so both paths share
		// one handler.
		MenuItemCompat.getActionView(item).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				onOptionsItemSelected(item);
			}
		});
		// ALWAYS keeps the validate control in the action bar instead of the overflow menu.
		MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean result;
		Log.d(TAG, "Fragment.onOptionsItemSelected");

		switch (item.getItemId())
		{
			case R.id.action_validate:
				handleSearchQuery();
				result = true;
				break;

			default:
				// Other ids go to the base Fragment implementation, which returns false.
				result = super.onOptionsItemSelected(item);
				break;
		}
		return result;
	}

	/**
	 * Reads every widget at the moment of validation rather than tracking changes, so the
	 * selection listeners are not needed to keep query current.
	 */
	void handleSearchQuery()
	{
		query.setModePoseLeft(modePoseSpinnerLeft.getSelectedItem().toString());
		query.setModePoseRight(modePoseSpinnerRight.getSelectedItem().toString());
		query.setTypeConduit(typeConduitSpinner.getSelectedItem().toString());
		query.setCaracteristique(caracteristiqueSpinner.getSelectedItem().toString());
		// The diameter is stored as the selected position, not its label: picking the third entry
		// stores 2.
		query.setDiametre(diametreSpinner.getSelectedItemPosition());
		query.setCouleur(couleurSpinner.getSelectedItem().toString());
		query.setPrefile(prefileCheckbox.isChecked());
		query.setTirefil(tirefilCheckbox.isChecked());
		// Subscribers receive the query through SearchQueryReadyEvent, and nothing is returned to
		// the caller.
		bus.post(new SearchQueryReadyEvent(query));
	}

	/**
	 * Builds the color rows in display order, so a row's index here is its spinner position. The
	 * first row passes 0 instead of a drawable id and an empty code, and colors without a RAL
	 * reference also get an empty code.
	 */
	ArrayList<SearchColorSpinnerItem> populateColorSpinner()
	{
		ArrayList<SearchColorSpinnerItem> colorSpinnerRows = new ArrayList<SearchColorSpinnerItem>();

		colorSpinnerRows.add(new SearchColorSpinnerItem(0, "non définie", ""));

		colorSpinnerRows.add(new SearchColorSpinnerItem(R.drawable.bullet_acier, "Acier", ""));
		colorSpinnerRows.add(new SearchColorSpinnerItem(R.drawable.bullet_blanc_9010, "Blanc", "RAL 9010"));
		colorSpinnerRows.add(new SearchColorSpinnerItem(R.drawable.bullet_bleu_5010, "Bleu", "RAL 5010"));
		colorSpinnerRows.add(new SearchColorSpinnerItem(R.drawable.bullet_grisirl_7035, "Gris IRL", "RAL 7035"));
		colorSpinnerRows.add(new SearchColorSpinnerItem(R.drawable.bullet_grisduogliss_7012, "Gris duogliss", "RAL 7012"));
		colorSpinnerRows.add(new SearchColorSpinnerItem(R.drawable.bullet_grisplexo_7035, "Gris plexo", "RAL 7035"));
		colorSpinnerRows.add(new SearchColorSpinnerItem(R.drawable.bullet_grisstandard_7024, "Gris standard", "RAL 7024"));
		colorSpinnerRows.add(new SearchColorSpinnerItem(R.drawable.bullet_ivoire_1015, "Ivoire", "RAL 1015"));
		colorSpinnerRows.add(new SearchColorSpinnerItem(R.drawable.bullet_marron_8014, "Marron", "RAL 8014"));
		colorSpinnerRows.add(new SearchColorSpinnerItem(R.drawable.bullet_noir, "Noir", ""));
		colorSpinnerRows.add(new SearchColorSpinnerItem(R.drawable.bullet_noir_gris, "Noir à bandes grises", ""));
		colorSpinnerRows.add(new SearchColorSpinnerItem(R.drawable.bullet_rouge_2002, "Rouge", "RAL 2002"));
		colorSpinnerRows.add(new SearchColorSpinnerItem(R.drawable.bullet_vert_6029, "Vert", "RAL 6029"));

		return colorSpinnerRows;
	}

	@AfterViews
	void initControlValues()
	{
		Context context = getActivity();
		if (context != null)
		{
			//
			// Mode de pose left
			//
			ArrayAdapter<CharSequence> modePoseLeftAdapter = ArrayAdapter.createFromResource(context, R.array.modepose_spinner_left_choices, R.layout.spinner_item);
			// The closed spinner draws with the app's spinner_item layout, while the open list
			// uses the platform dropdown row.
			modePoseLeftAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			modePoseSpinnerLeft.setAdapter(modePoseLeftAdapter);

			// This listener has no change check, so it acts on every report, including the
			// spinner's first one at layout, and reloads the three dependent spinners each time.
			modePoseSpinnerLeft.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			{
				int	prevpos	= 0;

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
				{
					Log.i(TAG, "--> onItemSelected(), pos = " + pos + ", id = " + id);
					prevpos = pos;
					processItemSelectModePoseLeft(pos);
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0)
				{
					Log.i(TAG, "--> onNothingSelected()");
				}
			});

			//
			// Mode de pose right
			//
			ArrayAdapter<CharSequence> modePoseRightAdapter = ArrayAdapter.createFromResource(context,
					R.array.modepose_spinner_right_choices_saillie, R.layout.spinner_item);
			modePoseRightAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			modePoseSpinnerRight.setAdapter(modePoseRightAdapter);

			modePoseSpinnerRight.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			{
				// Starts at 0 to match the default selection, so a report of position 0 before any
				// change is ignored. The value survives the adapter swaps in
				// processItemSelectModePoseLeft because this listener is never replaced.
				int	prevpos	= 0;

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
				{
					Log.i(TAG, "--> onItemSelected(), pos = " + pos + ", id = " + id);
					if (prevpos != pos)
					{
						prevpos = pos;
						processItemSelectModePoseRight(pos);
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0)
				{
					Log.i(TAG, "--> onNothingSelected()");
				}
			});

			//
			// Type conduit
			//
			ArrayAdapter<CharSequence> typeConduitSpinnerAdapter = ArrayAdapter.createFromResource(context,
					R.array.typeconduit_spinner_choices_saillie, R.layout.spinner_item);
			typeConduitSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			typeConduitSpinner.setAdapter(typeConduitSpinnerAdapter);

			// Like the left listener, this one has no prevpos check, so every report from the type
			// spinner realigns the characteristic spinner.
			typeConduitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			{
				int	prevpos	= 0;

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
				{
					Log.i(TAG, "--> onItemSelected(), pos = " + pos + ", id = " + id);
					prevpos = pos;
					processItemSelectTypeConduit(pos);
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0)
				{
					Log.i(TAG, "--> onNothingSelected()");
				}
			});

			//
			// Caracteristiques
			//
			ArrayAdapter<CharSequence> caracteristiqueSpinnerAdapter = ArrayAdapter.createFromResource(context,
					R.array.caracteristique_spinner_choices_saillie, R.layout.spinner_item);
			caracteristiqueSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			caracteristiqueSpinner.setAdapter(caracteristiqueSpinnerAdapter);

			caracteristiqueSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			{
				int	prevpos	= 0;

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
				{
					Log.i(TAG, "--> onItemSelected(), pos = " + pos + ", id = " + id);
					// Each of the type and characteristic spinners sets the other's selection;
					// this check skips reports that repeat the last seen position.
					if (prevpos != pos)
					{
						prevpos = pos;
						processItemSelectCaracteristique(pos);
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0)
				{
					Log.i(TAG, "--> onNothingSelected()");
				}
			});

			//
			// Diametre
			//
			ArrayAdapter<CharSequence> diametreSpinnerAdapter = ArrayAdapter.createFromResource(context, R.array.diametre_spinner_choices,
					R.layout.spinner_item);
			diametreSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			diametreSpinner.setAdapter(diametreSpinnerAdapter);

			diametreSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			{
				int	prevpos	= 0;

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
				{
					Log.i(TAG, "--> onItemSelected(), pos = " + pos + ", id = " + id);
					if (prevpos != pos)
					{
						prevpos = pos;
						processItemSelectDiametre(pos);
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0)
				{
					Log.i(TAG, "--> onNothingSelected()");
				}
			});

			//
			// Couleur
			//
			SearchColorSpinnerAdapter couleurSpinnerAdapter = new SearchColorSpinnerAdapter(getActivity(), R.layout.spinner_item,
					populateColorSpinner());
			couleurSpinner.setAdapter(couleurSpinnerAdapter);

			couleurSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			{
				int	prevpos	= 0;

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
				{
					Log.i(TAG, "--> onItemSelected(), pos = " + pos + ", id = " + id);
					if (prevpos != pos)
					{
						prevpos = pos;
						processItemSelectCouleur(pos);
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0)
				{
					Log.i(TAG, "--> onNothingSelected()");
				}
			});

			//
			// Préfile
			//
			prefileCheckbox.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					CheckBox checkbox = (CheckBox) v;
					prefileValueChanged(checkbox.isChecked());
				}
			});

			//
			// Tire-fil
			//
			tirefilCheckbox.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					CheckBox checkbox = (CheckBox) v;
					tirefilValueChanged(checkbox.isChecked());
				}
			});
		}
		else
		{
			Log.e(TAG, "Context is null, cannot retrieve resources to initiate values");
		}
	}

	/**
	 * Maps the left placement position to three array resources: 0 and any unknown position use
	 * the saillie arrays, 1 uses the encastre arrays, and 2 uses the enterre arrays with the right
	 * spinner hidden. Each dependent spinner then gets a fresh adapter, which puts its selection
	 * back on the first entry.
	 */
	void processItemSelectModePoseLeft(int pos)
	{
		int arrayResourceSpinnerRight;
		int arrayResourceSpinnerTypeConduit;
		int arrayResourceSpinnerCaract;

		switch (pos)
		{
			case 0:
				modePoseSpinnerRight.setVisibility(View.VISIBLE);
				arrayResourceSpinnerRight = R.array.modepose_spinner_right_choices_saillie;
				arrayResourceSpinnerTypeConduit = R.array.typeconduit_spinner_choices_saillie;
				arrayResourceSpinnerCaract = R.array.caracteristique_spinner_choices_saillie;
				break;

			case 1:
				modePoseSpinnerRight.setVisibility(View.VISIBLE);
				arrayResourceSpinnerRight = R.array.modepose_spinner_right_choices_encastre;
				arrayResourceSpinnerTypeConduit = R.array.typeconduit_spinner_choices_encastre;
				arrayResourceSpinnerCaract = R.array.caracteristique_spinner_choices_encastre;
				break;

			case 2:
				// INVISIBLE hides the right spinner but keeps its space in the layout. It still
				// receives the nondef array, so it always holds an adapter.
				modePoseSpinnerRight.setVisibility(View.INVISIBLE);
				arrayResourceSpinnerRight = R.array.modepose_spinner_right_choices_nondef;
				arrayResourceSpinnerTypeConduit = R.array.typeconduit_spinner_choices_enterre;
				arrayResourceSpinnerCaract = R.array.caracteristique_spinner_choices_enterre;
				break;

			default:
				Log.e(TAG, "processItemSectModePoseLeft(): unknown position !!!");
				modePoseSpinnerRight.setVisibility(View.VISIBLE);
				arrayResourceSpinnerRight = R.array.modepose_spinner_right_choices_saillie;
				arrayResourceSpinnerTypeConduit = R.array.typeconduit_spinner_choices_saillie;
				arrayResourceSpinnerCaract = R.array.caracteristique_spinner_choices_saillie;
				break;
		}

		Context context = getActivity();

		ArrayAdapter<CharSequence> newModePoseRightAdapter = ArrayAdapter.createFromResource(context, arrayResourceSpinnerRight,
				R.layout.spinner_item);
		newModePoseRightAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		modePoseSpinnerRight.setAdapter(newModePoseRightAdapter);

		ArrayAdapter<CharSequence> newTypeConduitAdapter = ArrayAdapter.createFromResource(context, arrayResourceSpinnerTypeConduit,
				R.layout.spinner_item);
		newTypeConduitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typeConduitSpinner.setAdapter(newTypeConduitAdapter);

		ArrayAdapter<CharSequence> newCaracAdapter = ArrayAdapter.createFromResource(context, arrayResourceSpinnerCaract, R.layout.spinner_item);
		newCaracAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		caracteristiqueSpinner.setAdapter(newCaracAdapter);
	}

	void processItemSelectModePoseRight(int pos)
	{
		Log.i(TAG, "processItemSelectModePoseRight() pos = " + pos);
	}

	/**
	 * Matches on the selected label, not on pos, and moves the characteristic spinner to an index
	 * within whatever array is loaded. cintrables gives 2 when the left spinner is at position 2
	 * and 1 otherwise; rigides gives 2, enterrés gives 1, and any other label gives 0. For
	 * example, left at 0 with cintrables selected puts the characteristic spinner on index 1.
	 */
	void processItemSelectTypeConduit(int pos)
	{
		Log.i(TAG, "processItemSelectTypeConduit() pos = " + pos);
		int selection;
		String selectedTypeConduit = typeConduitSpinner.getSelectedItem().toString();

		// Handle behavior
		if (selectedTypeConduit.equals("cintrables"))
		{
			if (modePoseSpinnerLeft.getSelectedItemPosition() == 2)
				selection = 2;
			else
				selection = 1;
		}
		else if (selectedTypeConduit.equals("rigides"))
			selection = 2;
		else if (selectedTypeConduit.equals("enterrés"))
			selection = 1;
		else
			selection = 0;

		caracteristiqueSpinner.setSelection(selection);
	}

	/**
	 * Applies the reverse mapping, from characteristic label to type index. ICTA/ICA/TINB/TIIB
	 * gives 2 with the left spinner at position 2 and 1 otherwise; IRL/MRL gives 2, and TPC gives
	 * 1. With left at 1 and TPC selected, the type spinner moves to index 1.
	 */
	void processItemSelectCaracteristique(int pos)
	{
		Log.i(TAG, "processItemSelectCaracteristique() pos = " + pos);
		int selection;
		String selectedCarac = caracteristiqueSpinner.getSelectedItem().toString();

		// Handle behavior
		if (selectedCarac.equals("ICTA/ICA/TINB/TIIB"))
		{
			if (modePoseSpinnerLeft.getSelectedItemPosition() == 2)
				selection = 2;
			else
				selection = 1;
		}
		else if (selectedCarac.equals("IRL/MRL"))
			selection = 2;
		else if (selectedCarac.equals("TPC"))
			selection = 1;
		else
			selection = 0;

		// Unmatched labels give 0 and leave the type spinner as it is, whereas
		// processItemSelectTypeConduit does move its target to 0.
		if (selection > 0)
			// Update Type de conduit
			typeConduitSpinner.setSelection(selection);
	}

	void processItemSelectDiametre(int pos)
	{

	}

	void processItemSelectCouleur(int pos)
	{

	}

	/**
	 * Only logs. handleSearchQuery reads the checkbox state directly, so nothing here feeds the
	 * query.
	 */
	void prefileValueChanged(boolean checkboxChecked)
	{
		Log.i(TAG, "perfileValueChanged: " + checkboxChecked);
	}

	/**
	 * Does the same as prefileValueChanged, for the tire-fil checkbox.
	 */
	void tirefilValueChanged(boolean checkboxChecked)
	{
		Log.i(TAG, "tirefilValueChanged: " + checkboxChecked);
	}
}
