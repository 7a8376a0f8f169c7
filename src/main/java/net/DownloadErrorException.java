/*
 * Carries a failure message for a download that may be retried.
 */
package net;

/**
 * A download failed and may be retried later.
 */
public class DownloadErrorException extends Exception {
    public DownloadErrorException(String message) {
        super(message);
    }
}
