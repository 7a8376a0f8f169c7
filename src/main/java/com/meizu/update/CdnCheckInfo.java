/*
 * A single mutable flag that stays false until the pre-check reply sets it.
 */
package com.meizu.update;

/**
 * Reply of the CDN pre-check. mDelay asks the client to skip this round of checking.
 */
public final class CdnCheckInfo {
    public boolean mDelay;
}
