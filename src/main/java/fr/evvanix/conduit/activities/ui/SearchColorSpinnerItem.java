package fr.evvanix.conduit.activities.ui;

/**
 * One colour option for the search spinner: a swatch image resource (0 for none), a display name
 * and a RAL code. toString returns the name, which ArrayAdapter shows in the closed spinner.
 */
public class SearchColorSpinnerItem {
    private int colorImageResId;
    private String colorName;
    private String colorRal;

    public SearchColorSpinnerItem(int colorImageResId, String colorName,
            String colorRal) {
        this.colorImageResId = colorImageResId;
        this.colorName = colorName;
        this.colorRal = colorRal;
    }

    /**
     * The getters are package-private, because only the adapter in this package reads them.
     */
    int getColorImageResId() {
        return colorImageResId;
    }

    String getColorName() {
        return colorName;
    }

    String getColorRal() {
        return colorRal;
    }
    
    @Override
    public String toString() {
        return colorName;
    }
}
