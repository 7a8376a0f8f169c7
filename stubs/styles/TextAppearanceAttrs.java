// Stand-in for the vendor text-appearance attribute table (not served): text size and the two
// line-height attributes, in ascending id order as a style lookup needs.
package styles;

public final class TextAppearanceAttrs {
    public static final int[] textAppearance = {
            android.R.attr.textSize,
            android.R.attr.lineHeight,
            androidx.appcompat.R.attr.lineHeight,
    };

    private TextAppearanceAttrs() {
    }
}
