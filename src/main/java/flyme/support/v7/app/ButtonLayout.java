/*
 * Holds the four spacer heights, in dp, used for one mode of visible panels. The values are fixed
 * at construction and read as floats.
 */
package flyme.support.v7.app;

/**
 * Spacer heights (dp) of an alert dialog for one combination of visible panels.
 */
public final class ButtonLayout {
    /** Visible panels: 1 title, 2 message or custom view, 4 buttons. */
    public final int mode;
    public final float spacer1Height;
    public final float spacer2Height;
    public final float spacer3Height;
    public final float spacer4Height;

    /**
     * Takes whole dp values and widens each one into its float field.
     */
    public ButtonLayout(int mode, int spacer1Height, int spacer2Height, int spacer3Height, int spacer4Height) {
        this.mode = mode;
        this.spacer1Height = spacer1Height;
        this.spacer2Height = spacer2Height;
        this.spacer3Height = spacer3Height;
        this.spacer4Height = spacer4Height;
    }
}
