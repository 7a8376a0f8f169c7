/*
 * Callbacks for a float offset and for integer state changes.
 */
package app.scroll;

public interface OffsetListener {
    void onOffset(float offset);

    void onStateChanged(int state);
}
