// Stand-in for the vendor widgets' adaptive text view callback (not served): the text size or the
// view's size changed.
package viewsupport;

import android.widget.TextView;

public interface ViewCallback {
    void onTextSizeChanged(TextView view, float size);

    void onSizeChanged(TextView view, int width, int height);
}
