/*
 * Streams one HTTP response into request.path and throttles the progress reports sent to
 * request.listener.
 */
package download;

import net.DownloadInterruptedException;
import net.FileRequest;
import verify.DownloadChecker;

import android.os.SystemClock;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Copies one URL into the request's file, reporting progress each percent at most twice a
 * second; stops with DownloadInterruptedException once cancelled is set.
 */
public final class DownloadExecutor {
    public volatile boolean cancelled;
    public DownloadChecker checker;

    public void fetch(String url, FileRequest request) throws IOException, DownloadInterruptedException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // 15 s to connect and 30 s between reads; a stalled server surfaces as an IOException.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            // Any status other than 200 fails this address, and the connection is still closed by
            // finally.
            if (connection.getResponseCode() != 200) {
                throw new IOException("download reply " + connection.getResponseCode());
            }
            // The length is -1 when unknown; percent then stays 0, so progress is reported once
            // and never again.
            long total = connection.getContentLengthLong();
            long done = 0;
            long start = SystemClock.elapsedRealtime();
            long lastReport = 0;
            int lastPercent = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(request.path)) {
                byte[] buffer = new byte[16384];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // Checked after each read, so a cancel waits for the current read to return,
                    // and the file keeps what was written so far.
                    if (cancelled) {
                        throw new DownloadInterruptedException();
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    long now = SystemClock.elapsedRealtime();
                    // A report needs a new percent and either 500 ms since the last report or
                    // reaching 100, so completion is always reported. For example, 2,000,000 bytes
                    // in total with 500,000 done after 2,000 ms gives 25 percent and 250,000 bytes
                    // per second.
                    if (request.listener != null && percent != lastPercent && (now - lastReport >= 500 || percent == 100)) {
                        // At least 1 ms, so the speed never divides by zero right after the start.
                        long elapsed = Math.max(1, now - start);
                        request.listener.onProgress(percent, done * 1000 / elapsed);
                        lastReport = now;
                        lastPercent = percent;
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }
}
