// Stand-in for the vendor pull-to-refresh container com.meizu.ptrpullrefreshlayout (not served):
// a pull past the threshold at the top of the content calls the listener until finishRefresh.
package com.meizu.ptrpullrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class PtrPullRefreshLayout extends FrameLayout {
    public interface PullGetDataListener {
        void startGetData();
    }

    /**
     * The texts of the pull header.
     */
    public static class Header {
        public String pullText = "";
        public String refreshingText = "";
    }

    public final Header header = new Header();
    public PullGetDataListener pullGetDataListener;
    public boolean enablePull = true;
    public boolean refreshing;
    private float downY;

    public PtrPullRefreshLayout(Context context) {
        this(context, null);
    }

    public PtrPullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Header getHeader() {
        return header;
    }

    public void setPullGetDataListener(PullGetDataListener listener) {
        pullGetDataListener = listener;
    }

    public void setEnablePull(boolean enable) {
        enablePull = enable;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Starts a refresh as if the user had pulled. */
    public void startRefresh() {
        if (!enablePull || refreshing) {
            return;
        }
        refreshing = true;
        if (pullGetDataListener != null) {
            pullGetDataListener.startGetData();
        }
    }

    public void finishRefresh() {
        refreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float threshold = 64 * getResources().getDisplayMetrics().density;
                if (event.getY() - downY > threshold && (content == null || !content.canScrollVertically(-1))) {
                    startRefresh();
                }
                break;
        }
        return false;
    }
}
