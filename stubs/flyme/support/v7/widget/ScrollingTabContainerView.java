// Stand-in for the window library's tab strip (flyme.support.v7.widget, not served): one text
// view per tab in a horizontal scroller; a tap selects the tab.
package flyme.support.v7.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import flyme.support.v7.app.ActionBar;

public class ScrollingTabContainerView extends HorizontalScrollView {
    public final LinearLayout tabLayout;
    public final java.util.ArrayList<ActionBar.Tab> tabs = new java.util.ArrayList<>();
    public int selectedPosition = -1;
    public float scrollOffset;
    /** The posted runnable that centres the selected tab, until it has run. */
    public Runnable tabSelector;

    public ScrollingTabContainerView(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void addTab(final ActionBar.Tab tab, int position, boolean setSelected) {
        TextView tabView = new TextView(getContext());
        tabView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        tabView.setPadding(padding, padding, padding, padding);
        tabView.setText(tab.getText());
        tabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tab.select();
            }
        });
        tabLayout.addView(tabView, position);
        tabs.add(position, tab);
        if (setSelected) {
            setTabSelected(position);
        }
    }

    public void updateTab(int position) {
        TextView tabView = (TextView) tabLayout.getChildAt(position);
        if (tabView != null) {
            tabView.setText(tabs.get(position).getText());
        }
    }

    public void removeAllTabs() {
        tabLayout.removeAllViews();
        tabs.clear();
        selectedPosition = -1;
    }

    public void setTabSelected(int position) {
        selectedPosition = position;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            tabLayout.getChildAt(i).setSelected(i == position);
        }
    }

    public void setScrollPosition(int position, float positionOffset) {
        scrollOffset = positionOffset;
        View child = tabLayout.getChildAt(position);
        if (child != null) {
            smoothScrollTo(child.getLeft() + (int) (child.getWidth() * positionOffset), 0);
        }
    }

    public View getTabView(int position) {
        return tabLayout.getChildAt(position);
    }
}
