/*
 * A single method, called with a step number by the dialog listeners.
 */
package com.meizu.update.display;

/**
 * Receives the button of an update dialog: step 1 positive, 2 negative, 3 neutral, 4 cancelled.
 */
public interface DisplayActionCallback {
    void dispatchUpdateStep(int step);
}
