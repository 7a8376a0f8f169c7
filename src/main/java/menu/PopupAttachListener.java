/*
 * Reacts to a view's attach and detach events for one of three owners chosen by type. For
 * CascadingPopup and MenuPopupWrapper only detach matters. It removes the owner's global layout
 * listener from its saved ViewTreeObserver, then unregisters this listener from the view so the
 * cleanup runs once. For EndCompoundLayout, attach adds the layout's touch-exploration listener on
 * its AccessibilityManager and detach removes it, tying the registration to window attachment.
 */
package menu;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityManager;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityManagerCompat;

import com.google.android.material.textfield.EndCompoundLayout;

/**
 * Attach-state listener shared by several owners; {@code type} selects which kind of
 * {@code target} it serves.
 */
public final class PopupAttachListener implements View.OnAttachStateChangeListener {
    /**
     * type picks the target class: 0 CascadingPopup, 1 MenuPopupWrapper, any other value the
     * text-field layout EndCompoundLayout. Attaching does nothing for 0 and 1.
     */
    public final int type;
    /**
     * Owner whose fields are read and updated; its class must match type or the casts throw
     * ClassCastException.
     */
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
            // The popup owners need no action on attach; they only clean up on detach.
            case 1:
                return;
            default:
                EndCompoundLayout layout = (EndCompoundLayout) target;
                // Registration needs the layout's listener, an AccessibilityManager and the layout attached. If any
                // of these is missing, attaching changes nothing.
                if (layout.touchExplorationStateChangeListener != null) {
                    AccessibilityManager accessibilityManager = layout.accessibilityManager;
                    if (accessibilityManager != null) {
                        if (ViewCompat.isAttachedToWindow(layout)) {
                            AccessibilityManagerCompat.addTouchExplorationStateChangeListener(accessibilityManager, layout.touchExplorationStateChangeListener);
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
                    // A dead ViewTreeObserver throws IllegalStateException on remove calls, so it
                    // is first swapped for the view's current observer and stored back on the
                    // owner.
                    if (!viewTreeObserver.isAlive()) {
                        cascadingPopup.treeObserver = view.getViewTreeObserver();
                    }
                    cascadingPopup.treeObserver.removeGlobalOnLayoutListener(cascadingPopup.layoutListener);
                }
                // Unregistering itself means a later detach of the same view does not repeat the
                // cleanup; the owner must add the listener again to be notified.
                view.removeOnAttachStateChangeListener(this);
                return;
            case 1:
                MenuPopupWrapper menuPopupWrapper = (MenuPopupWrapper) target;
                ViewTreeObserver viewTreeObserver2 = menuPopupWrapper.treeObserver;
                if (viewTreeObserver2 != null) {
                    // Same dead-observer replacement as type 0, applied to the wrapper's saved
                    // observer.
                    if (!viewTreeObserver2.isAlive()) {
                        menuPopupWrapper.treeObserver = view.getViewTreeObserver();
                    }
                    menuPopupWrapper.treeObserver.removeGlobalOnLayoutListener(menuPopupWrapper.layoutListener);
                }
                view.removeOnAttachStateChangeListener(this);
                return;
            default:
                EndCompoundLayout layout = (EndCompoundLayout) target;
                AccessibilityManagerCompat.TouchExplorationStateChangeListener listener = layout.touchExplorationStateChangeListener;
                // With no listener or no manager there is nothing registered to undo, so detach
                // has no effect.
                if (listener != null) {
                    AccessibilityManager accessibilityManager = layout.accessibilityManager;
                    if (accessibilityManager != null) {
                        // The same layout.touchExplorationStateChangeListener instance registered on attach is passed back here, so
                        // the pair stays balanced.
                        AccessibilityManagerCompat.removeTouchExplorationStateChangeListener(accessibilityManager, listener);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
