/*
 * Sets up the emitter for an RpkStatsInterface: it builds the subject from the task's context,
 * creates an RpkEmitterWorker with a one-thread scheduled executor, and opens the shared
 * statsrpk.db database with write-ahead logging. It then registers the worker in EmitterRegistry,
 * schedules its first flush and only then publishes it. EventEmitTask drops events until that last
 * step is done.
 */
package com.meizu.statsrpk.service;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import crypto.CipherConfig;

import logging.Logger;

import app.dispatch.ContextHolder;
import app.namechange.EmitterRegistry;

import storage.DbSession;
import storage.StatsDbHelper;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class EmitterInitTask implements Runnable {
    public final RpkUsageStatsService.RpkStatsInterface statsInterface;
    public final Context context;

    public EmitterInitTask(RpkUsageStatsService.RpkStatsInterface rpkStatsService, Context context) {
        this.statsInterface = rpkStatsService;
        this.context = context;
    }

    @Override
    public void run() {
        // The subject built here is what EventEmitTask merges into every payload when it is
        // non-null.
        ContextHolder volatile_builder = new ContextHolder();
        volatile_builder.context = this.context;
        statsInterface.subject = volatile_builder.build();

        Context serviceContext = statsInterface.mContext;
        RpkEmitterWorker worker = new RpkEmitterWorker(7, serviceContext);
        // With one thread, flushes and storage tasks submitted to this executor run one at a time.
        worker.executor = Executors.newScheduledThreadPool(1);

        DbSession db = new DbSession();
        db.context = serviceContext;
        CipherConfig cipherConfig = CipherConfig.cipher;
        // Fills the process-wide CipherConfig.cipher, so every later user of it sees this
        // 32-length salt and 16-length iv.
        cipherConfig.salt = CipherConfig.loadKey(serviceContext, 32, "salt");
        cipherConfig.iv = CipherConfig.loadKey(serviceContext, 16, "iv");

        // Lazily create the shared database helper
        SQLiteOpenHelper statsDb;
        // Locking on the class means two concurrent inits still create only one helper, built on
        // the application context.
        synchronized (StatsDbHelper.class) {
            if (StatsDbHelper.instance == null) {
                StatsDbHelper helper = new StatsDbHelper(serviceContext.getApplicationContext(), "statsrpk.db", null, 1);
                Logger.log("com.meizu.statsrpk.storage.b", "DATABASE_VERSION 1");
                StatsDbHelper.instance = helper;
            }
            statsDb = StatsDbHelper.instance;
        }
        synchronized (db) {
            // A session that is already open is reused as is.
            if (!db.isOpen()) {
                db.database = statsDb.getWritableDatabase();
                db.database.enableWriteAheadLogging();
            }
        }
        Logger.log("a", "DB Path:" + db.database.getPath());
        worker.dbSession = db;

        // If the registry's list is null, the worker still runs but is never added to it.
        ArrayList emitters = EmitterRegistry.getInstance(serviceContext).emitters;
        if (emitters != null) {
            emitters.add(worker);
        }

        // 1800000 ms is 30 minutes before the first flush.
        worker.executor.schedule(new EmitterFlushTask(worker, 0), 1800000L, TimeUnit.MILLISECONDS);
        // Assigned last, so a non-null worker always has its database and executor set.
        statsInterface.rpkEmitterWorker = worker;
    }
}
