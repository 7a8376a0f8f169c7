/*
 * Drives a FlingHelper's scroll one message at a time. Each message advances the scroller, passes
 * the change in Y to the listener, and re-posts itself until the scroller finishes. It then
 * reports fling completion for what 0 and scroll completion otherwise. The helper is held weakly,
 * so a queued message does not keep it alive; a message that arrives after it is collected does
 * nothing.
 */
package com.meizu.common.widget;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class ScrollHandler extends Handler {
    public final WeakReference mLivePropertyRef;

    public ScrollHandler(FlingHelper flingHelper) {
        this.mLivePropertyRef = new WeakReference<>(flingHelper);
    }

    @Override
    public final void handleMessage(Message message) {
        FlingHelper flingHelper = (FlingHelper) this.mLivePropertyRef.get();
        if (flingHelper != null) {
            flingHelper.scroller.computeScrollOffset();
            int currY = flingHelper.scroller.getCurrY();
            // The delta is the previous Y minus the current Y: going from lastY 100 to currY 80
            // calls scrollBy(20).
            int i = flingHelper.lastY - currY;
            flingHelper.lastY = currY;
            flingHelper.listener.scrollBy(i);
            // The scroller is forced to finish once it is within one pixel of the final Y, so it
            // does not loop on sub-pixel remainders.
            if (Math.abs(flingHelper.lastY - flingHelper.scroller.getFinalY()) < 1) {
                flingHelper.scroller.forceFinished(true);
            }
            if (flingHelper.scroller.isFinished()) {
                if (message.what == 0) {
                    flingHelper.onFlingFinished();
                } else {
                    flingHelper.onScrollFinished();
                }
            } else if (message.what == 1 || message.what == 0) {
                flingHelper.handler.sendEmptyMessage(message.what);
            }
        }
    }
}
