/*
 * Pairs one tracker with its page controller; RpkTask fills both fields.
 */
package com.meizu.statsrpk;

import tracker.RpkTracker;

public final class RpkInstance {
    public RpkTracker tracker;
    public PageController pageController;
}
