/*
 * Tests that FontTextView, FontButton and FontEditText take their typeface from the customFont
 * asset under fonts/ and their text from the string that textRessource names. With
 * enablingCustomFont set to false, the typeface stays at what a plain TextView has, but the text
 * is still set. A static default font set with setDefaultFont is used when no attribute gives one.
 * A second test checks that allCaps from the attributes shows the text in capitals.
 */
package fr.obrerex.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import fr.evvanix.conduit.AppTest;
import fr.evvanix.conduit.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class FontWidgetsTest extends AppTest {

    /**
     * enablingCustomFont is passed as text, "true" or "false", as it would be written in a layout.
     */
    static AttributeSet attributes(String enablingCustomFont) {
        return Robolectric.buildAttributeSet()
                .addAttribute(R.attr.customFont, "DejaVuSans.ttf")
                .addAttribute(R.attr.textRessource, "drawer_title_catalogue")
                .addAttribute(R.attr.enablingCustomFont, enablingCustomFont)
                .build();
    }

    /**
     * Gives null for a view with no typeface. Otherwise it gives the family name that
     * Robolectric's shadow records, which the assertions show to be the asset path.
     */
    static String font(TextView view) {
        return view.getTypeface() == null ? null
                : shadowOf(view.getTypeface()).getFontDescription().getFamilyName();
    }

    @Test
    public void widgetsTakeTheAssetFontAndTheNamedStringUnlessDisabled() {
        Context context = RuntimeEnvironment.getApplication();
        TextView[] widgets = {new FontTextView(context, attributes("true")),
                new FontButton(context, attributes("true")), new FontEditText(context, attributes("true"))};
        for (TextView widget : widgets) {
            assertEquals("fonts/DejaVuSans.ttf", font(widget));
            assertEquals("Catalogue", widget.getText().toString());
        }
        TextView plain = new FontTextView(context, attributes("false"));
        // Compares against a new plain TextView, so the test does not depend on what the
        // platform's default typeface is.
        assertEquals(font(new TextView(context)), font(plain));
        assertEquals("Catalogue", plain.getText().toString());

        // The default font is static and shared by every widget built afterwards, so it is reset
        // in finally to keep it from leaking into other tests.
        FontTextView.setDefaultFont("DejaVuSans.ttf");
        try {
            assertEquals("fonts/DejaVuSans.ttf",
                    font(new FontTextView(context, Robolectric.buildAttributeSet().build())));
        } finally {
            FontTextView.setDefaultFont(null);
        }
    }

    @Test
    public void allCapsFromXmlShowsTheTextInCapitals() {
        Context context = RuntimeEnvironment.getApplication();
        AttributeSet caps = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.textRessource, "drawer_title_catalogue")
                .addAttribute(R.attr.allCaps, "true")
                .build();
        TextView[] widgets = {new FontTextView(context, caps), new FontButton(context, caps),
                new FontEditText(context, caps)};
        for (TextView widget : widgets) {
            // Capitals may come from a transformation method instead of a change to the stored
            // text, so the transformation is applied when there is one before comparing.
            assertEquals("CATALOGUE", widget.getTransformationMethod() == null
                    ? widget.getText().toString()
                    : widget.getTransformationMethod().getTransformation(widget.getText(), widget).toString());
        }
    }
}
