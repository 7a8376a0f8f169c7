/*
 * Writes one value of each supported type through MMKVUtils, then initializes it again as a new
 * start would. The test checks that reads return the stored values, that missing keys yield
 * defaults, and that remove and removeAll clear keys.
 */
package com.meizu.flyme.agentstore.utils

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MMKVUtilsTest {
    @Test
    fun profileValuesPersistAcrossAStart() {
        val app = RuntimeEnvironment.getApplication()
        MMKVUtils.init(app)
        MMKVUtils.put("nickname", "Nick")
        MMKVUtils.put("has_checked_permission", true)
        MMKVUtils.put("count", 3)
        MMKVUtils.put("time", 5L)
        MMKVUtils.put("ratio", 0.25)
        MMKVUtils.put("bytes", byteArrayOf(1, 2))

        // a new start reads the stored file again
        MMKVUtils.init(app)
        assertEquals("Nick", MMKVUtils.getString("nickname"))
        assertEquals(true, MMKVUtils.getBoolean("has_checked_permission", false))
        assertEquals(3, MMKVUtils.getInt("count"))
        assertEquals(5L, MMKVUtils.getLong("time"))
        assertEquals(0.25, MMKVUtils.getDouble("ratio")!!, 0.0)
        assertArrayEquals(byteArrayOf(1, 2), MMKVUtils.getByte("bytes"))
        // A missing string reads as empty unless a default is passed.
        assertEquals("", MMKVUtils.getString("missing"))
        assertEquals("def", MMKVUtils.getString("missing", "def"))

        // remove accepts several keys at once. The removed int then reads back the default it is
        // given, 7 here.
        MMKVUtils.remove("nickname", "count")
        assertEquals("", MMKVUtils.getString("nickname"))
        assertEquals(7, MMKVUtils.getInt("count", 7))
        MMKVUtils.removeAll()
        // After removeAll the boolean read falls back to false.
        assertEquals(false, MMKVUtils.getBoolean("has_checked_permission"))
    }
}
