/*
 * Three display modes that BadgeView.setBadgeNum checks before it shows a count.
 */
package com.meizu.common.widget;

/**
 * What a BadgeView shows: nothing, a dot, or the number.
 */
public enum BadgeState {
    HIDE,
    SHOWDOT,
    SHOWNUM
}
