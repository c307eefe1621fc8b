package fr.obrerex.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * ImageView that shows the picture named by a file:///android_asset/ URI or a drawable, or the fail
 * image when the picture can't be read. The picture loads at once, so the loading image is never
 * on screen and is not set.
 */
public class ObreRexImageView extends ImageView {

	private static final String ASSET_URI_PREFIX = "file:///android_asset/";

	public ObreRexImageView(final Context context) {
		super(context);
	}

	public ObreRexImageView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public ObreRexImageView(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
	}

	public void loadView(final String uri, final int loadingRes, final int failRes) {
		Bitmap bitmap = null;
		if (uri != null && uri.startsWith(ASSET_URI_PREFIX)) {
			try (InputStream stream = getContext().getAssets().open(
					uri.substring(ASSET_URI_PREFIX.length()))) {
				bitmap = BitmapFactory.decodeStream(stream);
			} catch (final IOException e) {
				// Unreadable: the fail image is shown below.
			}
		}
		if (bitmap == null) {
			setImageResource(failRes);
		} else {
			setImageBitmap(bitmap);
		}
	}

	public void loadView(final int drawableRes, final int loadingRes, final int failRes) {
		setImageResource(drawableRes == 0 ? failRes : drawableRes);
	}
}
