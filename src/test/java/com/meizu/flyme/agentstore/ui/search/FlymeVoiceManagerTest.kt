/*
 * Tests FlymeVoiceManager against VoiceAssistantService, set up by Robolectric.
 * connectVoiceService registers the service's binder with the shadow application, so a bind to the
 * voice assistant's intent reaches that service. One test shows the voice window and waits for the
 * text set on the service to come back through OnVoiceListener. The other swaps the bound
 * interface for a binder that throws DeadObjectException and checks that unBindService still
 * unbinds and clears voiceService.
 */
package com.meizu.flyme.agentstore.ui.search

import android.content.ComponentName
import android.content.Intent
import android.os.Binder
import android.os.DeadObjectException
import android.os.Parcel
import com.meizu.flyme.agentstore.StandInServerRule
import com.meizu.voiceassistant.VoiceAssistantService
import com.meizu.voiceassistant.support.IVoiceAssistantService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FlymeVoiceManagerTest {
    @get:Rule
    val rule = StandInServerRule()

    private fun connectVoiceService() {
        // The action and package must match the intent the manager binds with, or the shadow will
        // not hand back this binder.
        val intent = Intent("com.meizu.voiceassistant.support.IVoiceAssistantService").setPackage("com.meizu.voiceassistant")
        val service = Robolectric.setupService(VoiceAssistantService::class.java)
        // Ties that intent to the component and to the binder that onBind returns.
        shadowOf(rule.app).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName("com.meizu.voiceassistant", VoiceAssistantService::class.java.name), service.onBind(intent)
        )
    }

    @Test
    fun voiceWindowReturnsWhatWasSaid() {
        connectVoiceService()
        // The text must be set before showVoiceWindow so the service returns it.
        VoiceAssistantService.setSpokenText("weather agent")
        val heard = ArrayList<String?>()
        var connected = false
        val manager = FlymeVoiceManager().apply {
            context = rule.app
            packageName = rule.app.packageName
            hintText = "say it"
            registerVoiceListener(object : OnVoiceListener {
                override fun onServiceConnected() { connected = true }
                override fun onServiceDisconnected() {}
                override fun onVoiceRecognitionFailed(msg: String?) {}
                override fun onStringOfVoiceRecieved(stringOfVoice: String?) { heard.add(stringOfVoice) }
            })
        }

        manager.showVoiceWindow()
        // The listener callback arrives asynchronously, so it is polled.
        rule.waitUntil { heard.isNotEmpty() }

        assertTrue(connected)
        assertEquals(listOf("weather agent"), heard)
        // The window stays up after the text arrives, until hideVoiceWindow closes it.
        assertTrue(manager.isPopWindowShowing())
        manager.hideVoiceWindow()
        assertEquals(false, manager.isPopWindowShowing())
    }

    @Test
    fun unbindingAfterTheVoiceServiceDiedStillUnbinds() {
        connectVoiceService()
        val manager = FlymeVoiceManager().apply { context = rule.app; packageName = rule.app.packageName }
        manager.bindService()
        // voiceService is set only once the connection callback has run.
        rule.waitUntil { manager.voiceService != null }
        // the service's process is gone: every call on its binder fails
        manager.voiceService = IVoiceAssistantService.Stub.asInterface(object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean = throw DeadObjectException()
        })

        manager.unBindService()
        // Exactly one connection must be unbound, so the failing calls on the binder do not skip
        // the unbind.
        assertEquals(1, shadowOf(rule.app).unboundServiceConnections.size)
        assertEquals(null, manager.voiceService)
    }
}
