/*
 * Holds the list view used inside alert dialogs; the outer class only groups it and cannot be
 * instantiated.
 */
package flyme.support.v7.app;

import android.content.Context;
import android.widget.ListView;

/**
 * Views of the alert dialog layout.
 */
public final class FlymeAlertController {
    /**
     * The list of an alert dialog. Its top and bottom padding stay only where no title or button
     * panel borders it.
     */
    public static class RecycleListView extends ListView {
        /**
         * These hold the padding the view had when constructed, before setHasDecor ever changes
         * it.
         */
        private final int paddingTopNoTitle;
        private final int paddingBottomNoButtons;

        public RecycleListView(Context context) {
            super(context);
            paddingTopNoTitle = getPaddingTop();
            paddingBottomNoButtons = getPaddingBottom();
        }

        /**
         * Only ever restores saved values. With a title, the current top padding stays; without
         * one, the top goes back to the constructor's value. The bottom follows buttons the same
         * way. With both present, nothing changes.
         */
        public void setHasDecor(boolean hasTitle, boolean hasButtons) {
            if (!hasButtons || !hasTitle) {
                setPadding(getPaddingLeft(), hasTitle ? getPaddingTop() : paddingTopNoTitle,
                        getPaddingRight(), hasButtons ? getPaddingBottom() : paddingBottomNoButtons);
            }
        }
    }

    private FlymeAlertController() {
    }
}
