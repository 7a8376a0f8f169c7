/*
 * Each constant is a single instance for the whole process, so its mutable code is shared by every
 * caller.
 */
package com.meizu.update.install;

/**
 * Outcome of an install. code carries the installer's own result code; the installer callbacks
 * write it into SUCCESS while the service waits.
 */
public enum InstallResult {
    SUCCESS,
    FAILED,
    NOT_SUPPORT;

    public int code;
}
