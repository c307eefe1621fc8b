/*
 * Button that draws its label in a typeface loaded from the app's assets and can show its text in
 * capitals, both configured through the FontTextView styleable attributes. The attribute-taking
 * constructors apply the font first, then the text resource and the caps flag. A font path is a
 * class-wide prefix joined to either the view's own font name or a class-wide default, and each
 * typeface loaded is kept in a static cache shared by every FontButton. The static prefix and
 * default are read only when setCustomTypeface runs, so they must be set before inflation, and
 * changing them does not restyle views already built.
 */
package fr.obrerex.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import fr.obrerex.staticlibrary.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FontButton extends Button {
	private static final String TAG = "FontTextView";

	private static final String DEFAULT_FONT_PATH_PREFIX = "fonts/";

	/**
	 * Shared by every FontButton; FontEditText and FontTextView hold their own copies, so changing
	 * it here does not affect them.
	 */
	private static String sCurrentFontPathPrefix = DEFAULT_FONT_PATH_PREFIX;

	private static String sDefaultFont = null;

	private boolean mIsAllCaps = false;

	/**
	 * Keyed by full asset path, e.g. prefix "fonts/" and name "Title.ttf" give "fonts/Title.ttf";
	 * only successful loads are stored, so a missing file is retried on every request.
	 */
	private static Map<String, Typeface> sFontsCache = new HashMap<String, Typeface>();

	/**
	 * Reads no attributes, so no font is applied here, even when a default font is set, until
	 * setCustomTypeface is called.
	 */
	public FontButton(final Context context) {
		super(context);
	}

	public FontButton(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		setCustomFont(attrs);
		setTextFromRessources(attrs);
	}

	public FontButton(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
		setCustomFont(attrs);
		setTextFromRessources(attrs);
	}

	private void setCustomFont(final AttributeSet attrs) {
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
				R.styleable.FontTextView);

		// The custom font is on unless the attribute is false; with no customFont attribute
		// getString yields null, and setCustomTypeface falls back to the class default.
		final boolean customFontEnabled = typedArray.getBoolean(
				R.styleable.FontTextView_enablingCustomFont, true);
		if (customFontEnabled) {
			final String customFont = typedArray
					.getString(R.styleable.FontTextView_customFont);
			setCustomTypeface(customFont);
		}
		typedArray.recycle();
	}

	public void setCustomTypeface(final String customFont) {
		if (customFont != null || sDefaultFont != null) {
			String assets = null;
			if (customFont != null) {
				assets = sCurrentFontPathPrefix + customFont;
			} else if (sDefaultFont != null) {
				assets = sCurrentFontPathPrefix + sDefaultFont;
			}
			// The result is discarded: this call only loads and caches the typeface, and the call
			// below returns it from the cache.
			setCustomFont(assets);
			int style;
			// Keeps any bold or italic style already on the view, using NORMAL when no typeface is
			// set yet.
			final Typeface tf = getTypeface();
			if (tf == null) {
				style = Typeface.NORMAL;
			} else {
				style = tf.getStyle();
			}
			Typeface customFontTypeface = setCustomFont(assets);

			setTypeface(customFontTypeface, style);
		}
	}

	public synchronized Typeface setCustomFont(final String asset) {
		Typeface tf = null;
		// In the layout editor nothing is loaded and null is returned, leaving the cache
		// untouched.
		if (!isInEditMode()) {
			tf = sFontsCache.get(asset);
			if (tf == null) {
				try {
					tf = Typeface.createFromAsset(getContext().getAssets(),
							asset);
					sFontsCache.put(asset, tf);
				} catch (final Exception e) {
					e.printStackTrace();
					Log.e(TAG, "Could not get typeface: " + e.getMessage());
					tf = null;
				}

			}
		}
		return tf;
	}

	private void setTextFromRessources(final AttributeSet attrs) {
		TypedArray attributes = getContext().obtainStyledAttributes(attrs,
				R.styleable.FontTextView);

		final String textRessource = attributes
				.getString(R.styleable.FontTextView_textRessource);

		if (textRessource != null) {
			setTextFromRessourceName(textRessource);
		}
		mIsAllCaps = attributes.getBoolean(R.styleable.FontTextView_allCaps,
				false);
		// The super constructor set the text while this flag was still false, so it is set again
		// to be uppercased below API 14; from API 14 on, caps mode shows it in capitals.
		if (mIsAllCaps) {
			setText(getText());
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				setAllCaps(true);
			}
		}

		attributes.recycle();
	}

	public void setTextFromRessourceName(String textRessource) {
		// getIdentifier returns 0 for an unknown name, so a misspelled resource leaves the current
		// text as it was.
		final int resId = getResources().getIdentifier(textRessource, "string",
				getContext().getPackageName());
		if (resId > 0) {
			setText(getContext().getString(resId));
		}
	}

	public static String getCurrentFontPathPrefix() {
		return sCurrentFontPathPrefix;
	}

	public static void setCurrentFontPathPrefix(String currentFontPathPrefix) {
		sCurrentFontPathPrefix = currentFontPathPrefix;
	}

	public static String getDefaultFont() {
		return sDefaultFont;
	}

	public static void setDefaultFont(String defaultFont) {
		FontButton.sDefaultFont = defaultFont;
	}

	@Override
	public void setText(CharSequence text, TextView.BufferType type) {

		// Below API 14 the text itself is uppercased; from API 14 on it passes through unchanged and
		// the caps mode set from XML shows it in capitals.
		if (text != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH
				&& mIsAllCaps) {
			// toString drops any spans, and Locale.US keeps the case mapping the same whatever the
			// device locale.
			text = text.toString().toUpperCase(Locale.US);
		}
		super.setText(text, type);
	}

	/**
	 * Reports for either direction that the button cannot scroll horizontally.
	 */
	@Override
	public boolean canScrollHorizontally(int direction) {

		return false;
	}

}
