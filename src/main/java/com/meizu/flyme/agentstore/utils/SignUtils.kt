/*
 * Builds request signatures without keeping any state. sortParam turns a parameter map into
 * "key=value" strings, sorts them and joins them with '&'. signUrl appends ":" and the key to that
 * string and hashes it with MD5Utils.digest in UTF-8. The md5 extension separately hex-encodes the
 * MD5 digest of any string.
 */
package com.meizu.flyme.agentstore.utils

import java.security.MessageDigest
import java.util.Collections

object SignUtils {
    /**
     * 获取字符串MD5值
     *
     * @return MD5
     */
    fun String.md5(): String {
        val instance: MessageDigest
        var md5: String
        try {
            instance = MessageDigest.getInstance("MD5")
            // Kotlin's toByteArray() with no argument encodes the string as UTF-8.
            val digest = instance.digest(this.toByteArray())
            val sb = StringBuffer()
            for (b in digest) {
                // Masking turns a signed byte such as -1 into 255, so the hex text is "ff" rather
                // than "ffffffff".
                val i = b.toInt() and 0xff
                var hexString = Integer.toHexString(i)
                // A byte below 16, for example 0x0a, gives only "a", so a leading zero keeps two
                // characters per byte and 32 in total.
                if (hexString.length == 1) {
                    sb.append("0")
                }
                sb.append(hexString)
            }
            md5 = sb.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure is printed and turned into an empty result instead of being thrown.
            md5 = ""
        }
        return md5
    }

    /**
     * 生成签名
     *
     * @param parameter 请求参数：
     * value 为原始值，不做 url 编码
     * @param signKey 密钥
     * @return 签名
     */
    fun signUrl(parameter: Map<String, Any>?, signKey: String): String {
        var md5 = ""
        val sign: String = sortParam(parameter)
        // A null or empty map yields "" and is never hashed.
        if (sign.isEmpty()) {
            return md5
        }
        // For example, {b=2, a=1} with key k hashes the text "a=1&b=2:k".
        md5 = MD5Utils.digest(sign + ":" + signKey, "UTF-8")
        return md5
    }

    /**
     * 对 map 按照 key 排序
     *
     * @param parameter 请求参数：
     * value 为原始值，不做 url 编码
     * @return 排序后的 url 字符串
     */
    fun sortParam(parameter: Map<String, Any>?): String {
        var url = ""
        if (parameter == null || parameter.isEmpty()) {
            return url
        }
        val urlParams = ArrayList<String>()
        val entries = parameter.entries
        for (entry in entries) {
            // Values are inserted through their toString() form, without URL encoding.
            val urlEntry = entry.key + "=" + entry.value
            urlParams.add(urlEntry)
        }
        // Whole "key=value" strings are sorted, not keys alone, so "a+=1" sorts before "a=1"
        // because '+' comes before '='.
        Collections.sort(urlParams)
        val sb = StringBuilder()
        // The flag puts '&' only between entries, never at the start.
        var first = true
        for (urlParam in urlParams) {
            if (!first) {
                sb.append('&')
            } else {
                first = false
            }
            sb.append(urlParam)
        }
        url = sb.toString()
        return url
    }
}
