package com.meizu.flyme.agentstore;

/**
 * Holds one activity reference, set once at construction and never reassigned.
 */
public final class MainActivityHolder {
    public final MainActivity activity;

    public MainActivityHolder(MainActivity activity) {
        this.activity = activity;
    }
}
