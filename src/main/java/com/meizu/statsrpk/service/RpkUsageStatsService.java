/*
 * One binder, created on first use and shared by every bind, takes events from the rpks and queues
 * each one on its single-thread executor. The first task queued sets up the emitter, so every emit
 * task runs after that set-up.
 */
package com.meizu.statsrpk.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import app.device.VolatileProperties;

import com.meizu.statsapp.v3.lib.plugin.payload.TrackerPayload;
import com.meizu.statsrpk.RpkEvent;
import com.meizu.statsrpk.RpkInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The rpk stats service: its interface stores the events of every rpk and sends them. */
public final class RpkUsageStatsService extends Service {
    private static RpkStatsInterface statsInterface;

    /** The service's interface, set up (subject, database, emitter) on first use. */
    public static synchronized RpkStatsInterface getInterface(Context context) {
        // The method is synchronized so that concurrent first calls create only one interface; the
        // application context is kept so that no bound component is held.
        if (statsInterface == null) {
            statsInterface = new RpkStatsInterface(context.getApplicationContext());
            statsInterface.executor.execute(new EmitterInitTask(statsInterface, context.getApplicationContext()));
        }
        return statsInterface;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets the same interface, which is created here if no earlier call made it.
        return getInterface(this);
    }

    public static final class RpkStatsInterface extends Binder {
        public final Context mContext;
        public final ExecutorService executor = Executors.newSingleThreadExecutor();
        public VolatileProperties subject;
        public volatile RpkEmitterWorker rpkEmitterWorker;

        public RpkStatsInterface(Context context) {
            mContext = context;
        }

        public void emit(RpkEvent event, RpkInfo info) {
            executor.execute(new EventEmitTask(this, event, info));
        }

        /**
         * Passes info.appId with "rpk_app_id" and info.apkPkgName with "rpk_pkg_name" to the
         * payload.
         */
        public void appendRpkInfo(TrackerPayload payload, RpkInfo info) {
            payload.add(info.appId, "rpk_app_id");
            payload.add(info.apkPkgName, "rpk_pkg_name");
        }
    }
}
