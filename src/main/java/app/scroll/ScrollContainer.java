/*
 * Wraps one View. The vertical scroll checks ask the view directly, and moveTo changes
 * translation, not scroll position. dispatchFling passes a fling to the nested-scrolling parent
 * along one axis only.
 */
package app.scroll;

import android.content.Context;
import android.view.View;
import android.widget.OverScroller;

/**
 * A view that scrolls by flings and moves by translation; a fling that reaches an edge is handed
 * to the nested-scrolling parent.
 */
public class ScrollContainer {
    public final Context context;
    public final View view;
    public OverScroller scroller;
    public float offset;

    public ScrollContainer(View view) {
        this.view = view;
        this.context = view.getContext();
    }

    public boolean canScrollUp() {
        return view.canScrollVertically(-1);
    }

    public boolean canScrollDown() {
        return view.canScrollVertically(1);
    }

    public void moveTo(float x, float y) {
        view.setTranslationX(x);
        view.setTranslationY(y);
    }

    public static void dispatchFling(ScrollContainer container, float velocity, boolean vertical) {
        // The velocity goes on the chosen axis and the other axis gets 0. consumed is false, so
        // the parent treats the fling as not used by the child.
        container.view.dispatchNestedFling(vertical ? 0f : velocity, vertical ? velocity : 0f, false);
    }
}
