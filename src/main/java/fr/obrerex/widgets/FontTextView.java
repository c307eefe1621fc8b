/*
 * Text view, built on JellyBeanSpanFixTextView, that draws its text in a typeface loaded from the
 * app's assets and can show it in capitals, configured through the FontTextView styleable
 * attributes. The attribute-taking constructors apply the font first, then the text resource and
 * the caps flag. A font path is a class-wide prefix joined to the view's own font name or a
 * class-wide default, and loaded typefaces are cached in a static map shared by every
 * FontTextView. The caps flag can also be changed at runtime, but only through later setText
 * calls.
 */
package fr.obrerex.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import fr.obrerex.staticlibrary.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FontTextView extends JellyBeanSpanFixTextView {
	private static final String TAG = "FontTextView";

	private static final String DEFAULT_FONT_PATH_PREFIX = "fonts/";

	/**
	 * Shared by all FontTextViews and independent of the other widget classes; it is read only
	 * when a font is applied.
	 */
	private static String sCurrentFontPathPrefix = DEFAULT_FONT_PATH_PREFIX;

	private static String sDefaultFont = null;

	private boolean mIsAllCaps = false;

	/**
	 * Keyed by full asset path; a failed load leaves no entry, so the same path is tried again on
	 * the next request.
	 */
	private static Map<String, Typeface> sFontsCache = new HashMap<String, Typeface>();

	/**
	 * Skips attribute handling, so neither a custom nor a default font is applied here.
	 */
	public FontTextView(final Context context) {
		super(context);
	}

	public FontTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		setCustomFont(attrs);
		setTextFromRessources(attrs);
	}

	public FontTextView(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
		setCustomFont(attrs);
		setTextFromRessources(attrs);
	}

	private void setCustomFont(final AttributeSet attrs) {
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
				R.styleable.FontTextView);

		// Absent means enabled; without a customFont attribute the null name makes
		// setCustomTypeface use the class default, if one is set.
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
			// Only loads and caches the typeface; the value it returns here is unused.
			setCustomFont(assets);
			int style;
			// Carries over the view's current style, e.g. bold stays bold in the new face, with
			// NORMAL when no typeface is set.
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
		// In the layout editor this returns null without touching the cache.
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
		// Re-sets the text from construction, which ran before this flag was read, so it gets
		// uppercased below API 14. From API 14 on, caps mode shows it in capitals.
		if (mIsAllCaps) {
			setText(getText());
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				setAllCaps(true);
			}
		}
		attributes.recycle();
	}

	public void setTextFromRessourceName(String textRessource) {
		// Looks up the name among the app package's string resources; 0 means not found, and the
		// text is then left unchanged.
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
		FontTextView.sDefaultFont = defaultFont;
	}

	public boolean isIsAllCaps() {
		return mIsAllCaps;
	}

	/**
	 * Changes only the flag: current text is not re-set and setAllCaps is not called, so it takes
	 * effect below API 14 on the next setText, and on API 14 and later setText ignores it.
	 */
	public void setIsAllCaps(boolean isAllCaps) {
		mIsAllCaps = isAllCaps;
	}

	@Override
	public void setText(CharSequence text, TextView.BufferType type) {

		// Below API 14 the text is uppercased with Locale.US for locale-independent results, and
		// toString drops any spans.
		if (text != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH
				&& mIsAllCaps) {
			text = text.toString().toUpperCase(Locale.US);
		}
		super.setText(text, type);
	}

}
