/*
 * Two-level holder: HandlerHolder keeps an Owner, and the Owner keeps the Handler that posts the
 * redraws.
 */
package com.meizu.common.widget;

import android.os.Handler;

/**
 * Points at the widget whose handler redraws it on each press-spring update.
 */
public final class HandlerHolder {
    public final Owner owner;

    public HandlerHolder(Owner owner) {
        this.owner = owner;
    }

    public static final class Owner {
        public final Handler handler;

        public Owner(Handler handler) {
            this.handler = handler;
        }
    }
}
