// Stand-in for Material's BadgeState (newer than the Material 1.4.0 served here): only the saved
// badge settings of its State, as fields.
package com.google.android.material.badge;

import java.util.Locale;

public final class BadgeState {
    /**
     * Material's State implements Parcelable and keeps these fields private; this one has no
     * parcel methods, so it can't be saved in a Bundle.
     */
    public static final class State {
        public int alpha = 255;
        public Integer number;
        public Integer maxCharacterCount;
        public int maxNumber = -2;
        public String badgeText;
        public CharSequence contentDescription;
        public CharSequence contentDescriptionNumberless;
        public int contentDescriptionQuantityStringsResource;
        public int contentDescriptionExceedsMaxBadgeNumberResource;
        public Integer badgeGravity;
        public Integer badgeGravityReservedWidth;
        public Integer horizontalOffsetWithText;
        public Integer verticalOffsetWithText;
        public Integer horizontalOffsetWithoutText;
        public Integer verticalOffsetWithoutText;
        public Integer badgeShapeAppearanceResId;
        public Integer badgeShapeAppearanceOverlayResId;
        public Integer backgroundColor;
        public Integer badgeTextColor;
        public Integer borderColor;
        public Integer badgeWidth;
        public Integer badgeWithTextWidth;
        public Integer badgeHeight;
        public Integer badgeWithTextHeight;
        public Integer horizontalPadding;
        public Integer halfBadgeWidth;
        public Boolean visible = true;
        public Locale numberLocale;
        public Boolean autoHideBadge;
    }
}
