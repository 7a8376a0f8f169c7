/*
 * A plain mutable holder; CoroutineUtils.parseConfig overwrites appKey and apkPkgName when the
 * config reply contains them.
 */
package com.meizu.statsrpk;

/** The rpk being tracked: its id, and the app key and package its config gives. */
public final class RpkInfo {
    public String appId;
    public String appKey;
    public String apkPkgName;
    /** Read from a parcel by the IPC creator. */
    public int versionCode;
    public String channel;
    public String packageName;
}
