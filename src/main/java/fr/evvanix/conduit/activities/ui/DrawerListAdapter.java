/*
 * Adapter that builds the navigation drawer rows from DrawerListItem values. A new row inflates
 * the supplied layout inside a fresh LinearLayout, while a recycled row is reused as it is. Each
 * call then sets the title, the icon, the visibility of the indent marker and the text colour.
 */
package fr.evvanix.conduit.activities.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.evvanix.conduit.R;

import java.util.List;

public class DrawerListAdapter extends ArrayAdapter<DrawerListItem> {
	
    /**
     * The context is kept to read colours, and resource is the row layout inflated into each new
     * wrapper.
     */
    private Context context; 
    private int resource;
    private LayoutInflater mInflator;

	public DrawerListAdapter(Context context, int resource, List<DrawerListItem> objects) {
        
		super(context, resource, objects);
        this.context = context;
        this.resource = resource;
        this.mInflator = LayoutInflater.from(context);
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		
        DrawerListItem item = getItem(position);
        
        LinearLayout rowView;
        ImageView indentImage;
        ImageView iconImage;
        TextView titleTextView;
        
        if (convertView == null) {
        	
        	// attachToRoot is true, so the inflated layout becomes a child of this wrapper. The
        	// cast of convertView to LinearLayout relies on this, because every row this adapter
        	// hands out is such a wrapper.
        	rowView = new LinearLayout(getContext());       	
        	mInflator.inflate(resource, rowView, true);
        	
        } else {
        	rowView = (LinearLayout)convertView;
        
        }
        
        // The child views are looked up again on every call, because no holder is cached on the
        // row.
        indentImage = (ImageView) rowView.findViewById(R.id.drawer_intent);
        iconImage = (ImageView) rowView.findViewById(R.id.drawer_item_icon);
        titleTextView = (TextView)rowView.findViewById(R.id.drawer_item_title);    
        titleTextView.setText(item.getTitleRes());
        
        // Indented items show the marker image and take the accessoires text colour selector; the
        // others get the layout's text colour back, since a recycled row may have had the selector.
        if (item.getIndent()) {
        	indentImage.setVisibility(View.VISIBLE);
        	ColorStateList csl = context.getResources().getColorStateList(R.color.drawer_item_accessoires_textcolor_selector);
        	titleTextView.setTextColor(csl);
        } else {
        	indentImage.setVisibility(View.GONE);
        	titleTextView.setTextColor(context.getResources().getColor(R.color.text_color_dark));
        }
        
        // The icon is set on every call so a recycled row never keeps the previous item's icon.
        iconImage.setImageResource(item.getIconRes());
        
        return rowView;
	}

}
