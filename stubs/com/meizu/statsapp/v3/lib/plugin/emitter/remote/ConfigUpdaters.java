package com.meizu.statsapp.v3.lib.plugin.emitter.remote;

import android.content.Context;

import com.meizu.statsapp.v3.lib.plugin.emitter.EmitterConfig;

/**
 * Stands in for the stats SDK's updater that hands an emitter's settings to the system's data
 * service. That service isn't on this device, so no settings are taken: the answer is false.
 */
public final class ConfigUpdaters {
    public static final ConfigUpdaters shared = new ConfigUpdaters();

    public boolean updateConfig(Context context, String configKey, EmitterConfig config) {
        return false;
    }
}
