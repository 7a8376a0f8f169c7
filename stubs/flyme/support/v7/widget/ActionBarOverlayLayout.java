// Stand-in for the window library's action bar view (flyme.support.v7.widget, not served). It
// builds the bar above the content (title, custom view, action menu, tab strip) and the bottom
// bar below it, and shows the options menu's items in the bar.
package flyme.support.v7.widget;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuView;
import androidx.appcompat.view.menu.SubMenuBuilder;

public class ActionBarOverlayLayout extends LinearLayout implements DecorContentParent {
    public LinearLayout barContainer;
    public TextView titleView;
    public FrameLayout customContainer;
    public FrameLayout menuContainer;
    public ScrollingTabContainerView tabContainer;
    public FrameLayout splitContainer;
    public Window.Callback windowCallback;
    public ActionItemPresenter menuPresenter;
    public MenuBuilder menu;
    public Menu bottomMenu;

    public ActionBarOverlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Context context = getContext();
        TypedValue value = new TypedValue();
        int barHeight = context.getTheme().resolveAttribute(androidx.appcompat.R.attr.actionBarSize, value, true)
                ? TypedValue.complexToDimensionPixelSize(value.data, getResources().getDisplayMetrics()) : 0;
        barContainer = new LinearLayout(context);
        barContainer.setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinimumHeight(barHeight);
        titleView = new TextView(context);
        row.addView(titleView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        customContainer = new FrameLayout(context);
        customContainer.setVisibility(GONE);
        row.addView(customContainer, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        menuContainer = new FrameLayout(context);
        row.addView(menuContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        barContainer.addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tabContainer = new ScrollingTabContainerView(context);
        tabContainer.setVisibility(GONE);
        barContainer.addView(tabContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(barContainer, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        splitContainer = new FrameLayout(context);
        addView(splitContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setWindowCallback(Window.Callback callback) {
        windowCallback = callback;
    }

    @Override
    public void setWindowTitle(CharSequence title) {
        titleView.setText(title);
    }

    @Override
    public void initFeature(int featureId) {
    }

    @Override
    public void setMenuPrepared() {
    }

    @Override
    public void setMenu(Menu menu, MenuPresenter.Callback callback) {
        if (menuPresenter == null) {
            menuPresenter = new ActionItemPresenter();
        }
        menuPresenter.callback = callback;
        if (this.menu != null && this.menu != menu) {
            this.menu.removeMenuPresenter(menuPresenter);
        }
        this.menu = (MenuBuilder) menu;
        menuContainer.removeAllViews();
        if (menu != null) {
            this.menu.addMenuPresenter(menuPresenter, getContext());
        }
    }

    @Override
    public void setBottomMenu(Menu menu, MenuPresenter.Callback callback) {
        bottomMenu = menu;
    }

    @Override
    public boolean canShowOverflowMenu() {
        return false;
    }

    @Override
    public boolean isOverflowMenuShowing() {
        return false;
    }

    @Override
    public boolean isOverflowMenuShowPending() {
        return false;
    }

    @Override
    public boolean showOverflowMenu() {
        return false;
    }

    @Override
    public boolean hideOverflowMenu() {
        return false;
    }

    @Override
    public void dismissPopups() {
    }

    /**
     * Shows the menu's visible items in the bar: an item's action view, else its icon or title.
     * The bar has no overflow; the window delegate shows the panel for the menu key.
     */
    public final class ActionItemPresenter implements MenuPresenter {
        public MenuPresenter.Callback callback;

        @Override
        public void initForMenu(Context context, MenuBuilder menu) {
        }

        @Override
        public MenuView getMenuView(ViewGroup root) {
            return null;
        }

        @Override
        public void updateMenuView(boolean cleared) {
            menuContainer.removeAllViews();
            if (menu == null) {
                return;
            }
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            for (final MenuItemImpl item : menu.getVisibleItems()) {
                View itemView = item.getActionView();
                if (itemView == null) {
                    if (item.getIcon() != null) {
                        ImageView icon = new ImageView(getContext());
                        icon.setImageDrawable(item.getIcon());
                        icon.setContentDescription(item.getTitle());
                        itemView = icon;
                    } else {
                        TextView title = new TextView(getContext());
                        title.setText(item.getTitle());
                        itemView = title;
                    }
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            menu.performItemAction(item, 0);
                        }
                    });
                }
                if (itemView.getParent() != null) {
                    ((ViewGroup) itemView.getParent()).removeView(itemView);
                }
                row.addView(itemView);
            }
            menuContainer.addView(row);
        }

        @Override
        public void setCallback(MenuPresenter.Callback cb) {
            callback = cb;
        }

        @Override
        public boolean onSubMenuSelected(SubMenuBuilder subMenu) {
            return false;
        }

        @Override
        public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
            if (callback != null) {
                callback.onCloseMenu(menu, allMenusAreClosing);
            }
        }

        @Override
        public boolean flagActionItems() {
            return false;
        }

        @Override
        public boolean expandItemActionView(MenuBuilder menu, MenuItemImpl item) {
            return false;
        }

        @Override
        public boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl item) {
            return false;
        }

        @Override
        public int getId() {
            return 0;
        }

        @Override
        public Parcelable onSaveInstanceState() {
            return null;
        }

        @Override
        public void onRestoreInstanceState(Parcelable state) {
        }
    }
}
