// Stand-in for Material's sheet settle tracker (the side sheet's, newer than the Material 1.4.0
// served here): the sheet's behavior and view, the drag helper that moves the view, the state it
// settles to, and whether its next step is posted. androidx.activity.PostedAction kind 13 is that step.
package sheet;

import android.view.View;

import androidx.activity.PostedAction;
import androidx.customview.widget.ViewDragHelper;

public final class SettleTask {
    public final Object behavior;
    public final View view;
    public final ViewDragHelper viewDragHelper;
    public int targetState;
    public boolean isPosted;

    public SettleTask(Object behavior, View view, ViewDragHelper viewDragHelper) {
        this.behavior = behavior;
        this.view = view;
        this.viewDragHelper = viewDragHelper;
    }

    /** Posts the next step on the view's next animation frame, once until it has run. */
    public void continueSettling(int targetState) {
        this.targetState = targetState;
        if (!isPosted) {
            view.postOnAnimation(new PostedAction(13, this));
            isPosted = true;
        }
    }
}
