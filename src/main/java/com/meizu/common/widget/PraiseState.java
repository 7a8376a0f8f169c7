/*
 * The two praise states: praised, or cancelled.
 */
package com.meizu.common.widget;

public enum PraiseState {
    PRAISED,
    CANCEL;

    PraiseState() {}
}
