package androidx.activity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BackDispatcherTest {
    private val handled = mutableListOf<String>()

    private fun callback(name: String, enabled: Boolean) = object : OnBackPressedCallback(enabled) {
        override fun handleOnBackPressed() {
            handled += name
        }
    }

    @Test
    fun newestEnabledCallbackHandlesBackElseTheFallbackRuns() {
        val dispatcher = c0_2 { handled += "fallback" }
        dispatcher.a()
        val older = callback("older", true)
        val newer = callback("newer", false)
        dispatcher.b.add(older)
        dispatcher.b.add(newer)
        dispatcher.c()
        assertTrue(dispatcher.g)
        dispatcher.a()
        newer.isEnabled = true
        dispatcher.a()
        older.isEnabled = false
        newer.isEnabled = false
        dispatcher.c()
        assertFalse(dispatcher.g)
        dispatcher.a()
        assertEquals(listOf("fallback", "older", "newer", "fallback"), handled)
    }
}
