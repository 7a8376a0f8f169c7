// Stand-in for the window library's attribute table: the theme attributes of its AppCompatTheme
// styleable at the indexes the window delegate reads them (a vendor class, not served).
package attrs;

public final class Styleable {
    public static final int[] AppCompatTheme = new int[131];

    static {
        // Unlike a real styleable array, every slot not set below repeats windowIsFloating, so
        // reading such an index returns that attribute's value.
        java.util.Arrays.fill(AppCompatTheme, android.R.attr.windowIsFloating);
        AppCompatTheme[0] = android.R.attr.windowIsFloating;
        AppCompatTheme[1] = android.R.attr.windowAnimationStyle;
        AppCompatTheme[88] = androidx.appcompat.R.attr.flymeWindowSplitActionBar;
        AppCompatTheme[90] = androidx.appcompat.R.attr.panelBackground;
        AppCompatTheme[121] = androidx.appcompat.R.attr.windowActionBar;
        AppCompatTheme[122] = androidx.appcompat.R.attr.windowActionBarOverlay;
        AppCompatTheme[123] = androidx.appcompat.R.attr.windowActionModeOverlay;
        AppCompatTheme[124] = androidx.appcompat.R.attr.windowFixedHeightMajor;
        AppCompatTheme[125] = androidx.appcompat.R.attr.windowFixedHeightMinor;
        AppCompatTheme[126] = androidx.appcompat.R.attr.windowFixedWidthMajor;
        AppCompatTheme[127] = androidx.appcompat.R.attr.windowFixedWidthMinor;
        AppCompatTheme[128] = androidx.appcompat.R.attr.windowMinWidthMajor;
        AppCompatTheme[129] = androidx.appcompat.R.attr.windowMinWidthMinor;
        AppCompatTheme[130] = androidx.appcompat.R.attr.windowNoTitle;
    }

    private Styleable() {
    }
}
