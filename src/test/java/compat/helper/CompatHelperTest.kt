/*
 * These tests check CompatHelper in two ways. Its summary provider gives an EditTextPreference's
 * text, or the not-set string when no text is set. Its create() builds the ViewModel class it is
 * asked for.
 */
package compat.helper

import androidx.preference.EditTextPreference
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CompatHelperTest {
    @Test
    fun summaryIsTheTextOrNotSet() {
        val context = RuntimeEnvironment.getApplication()
        val preference = EditTextPreference(context)
        val helper = CompatHelper()
        assertEquals(context.getString(androidx.preference.R.string.not_set), helper.provideSummary(preference))
        preference.text = "agent"
        assertEquals("agent", helper.provideSummary(preference))
    }

    @Test
    fun factoryCreatesTheAskedClass() {
        // javaClass of the result is compared to the exact class, so a subclass or proxy would
        // fail.
        assertEquals(Probe::class.java, CompatHelper().create(Probe::class.java).javaClass)
    }

    class Probe : androidx.lifecycle.ViewModel()
}
