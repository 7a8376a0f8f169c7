/*
 * check runs its tests in a fixed order and stops at the first one that decides. A disabled
 * checker passes, and a missing or non-regular file fails. Size comes next, then the digest. The
 * digest, the costly part, is computed by streaming the file only after the earlier tests pass.
 */
package verify;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Checks a downloaded file against the size and digest of the check reply. verifyMode picks the
 * digest: 0 MD5, 1 SHA-1, 2 SHA-256. A size or digest of 0/empty is not checked, unless strict.
 */
public final class DownloadChecker {
    public boolean enabled;
    public boolean strict;
    public Context context;
    public int verifyMode;
    public String packageName;
    public long sizeByte;
    public String digest;
    public int level;

    public boolean check(File file) {
        if (!enabled) {
            return true;
        }
        if (!file.isFile()) {
            return false;
        }
        // With sizeByte 0 or less the length is not compared, and this step fails only when strict
        // is set. With sizeByte 1024, a 1000-byte file fails.
        if (sizeByte > 0 ? file.length() != sizeByte : strict) {
            return false;
        }
        if (TextUtils.isEmpty(digest)) {
            return !strict;
        }
        String actual = digestOf(file);
        return actual != null && actual.equalsIgnoreCase(digest);
    }

    private String digestOf(File file) {
        // Any verifyMode other than 1 or 2, such as 5, falls back to MD5.
        String algorithm = verifyMode == 1 ? "SHA-1" : verifyMode == 2 ? "SHA-256" : "MD5";
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                md.update(buffer, 0, read);
            }
            byte[] bytes = md.digest();
            // BigInteger drops leading zero bytes, so the zero-padded width restores them: a
            // 32-byte SHA-256 always gives 64 hex digits. A read or algorithm error yields null,
            // which check treats as a mismatch.
            return String.format("%0" + (bytes.length * 2) + "x", new BigInteger(1, bytes));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "DownloadChecker{enabled=" + enabled + ", strict=" + strict + ", verifyMode=" + verifyMode
                + ", packageName=" + packageName + ", sizeByte=" + sizeByte + ", digest=" + digest + ", level=" + level + "}";
    }
}
