// Stand-in for Material's EndCompoundLayout (the text field's end-icon area, newer than the
// Material 1.4.0 served here): the accessibility manager and the touch-exploration listener it
// registers while attached.
package com.google.android.material.textfield;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;
import android.widget.LinearLayout;

import androidx.core.view.accessibility.AccessibilityManagerCompat;

public class EndCompoundLayout extends LinearLayout {
    public AccessibilityManager accessibilityManager;
    /**
     * Nothing here registers this listener; Material's layout registers it with the manager while
     * attached to a window.
     */
    public AccessibilityManagerCompat.TouchExplorationStateChangeListener touchExplorationStateChangeListener;

    public EndCompoundLayout(Context context) {
        super(context);
        accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }
}
