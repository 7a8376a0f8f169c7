package crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

/**
 * Stands in for the rpk stats SDK's at-rest cipher settings: an AES key (salt) and IV kept per
 * install in private preferences.
 */
public final class CipherConfig {
    public static final CipherConfig cipher = new CipherConfig();
    public byte[] salt;
    public byte[] iv;

    /** The stored random bytes under name, made on first use. */
    public static synchronized byte[] loadKey(Context context, int size, String name) {
        SharedPreferences prefs = context.getSharedPreferences("statsrpk_cipher", Context.MODE_PRIVATE);
        String stored = prefs.getString(name, null);
        if (stored != null) {
            return Base64.decode(stored, Base64.NO_WRAP);
        }
        byte[] bytes = new byte[size];
        new SecureRandom().nextBytes(bytes);
        prefs.edit().putString(name, Base64.encodeToString(bytes, Base64.NO_WRAP)).apply();
        return bytes;
    }
}
