/*
 * Routes a click to one of three static MainActivity handlers, chosen by the index fixed at
 * construction and passing the stored activity and clicked view.
 */
package com.meizu.flyme.agentstore;

import android.view.View;

public final class MainActivityClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int index;

    public MainActivityClickListener(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // One listener class serves several views; the index picks the handler.
        switch (index) {
            case 0:
                MainActivity.openMineActivity(activity, view);
                return;
            case 1:
                MainActivity.onBuildClick(activity, view);
                return;
            // Every index other than 0 or 1, including negative values, falls through to the
            // empty-view reload handler, so an unexpected index never leaves a click unhandled.
            default:
                MainActivity.reloadOnEmptyClick(activity, view);
                return;
        }
    }
}
