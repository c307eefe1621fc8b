/*
 * Adds no behaviour of its own: each of the three constructors passes its arguments straight to
 * the matching TextView constructor, so it inflates from XML like a plain TextView.
 */
package fr.obrerex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The TextView base of FontTextView.
 */
public class JellyBeanSpanFixTextView extends TextView {

	public JellyBeanSpanFixTextView(final Context context) {
		super(context);
	}

	public JellyBeanSpanFixTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public JellyBeanSpanFixTextView(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
	}
}
