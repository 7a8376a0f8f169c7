/*
 * Shows or hides an alert dialog's top and bottom scroll indicators by calling
 * AlertController.updateScrollIndicators. It serves as a runnable for a one-off update and as a
 * scroll listener for later ones. The run form picks the view itself, while the listener forms use
 * the view that reports the scroll.
 */
package flyme.support.v7.app;

import android.view.View;
import android.widget.AbsListView;

import androidx.core.widget.NestedScrollView;

/**
 * Keeps an alert dialog's scroll indicators in step with its content: kind 0 follows the
 * message's scroll view, kind 1 the list.
 */
public final class IndicatorUpdater implements Runnable, NestedScrollView.OnScrollChangeListener, AbsListView.OnScrollListener {
    public final AlertController owner;
    public final View top;
    public final View bottom;
    public final int kind;

    public IndicatorUpdater(AlertController owner, View top, View bottom, int kind) {
        this.owner = owner;
        this.top = top;
        this.bottom = bottom;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 0 reads the list view.
        AlertController.updateScrollIndicators(kind == 0 ? owner.scrollView : owner.listView, top, bottom);
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        AlertController.updateScrollIndicators(v, top, bottom);
    }

    /**
     * Left empty: the indicators change with the scroll position, which arrives through onScroll.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        AlertController.updateScrollIndicators(view, top, bottom);
    }
}
