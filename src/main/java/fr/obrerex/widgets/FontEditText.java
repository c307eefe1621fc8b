/*
 * Edit field that uses a typeface loaded from the app's assets and can force its content to
 * capitals, configured through the FontTextView styleable attributes. The attribute-taking
 * constructors apply the font first, then the text resource and the caps flag. A font path is a
 * class-wide prefix joined to either the view's own font name or a class-wide default, and loaded
 * typefaces are kept in a static cache shared by every FontEditText. Capitals come from an added
 * input filter from API 14 on, and below API 14 from the setText override, which covers only text
 * set in code, not typed input.
 */
package fr.obrerex.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import fr.obrerex.staticlibrary.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FontEditText extends EditText {
	private static final String TAG = "FontTextView";

	private static final String DEFAULT_FONT_PATH_PREFIX = "fonts/";

	/**
	 * Class-wide and separate from the prefixes of FontButton and FontTextView; it is read each
	 * time setCustomTypeface builds a path.
	 */
	private static String sCurrentFontPathPrefix = DEFAULT_FONT_PATH_PREFIX;

	private static String sDefaultFont = null;

	private boolean mIsAllCaps = false;

	/**
	 * Maps the full asset path to its loaded typeface; failed loads are not stored, so they are
	 * attempted again next time.
	 */
	private static Map<String, Typeface> sFontsCache = new HashMap<String, Typeface>();

	/**
	 * Applies no attributes, so this view gets no custom font unless setCustomTypeface is called
	 * later.
	 */
	public FontEditText(final Context context) {
		super(context);
	}

	public FontEditText(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		setCustomFont(attrs);
		setTextFromRessources(attrs);
	}

	public FontEditText(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
		setCustomFont(attrs);
		setTextFromRessources(attrs);
	}

	private void setCustomFont(final AttributeSet attrs) {
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
				R.styleable.FontTextView);

		// Defaults to true when the attribute is absent; a null customFont then lets the class
		// default font apply.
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
			// Warms the cache only; its return value is ignored and the same path is fetched again
			// below.
			setCustomFont(assets);
			int style;
			// Preserves the current style flags such as bold, using NORMAL when the view has no
			// typeface.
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
		// Layout editor previews skip asset loading and get null.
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
		// Text set during super construction was not uppercased, since the flag was still false
		// then. From API 14 on, an added caps filter uppercases it here and in later input, since
		// caps mode does not transform an edit field's text.
		if (mIsAllCaps) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				// The existing filters are copied with one extra slot, so filters such as a length
				// limit stay in place and the caps filter runs last.
				InputFilter[] filters = Arrays.copyOf(getFilters(), getFilters().length + 1);
				filters[filters.length - 1] = new InputFilter.AllCaps();
				setFilters(filters);
			}
			setText(getText());
		}
		attributes.recycle();
	}

	public void setTextFromRessourceName(String textRessource) {
		// A name with no matching string resource gives 0, and the text is then left unchanged.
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
		FontEditText.sDefaultFont = defaultFont;
	}

	@Override
	public void setText(CharSequence text, TextView.BufferType type) {

		// Only text passed to setText is uppercased here; Locale.US gives the same result on every
		// device locale, and toString drops spans.
		if (text != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH
				&& mIsAllCaps) {
			text = text.toString().toUpperCase(Locale.US);
		}
		super.setText(text, type);
	}
}
