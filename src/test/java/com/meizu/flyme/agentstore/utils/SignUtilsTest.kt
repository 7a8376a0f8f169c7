/*
 * Checks that sortParam orders a map's pairs by key and joins them as key=value with ampersands,
 * that signUrl is the md5 of that string followed by a colon and the key, and that a null or empty
 * map gives an empty signature.
 */
package com.meizu.flyme.agentstore.utils

import com.meizu.flyme.agentstore.utils.SignUtils.md5
import org.junit.Assert.assertEquals
import org.junit.Test

class SignUtilsTest {
    @Test
    fun signsTheSortedPairsWithTheKey() {
        assertEquals("a=1&b=2", SignUtils.sortParam(mapOf("b" to 2, "a" to 1)))
        // The map lists b before a, so both results can only match if the pairs were sorted by key
        // first.
        assertEquals("a=1&b=2:k".md5(), SignUtils.signUrl(mapOf("b" to 2, "a" to 1), "k"))
        assertEquals("900150983cd24fb0d6963f7d28e17f72", "abc".md5())
    }

    @Test
    fun noParametersGiveNoSignature() {
        assertEquals("", SignUtils.signUrl(null, "k"))
        assertEquals("", SignUtils.signUrl(emptyMap(), "k"))
    }
}
