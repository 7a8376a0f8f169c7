/*
 * Always carries the fixed message "download cancelled", with no cause.
 */
package net;

/**
 * A download stopped because it was cancelled.
 */
public class DownloadInterruptedException extends Exception {
    public DownloadInterruptedException() {
        super("download cancelled");
    }
}
