package com.meizu.statsapp.v3.lib.plugin;

/** Stands in for the binder interface of the system's data service that the stats SDK can use. */
public interface IVccOfflineStatsInterface {
    String requestAppConfig(String appKey);
}
