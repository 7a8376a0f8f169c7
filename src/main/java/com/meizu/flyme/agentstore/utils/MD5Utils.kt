/*
 * Hashes text to an MD5 hex string.
 */
package com.meizu.flyme.agentstore.utils

import java.security.MessageDigest

object MD5Utils {
    /**
     * MD5 of the text in the given charset, as 32 lower-case hex digits.
     */
    fun digest(text: String, charset: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray(charset(charset)))
        // Masking with 0xff turns a negative byte such as -1 into 255, so %02x prints "ff" and
        // each byte gives exactly two digits.
        return digest.joinToString("") { "%02x".format(it.toInt() and 0xff) }
    }
}
