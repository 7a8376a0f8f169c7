/*
 * Pairs a fixed source URL with a fixed target path. The progress listener is optional and may be
 * set later.
 */
package net;

import download.DownloadProgressListener;

/**
 * One file to fetch: where from and where to.
 */
public final class FileRequest {
    public final String url;
    public final String path;
    public DownloadProgressListener listener;

    public FileRequest(String url, String path) {
        this.url = url;
        this.path = path;
    }
}
