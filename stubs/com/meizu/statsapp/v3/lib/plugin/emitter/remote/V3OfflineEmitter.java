package com.meizu.statsapp.v3.lib.plugin.emitter.remote;

import android.content.Context;

import com.meizu.statsapp.v3.lib.plugin.emitter.EmitterConfig;

import java.util.List;

import emitter.Sender;

/**
 * Stands in for the stats SDK's sender that hands events to the system's data service instead of
 * storing them; that service isn't on this device, so nothing creates one. Its settings go to the
 * service under configKey; configState is what the service answered.
 */
public abstract class V3OfflineEmitter implements Sender {
    public Context context;
    public String configKey;
    public EmitterConfig config;
    public boolean configState;

    /** Hands events moved from the old database back to the service, ids and payloads paired. */
    public abstract void reinsertEvents(List<Long> ids, List<String> payloads);
}
