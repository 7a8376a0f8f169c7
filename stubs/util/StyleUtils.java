// Stand-in for the window library's device style switch (a vendor class, not served): the
// alternate action bar style is a device feature that this build does not have.
package util;

public final class StyleUtils {
    public static boolean useAlternateStyle() {
        return false;
    }

    private StyleUtils() {
    }
}
