package events;

import android.util.Base64;

import com.meizu.statsapp.v3.lib.plugin.payload.TrackerPayload;

import crypto.CipherConfig;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the rpk stats SDK's stored event row: the payload as JSON, AES-encrypted with the
 * install's key when encryptType is 2, plain when 0.
 */
public final class EncodedEvent {
    public long id;
    public String sessionId;
    public int encryptType;
    public String eventData;

    public static EncodedEvent encode(int encryptType, TrackerPayload payload) throws Exception {
        EncodedEvent event = new EncodedEvent();
        Object sid = payload.params.get("sid");
        event.sessionId = sid == null ? null : sid.toString();
        event.encryptType = encryptType;
        byte[] json = payload.toString().getBytes(StandardCharsets.UTF_8);
        event.eventData = encryptType == 2
                ? Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(json), Base64.NO_WRAP)
                : new String(json, StandardCharsets.UTF_8);
        return event;
    }

    /** The payload JSON of a stored row. */
    public String json() throws Exception {
        if (encryptType != 2) {
            return eventData;
        }
        byte[] plain = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(eventData, Base64.NO_WRAP));
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(CipherConfig.cipher.salt, "AES"), new IvParameterSpec(CipherConfig.cipher.iv));
        return cipher;
    }
}
