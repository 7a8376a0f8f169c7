package com.meizu.statsapp.v3.lib.plugin.emitter;

/** Stands in for the stats SDK's emitter settings: when stored events are sent. */
public final class EmitterConfig {
    /** Neartime events wait this long, then go together. */
    public int batchDelaySeconds = 30;
    public boolean flushOnStart = true;
    /** Every this many ms all stored events are sent. */
    public long flushInterval = 60 * 60 * 1000L;
    /** Normal events are sent once this many are stored. */
    public int flushCacheLimit = 5;
    /** The settings as the system's data service sends them through a parcel. */
    public boolean enableRealtime;
    public boolean enableTracking;
    public boolean enableBackup;
    public boolean enableCompress;
    public boolean enableLog;
    public long sendIntervalMillis;
    public int maxEventCount;
    public long maxStorageBytes;
    public int batchSize;
    public String endpoint;
}
