package menu;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityManager;

import h0.e1_2;
import h0.r0_2;

import java.util.WeakHashMap;

/**
 * Attach-state listener shared by several owners; {@code type} selects which kind of
 * {@code target} it serves.
 */
public final class PopupAttachListener implements View.OnAttachStateChangeListener {
    /**
     * type picks the target class: 0 CascadingPopup, 1 MenuPopupWrapper, any other value the
     * text-field layout m_2. Attaching does nothing for 0 and 1.
     */
    public final int type;
    public final Object target;

    public PopupAttachListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View view) {
        Object target = this.target;
        switch (this.type) {
            case 0:
            case 1:
                return;
            default:
                com.google.android.material.textfield.m_2 layout = (com.google.android.material.textfield.m_2) target;
                int staticValue = com.google.android.material.textfield.m_2.w;
                // Registration needs layout.u, an AccessibilityManager and r0_2.b(layout). If any
                // of these is missing, attaching changes nothing.
                if (layout.u != null) {
                    AccessibilityManager accessibilityManager = layout.t;
                    if (accessibilityManager != null) {
                        WeakHashMap weakHashMap = e1_2.a;
                        if (r0_2.b(layout)) {
                            i0.c_2.a(accessibilityManager, layout.u);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View view) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                CascadingPopup cascadingPopup = (CascadingPopup) target;
                ViewTreeObserver viewTreeObserver = cascadingPopup.treeObserver;
                if (viewTreeObserver != null) {
                    // Using an observer that is no longer alive throws IllegalStateException. The
                    // detaching view's current observer is fetched and stored before the layout
                    // listener is removed.
                    if (!viewTreeObserver.isAlive()) {
                        cascadingPopup.treeObserver = view.getViewTreeObserver();
                    }
                    cascadingPopup.treeObserver.removeGlobalOnLayoutListener(cascadingPopup.layoutListener);
                }
                // The listener removes itself, so this cleanup runs once. A later attach of the
                // same view does not call back here.
                view.removeOnAttachStateChangeListener(this);
                return;
            case 1:
                MenuPopupWrapper menuPopupWrapper = (MenuPopupWrapper) target;
                ViewTreeObserver viewTreeObserver2 = menuPopupWrapper.treeObserver;
                if (viewTreeObserver2 != null) {
                    if (!viewTreeObserver2.isAlive()) {
                        menuPopupWrapper.treeObserver = view.getViewTreeObserver();
                    }
                    menuPopupWrapper.treeObserver.removeGlobalOnLayoutListener(menuPopupWrapper.layoutListener);
                }
                view.removeOnAttachStateChangeListener(this);
                return;
            default:
                com.google.android.material.textfield.m_2 layout = (com.google.android.material.textfield.m_2) target;
                int staticValue = com.google.android.material.textfield.m_2.w;
                i0.d_2 listener = layout.u;
                if (listener != null) {
                    AccessibilityManager accessibilityManager = layout.t;
                    if (accessibilityManager != null) {
                        // The same layout.u instance registered on attach is passed back here, so
                        // the pair stays balanced.
                        i0.c_2.b(accessibilityManager, listener);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
