/*
 * Shares static state between the download, install and display code: a list of weakly held
 * listeners guarded by the InstallState class monitor, and two volatile flags. Notification copies
 * the live listeners under the monitor and calls them after releasing it. Listener code therefore
 * never runs with the lock held, and listeners already collected are skipped. The remaining
 * helpers wrap PackageInstaller, file descriptors and FileProvider and keep no state.
 */
package app.update;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.core.content.FileProvider;

import callback.InstallStateListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.LinkedList;

/**
 * Install helpers and the listeners of download progress and update state.
 */
public final class InstallState {
    /** Registered displays; changed under the class lock. */
    public static LinkedList<WeakReference<InstallStateListener>> listeners;
    /** True while the service is bound to the external installer. */
    public static volatile boolean serviceBound;
    /** True while the external installer is working on a package. */
    public static volatile boolean installing;

    private InstallState() {
    }

    /**
     * Compares each referent by identity with the argument; -1 means no list or no match. A null
     * argument matches the first cleared reference. It takes no lock itself.
     */
    public static int indexOf(Object listener) {
        if (listeners == null) {
            return -1;
        }
        for (int i = 0; i < listeners.size(); i++) {
            if (listeners.get(i).get() == listener) {
                return i;
            }
        }
        return -1;
    }

    /** Tells the registered listeners the download progress in percent. */
    public static void notifyProgress(int progress) {
        LinkedList<InstallStateListener> targets = new LinkedList<>();
        synchronized (InstallState.class) {
            if (listeners != null) {
                for (WeakReference<InstallStateListener> ref : listeners) {
                    if (ref.get() != null) {
                        targets.add(ref.get());
                    }
                }
            }
        }
        for (InstallStateListener listener : targets) {
            listener.onProgress(progress);
        }
    }

    /**
     * Commits the session; the installer reports to the broadcast
     * "&lt;pkg&gt;.InstallSession.ACTION_INSTALL_CALLBACK:&lt;pkg&gt;" of this package.
     */
    public static void commitSession(Context context, PackageInstaller.Session session, int sessionId) {
        String pkg = context.getPackageName();
        Intent callback = new Intent(String.format("%s.InstallSession.ACTION_INSTALL_CALLBACK:%s", pkg, pkg));
        // Restricts the broadcast to this package.
        callback.setPackage(pkg);
        // sessionId serves as the request code, so each session gets its own PendingIntent.
        // FLAG_MUTABLE lets the installer add its status extras. FLAG_UPDATE_CURRENT replaces the
        // extras of an existing intent that has the same id.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, sessionId, callback,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        session.commit(pendingIntent.getIntentSender());
    }

    /** A read-only descriptor of the file at the file: URI, or null when it cannot be opened. */
    public static AssetFileDescriptor openFileDescriptor(long length, String fileUri) {
        try {
            // URI.create and File require an absolute file: URI. A malformed URI or a file that
            // cannot be opened throws here and ends in null. The descriptor starts at offset 0 and
            // spans length bytes.
            ParcelFileDescriptor pfd = ParcelFileDescriptor.open(new File(URI.create(fileUri)), ParcelFileDescriptor.MODE_READ_ONLY);
            return new AssetFileDescriptor(pfd, 0, length);
        } catch (Exception e) {
            return null;
        }
    }

    /** The system installer's intent for the APK, shared through UpdateFileProvider. */
    public static Intent getInstallIntent(Context context, String apkPath) {
        // The authority is the package name plus ".update.fileprovider" and must match a declared
        // provider. Otherwise getUriForFile throws IllegalArgumentException, which is not caught
        // here.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".update.fileprovider", new File(apkPath));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Lets the receiving installer read the content URI that is granted with this intent.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
