// Stand-in for the window library's menu item row (flyme.support.v7.view.menu): a row holding the
// item's title view.
package flyme.support.v7.view.menu;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ListMenuItemView extends LinearLayout {
    public TextView titleView;

    public ListMenuItemView(Context context) {
        super(context);
        titleView = new TextView(context);
        addView(titleView);
    }
}
