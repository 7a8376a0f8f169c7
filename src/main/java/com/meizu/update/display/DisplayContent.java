/*
 * An immutable bundle of the six texts and the callback, built once per dialog.
 * ButtonClickListener and DialogEventCallback read its callback to report which button was pressed
 * or that the dialog was cancelled.
 */
package com.meizu.update.display;

/**
 * Texts of an update dialog and the callback of its buttons. Null or empty button texts leave
 * the button out.
 */
public final class DisplayContent {
    public final String title;
    public final String subtitle;
    public final String message;
    public final String positive;
    public final String negative;
    public final String neutral;
    public final DisplayActionCallback callback;

    public DisplayContent(String title, String subtitle, String message, String positive, String negative, String neutral, DisplayActionCallback callback) {
        this.title = title;
        this.subtitle = subtitle;
        this.message = message;
        this.positive = positive;
        this.negative = negative;
        this.neutral = neutral;
        this.callback = callback;
    }
}
