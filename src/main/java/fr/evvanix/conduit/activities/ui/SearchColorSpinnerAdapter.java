/*
 * Spinner adapter for colour choices. It customises only the drop-down rows, which show a swatch
 * image, the colour name and the RAL code in parentheses. The closed spinner uses ArrayAdapter's
 * default view for the given resource, which displays each item's toString, that is, its colour
 * name.
 */
package fr.evvanix.conduit.activities.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import fr.evvanix.conduit.R;

import java.util.ArrayList;

public class SearchColorSpinnerAdapter extends ArrayAdapter<SearchColorSpinnerItem> {
    private Activity context;
    /**
     * The same list given to the superclass. getDropDownView reads the row's item from it
     * directly.
     */
    ArrayList<SearchColorSpinnerItem> list;

    public SearchColorSpinnerAdapter(Activity context, int resource,
            ArrayList<SearchColorSpinnerItem> list) {
        super(context, resource, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A new row is inflated only when there is none to recycle. Otherwise the recycled one is
        // refilled below.
        if (row == null) {
            LayoutInflater inflater =
                    context.getLayoutInflater();
            row = inflater.inflate(R.layout.search_couleur_spinner_row, parent,
                    false);
        }

        SearchColorSpinnerItem item = list.get(position);
        ImageView colorImage = (ImageView) row.findViewById(R.id.color_image);
        TextView colorTitle = (TextView) row.findViewById(R.id.color_title);
        TextView colorRal = (TextView) row.findViewById(R.id.color_ral);
        // An image resource id of 0 means the colour has no swatch, so the image is hidden with
        // GONE. Other rows set it visible again, because a recycled row may have hidden it.
        if (item.getColorImageResId() == 0) {
            colorImage.setVisibility(View.GONE);
        } else {
            colorImage.setVisibility(View.VISIBLE);
            colorImage.setImageResource(item.getColorImageResId());
        }
        colorTitle.setText(item.getColorName());
        // An empty RAL code clears the text. Otherwise a code such as "9010" is shown as "(9010)".
        if (item.getColorRal().equals("")) {
            colorRal.setText("");
        } else {
            colorRal.setText("(" + item.getColorRal() + ")");
        }
        return row;
    }

}
