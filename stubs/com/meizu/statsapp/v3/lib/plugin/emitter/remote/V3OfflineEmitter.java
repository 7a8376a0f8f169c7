package com.meizu.statsapp.v3.lib.plugin.emitter.remote;

import emitter.Sender;

/**
 * Stands in for the stats SDK's sender that hands events to the system's data service instead of
 * storing them; that service isn't on this device, so nothing creates one.
 */
public abstract class V3OfflineEmitter implements Sender {
}
