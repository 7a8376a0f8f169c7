// Stand-in for the window library's collapsing toolbar layout (a vendor view, not served): the
// window insets it was given and the ones it keeps when it fits system windows.
package flyme.support.v7.widget;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.core.view.WindowInsetsCompat;

public class MzCollapsingToolbarLayout extends FrameLayout {
    public WindowInsetsCompat appliedInsets;
    public WindowInsetsCompat lastInsets;

    public MzCollapsingToolbarLayout(Context context) {
        super(context);
    }
}
