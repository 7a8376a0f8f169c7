/*
 * Encrypts a string with AES under a key given as text and returns the encrypted bytes as a single
 * Base64 line.
 */
package com.meizu.flyme.agentstore.utils

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object AesUtil {
    /**
     * AES (ECB, PKCS5 padding) of the UTF-8 text with the 16-byte key, Base64 without line breaks.
     */
    fun encrypt(text: String, key: String): String {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        // The key's UTF-8 bytes are used as the AES key unchanged, so their count must be a valid
        // AES key length or init throws.
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES"))
        return Base64.encodeToString(cipher.doFinal(text.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }
}
