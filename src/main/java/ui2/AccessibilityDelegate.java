/*
 * Adjusts accessibility events, node info and actions for several widgets through one delegate
 * class, with kind choosing per method which widget branch runs and target holding that widget.
 * Kind 0 serves a ViewPager, 1 a view reported as a scroll view, 2 a button inside a
 * MaterialButtonToggleGroup, 3 a CheckableImageButton, 4 a NavigationMenuItemView and 5 a
 * TextInputLayout. Each branch calls the superclass first and then changes the result. An
 * unmatched kind takes each method's default branch, which is plain superclass behaviour except in
 * onInitializeAccessibilityNodeInfo, where the default is the TextInputLayout handling.
 */
package ui2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.NavigationMenuItemView;
import com.meizu.textinputlayout.TextInputLayout;

/**
 * Accessibility delegate shared by several widgets; {@code kind} selects which widget {@code target} is.
 */
public final class AccessibilityDelegate extends AccessibilityDelegateCompat {
    /**
     * Widget this delegate describes; its type must match kind, or the casts in the branches throw
     * ClassCastException.
     */
    public final Object target;
    /**
     * Read on every call, so changing it after construction switches the branch that later events
     * take.
     */
    public int kind;

    /**
     * Kind 5 gives the TextInputLayout handling: class name, hint text, edit text label and error.
     */
    public AccessibilityDelegate(TextInputLayout textInputLayout) {
        this(5, textInputLayout);
    }

    public AccessibilityDelegate(int kind, Object obj) {
        super();
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        switch (kind) {
            case 0:
                super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                accessibilityEvent.setClassName(ViewPager.class.getName());
                PagerAdapter adapter = ((ViewPager) target).getAdapter();
                boolean z = true;
                // Scrollable only when an adapter exists and has at least two pages; a null
                // adapter or a single page gives false.
                if (adapter == null || adapter.getCount() <= 1) {
                    z = false;
                }
                accessibilityEvent.setScrollable(z);
                // 4096 is AccessibilityEvent.TYPE_VIEW_SCROLLED; such events report the page count
                // and the current page as both from and to index, e.g. current item 2 of 5 pages
                // gives item count 5, from 2, to 2.
                if (accessibilityEvent.getEventType() == 4096) {
                    ViewPager viewPager = (ViewPager) target;
                    PagerAdapter pagerAdapter = viewPager.getAdapter();
                    if (pagerAdapter != null) {
                        accessibilityEvent.setItemCount(pagerAdapter.getCount());
                        accessibilityEvent.setFromIndex(viewPager.getCurrentItem());
                        accessibilityEvent.setToIndex(viewPager.getCurrentItem());
                        return;
                    }
                    return;
                }
                return;
            case 3:
                super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                // The event's checked state copies the button's.
                accessibilityEvent.setChecked(((CheckableImageButton) target).isChecked());
                return;
            case 5:
                super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                accessibilityEvent.setClassName("TextInputLayout");
                return;
            default:
                super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                return;
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat bottomItemListener) {
        int childCount;
        switch (kind) {
            case 0:
                super.onInitializeAccessibilityNodeInfo(view, bottomItemListener);
                bottomItemListener.setClassName(ViewPager.class.getName());
                // Same scrollability rule as for events: an adapter with more than one page.
                PagerAdapter adapter = ((ViewPager) target).getAdapter();
                boolean z = false;
                if (adapter != null && adapter.getCount() > 1) {
                    z = true;
                }
                bottomItemListener.setScrollable(z);
                ViewPager viewPager = (ViewPager) target;
                // 4096 and 8192 are ACTION_SCROLL_FORWARD and ACTION_SCROLL_BACKWARD; each is
                // offered only while the pager can still move that way, so the first page offers
                // only forward.
                if (viewPager.canScrollHorizontally(1)) {
                    bottomItemListener.addAction(4096);
                }
                if (viewPager.canScrollHorizontally(-1)) {
                    bottomItemListener.addAction(8192);
                    return;
                }
                return;
            case 1:
                super.onInitializeAccessibilityNodeInfo(view, bottomItemListener);
                // Reports the view as a ScrollView to accessibility services, whatever its real
                // class is.
                bottomItemListener.setClassName(ScrollView.class.getName());
                return;
            case 2:
                super.onInitializeAccessibilityNodeInfo(view, bottomItemListener);
                MaterialButtonToggleGroup materialButtonToggleGroup = (MaterialButtonToggleGroup) target;
                int i = -1;
                // Index of the button among the visible buttons of the group.
                if (view instanceof MaterialButton) {
                    int i2 = 0;
                    // Walks the children in order, counting only visible MaterialButtons before
                    // the match; e.g. children [button, hidden button, button] give the third
                    // child index 1.
                    for (int i3 = 0; i3 < materialButtonToggleGroup.getChildCount(); i3++) {
                        if (materialButtonToggleGroup.getChildAt(i3) == view) {
                            i = i2;
                            childCount = i;
                            // Row 0 with row span 1, column i with column span 1, not a heading,
                            // and selected exactly when the button is checked.
                            AccessibilityNodeInfo.CollectionItemInfo colItemInfo = AccessibilityNodeInfo.CollectionItemInfo.obtain(0,1, i, 1, false, ((MaterialButton) view).isChecked());
                            bottomItemListener.unwrap().setCollectionItemInfo(colItemInfo);
                            return;
                        }
                        if (materialButtonToggleGroup.getChildAt(i3) instanceof MaterialButton && materialButtonToggleGroup.getChildAt(i3).getVisibility() == View.VISIBLE) {
                            i2++;
                        }
                    }
                }
                // Reached when no child of the group is the view, so the column index stays -1.
                childCount = i;
                AccessibilityNodeInfo.CollectionItemInfo colItemInfo = AccessibilityNodeInfo.CollectionItemInfo.obtain(0, 1, childCount, 1, false, ((MaterialButton) view).isChecked());
                bottomItemListener.unwrap().setCollectionItemInfo(colItemInfo);
                return;
            case 3:
                super.onInitializeAccessibilityNodeInfo(view, bottomItemListener);
                CheckableImageButton checkableImageButton = (CheckableImageButton) target;
                // Checkable and checked state are copied from the button onto the platform node.
                boolean z2 = checkableImageButton.isCheckable();
                AccessibilityNodeInfo accessibilityNodeInfo = bottomItemListener.unwrap();
                accessibilityNodeInfo.setCheckable(z2);
                accessibilityNodeInfo.setChecked(checkableImageButton.isChecked());
                return;
            case 4:
                super.onInitializeAccessibilityNodeInfo(view, bottomItemListener);
                // Whether the node is checkable follows the menu item data behind the view.
                bottomItemListener.unwrap().setCheckable(((NavigationMenuItemView) target).getItemData().isCheckable());
                return;
            default:
                super.onInitializeAccessibilityNodeInfo(view, bottomItemListener);
                // Unmatched kinds, 5 among them, end up here and treat target as a
                // TextInputLayout.
                bottomItemListener.setClassName("TextInputLayout");
                TextInputLayout textInputLayout = (TextInputLayout) target;
                CharSequence charSequence = textInputLayout.hintHelper.hint;
                // The hint becomes the node text only when it is non-empty, so an empty hint keeps
                // the superclass text.
                if (!TextUtils.isEmpty(charSequence)) {
                    bottomItemListener.setText(charSequence);
                }
                EditText editText = textInputLayout.editText;
                AccessibilityNodeInfo accessibilityNodeInfo2 = bottomItemListener.unwrap();
                if (editText != null) {
                    // The node is marked as the label for the inner edit text when one is present.
                    accessibilityNodeInfo2.setLabelFor(editText);
                }
                TextView textView = textInputLayout.errorView;
                // A missing error view counts as no error; non-empty error text marks the content
                // invalid and is set as the node's error.
                CharSequence text = textView != null ? textView.getText() : null;
                if (!TextUtils.isEmpty(text)) {
                    accessibilityNodeInfo2.setContentInvalid(true);
                    accessibilityNodeInfo2.setError(text);
                    return;
                }
                return;
        }
    }

    @Override
    public void onPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        switch (kind) {
            case 5:
                super.onPopulateAccessibilityEvent(view, accessibilityEvent);
                // Kind 5 adds a non-empty hint to the event's text list; other kinds add nothing
                // beyond the superclass.
                CharSequence charSequence = ((TextInputLayout) target).hintHelper.hint;
                if (!TextUtils.isEmpty(charSequence)) {
                    accessibilityEvent.getText().add(charSequence);
                    return;
                }
                return;
            default:
                super.onPopulateAccessibilityEvent(view, accessibilityEvent);
                return;
        }
    }

    @Override
    public boolean performAccessibilityAction(View view, int i, Bundle bundle) {
        switch (kind) {
            case 0:
                boolean z = true;
                // The superclass gets the first chance; kind 0 acts only when it declines,
                // treating 4096 as scroll forward and 8192 as scroll backward.
                boolean z2 = super.performAccessibilityAction(view, i, bundle);
                if (!z2) {
                    Object obj = target;
                    if (i != 4096) {
                        if (i != 8192) {
                            z = false;
                        } else {
                            ViewPager viewPager = (ViewPager) obj;
                            if (viewPager.canScrollHorizontally(-1)) {
                                // Moves one page back, and only when the pager can still scroll
                                // left.
                                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                            } else {
                                z = false;
                            }
                        }
                    } else {
                        ViewPager viewPager2 = (ViewPager) obj;
                        if (viewPager2.canScrollHorizontally(1)) {
                            // Moves one page ahead, and only when the pager can still scroll
                            // right.
                            viewPager2.setCurrentItem(viewPager2.getCurrentItem() + 1);
                        } else {
                            z = false;
                        }
                    }
                }
                // True when the superclass handled the action or a page change was made; e.g.
                // action 4096 on the last page, declined by the superclass, gives false.
                return z;
            default:
                return super.performAccessibilityAction(view, i, bundle);
        }
    }

}
