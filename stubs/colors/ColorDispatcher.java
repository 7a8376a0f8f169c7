// Stand-in for the vendor window library's colour dispatcher: hands a colour picked in a
// ColorPickerView to the listeners registered for it.
package colors;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ColorDispatcher {
    public interface OnColorListener {
        void onColor(int color);
    }

    private static final ColorDispatcher INSTANCE = new ColorDispatcher();
    private final CopyOnWriteArrayList<OnColorListener> listeners = new CopyOnWriteArrayList<>();

    public static ColorDispatcher getInstance() {
        return INSTANCE;
    }

    public void addListener(OnColorListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void dispatch(int color) {
        for (OnColorListener listener : listeners) {
            listener.onColor(color);
        }
    }
}
