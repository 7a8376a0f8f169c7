/*
 * Tries at most two addresses in order and stops at the first copy that downloads and passes the
 * checker. The network and mobile-data checks come first, before any connection is made.
 */
package download;

import android.content.Context;
import android.text.TextUtils;

import com.meizu.statsrpk.CoroutineUtils;

import net.DownloadErrorException;
import net.DownloadInterruptedException;
import net.FileRequest;
import system.SystemUtils;
import verify.DownloadChecker;
import verify.UrlProvider;

import java.io.File;
import java.io.IOException;

/**
 * Downloads the update package: the main address first, then the backup one; each copy must
 * pass the checker. Mobile data is used only when allowed.
 */
public final class DownloadTask {
    public final Context context;
    public final String url;
    public final FileRequest request;
    public final UrlProvider urlProvider;
    public final DownloadExecutor executor = new DownloadExecutor();
    public DownloadChecker checker;
    public boolean allowMobileData;
    public volatile boolean cancelled;
    /** Set when a cancel keeps the progress notification (a paused silent download). */
    public volatile boolean keepNotification;

    public DownloadTask(Context context, String url, FileRequest request, UrlProvider urlProvider) {
        this.context = context;
        this.url = url;
        this.request = request;
        this.urlProvider = urlProvider;
    }

    /**
     * Returns true on the first accepted copy and false when every address failed; a missing
     * network or disallowed mobile data throws DownloadErrorException before any download.
     */
    public boolean execute(Context context) throws DownloadInterruptedException, DownloadErrorException {
        if (!SystemUtils.isNetworkConnected(context)) {
            throw new DownloadErrorException("no network");
        }
        if (SystemUtils.isMobileNetwork(context) && !allowMobileData) {
            throw new DownloadErrorException("mobile data not allowed");
        }
        // No provider, or a null or empty backup, leaves only the main address; an empty main
        // address is skipped too, so with neither address execute returns false.
        String[] urls = {url, urlProvider == null ? null : urlProvider.getBackupUrl()};
        File file = new File(request.path);
        for (String candidate : urls) {
            if (TextUtils.isEmpty(candidate)) {
                continue;
            }
            // Checked only between addresses; a cancel during a fetch is seen only through the
            // executor's own cancelled flag.
            if (cancelled) {
                throw new DownloadInterruptedException();
            }
            try {
                executor.fetch(candidate, request);
                // A null checker accepts any completed copy.
                if (checker == null || checker.check(file)) {
                    return true;
                }
                CoroutineUtils.log("download check failed : " + candidate);
            } catch (IOException e) {
                CoroutineUtils.log("download error : " + candidate + " " + e.getMessage());
            }
            // A rejected copy, or one that hit an IOException, is deleted before the next address
            // is tried; an interruption skips this step and leaves the partial file.
            file.delete();
        }
        return false;
    }
}
