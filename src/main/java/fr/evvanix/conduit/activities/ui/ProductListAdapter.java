/*
 * List adapter for the catalogue rows, backed by its own list that clear and addAll change.
 * Callers must call notifyDataSetChanged afterwards. Each row shows a section header when its
 * section differs from the previous row's, and a top separator line otherwise. It also loads the
 * thumbnail from the app assets and fills in the label, the "Ref. " reference and the favourite
 * marker.
 */
package fr.evvanix.conduit.activities.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.evvanix.conduit.R;
import fr.obrerex.image.ObreRexImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ProductListAdapter extends BaseAdapter {

	/**
	 * addAll copies the item references into this list, so later changes to the caller's list do
	 * not reach the adapter.
	 */
	private final List<ProductListItem> mProductList = new ArrayList<ProductListItem>();

	private LayoutInflater mInflator;

	int resId;

	public ProductListAdapter(Context context) {
		mInflator = LayoutInflater.from(context);
		resId = R.layout.product_item_layout;
	}
	
	public void addAll(List<ProductListItem> items) {
		mProductList.addAll(items);
	}
	
	public void clear() {
		mProductList.clear();
	}

	@Override
	public int getCount() {
		return mProductList.size();
	}

	@Override
	public Object getItem(int position) {
		return mProductList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports -1, so the ids cannot tell rows apart.
		return -1;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		if (view == null) {
			view = mInflator.inflate(resId, parent, false);
		}

		// get the current and previous items, and current sectionId

		ProductListItem viewItem = (ProductListItem) getItem(position);
		ProductListItem previousItem = null;

		// previousItem stays null at position 0. The header test below checks position == 0 first,
		// so it is never dereferenced there.
		if (position > 0) {
			previousItem = (ProductListItem) getItem(position - 1);
		}

		final int currentSectionId = viewItem.getSectionId();

		// Find all the views in product_item_layout

		LinearLayout sectionHeaderLayout = (LinearLayout) view
				.findViewById(R.id.section_header);
		TextView sectionHeaderTitleTextView = (TextView) view
				.findViewById(R.id.section_header_title);
		View topLineView = view.findViewById(R.id.product_item_top_line);
		final ObreRexImageView productPreviewImageView = (ObreRexImageView) view
				.findViewById(R.id.product_preview);
		TextView productLabelTextView = (TextView) view
				.findViewById(R.id.product_label);
		TextView productReferenceTextView = (TextView) view
				.findViewById(R.id.product_reference);
		ImageView isFavoriteImageView = (ImageView) view
				.findViewById(R.id.is_favorite_picto);

		// Set the visibility of views according to the position

		if (position == 0 || currentSectionId != previousItem.getSectionId()) {
			sectionHeaderTitleTextView.setText(viewItem.getSectionTitle());
			sectionHeaderLayout.setVisibility(View.VISIBLE);
			topLineView.setVisibility(View.GONE);
		} else {
			sectionHeaderLayout.setVisibility(View.GONE);
			topLineView.setVisibility(View.VISIBLE);
		}

		productPreviewImageView.loadView(
				"file:///android_asset" + File.separator + "photos_produits" + File.separator
						+ "thumbs" + File.separator + viewItem.getImage(),
				R.drawable.ic_launcher,

				R.drawable.ic_launcher);
		productLabelTextView.setText(viewItem.getLabel());
		
		String reference = "Ref. " + viewItem.getReference();
		productReferenceTextView.setText(reference);

		// INVISIBLE rather than GONE keeps the marker's space, so text lays out the same whether
		// or not the product is a favourite.
		final int visibility = (viewItem.isFavorite()) ? View.VISIBLE
				: View.INVISIBLE;
		isFavoriteImageView.setVisibility(visibility);

		return view;
	}

}
