package com.meizu.flyme.agentstore

import android.content.Intent
import android.os.Looper
import com.meizu.flyme.agentstore.utils.AppUtils
import com.meizu.flyme.agentstore.utils.BroadcastReceiverManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AgentStoreAppTest {
    @Test
    fun startWiresTheAppAndTheSubscribeBroadcast() {
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, AppUtils.appContent)
        val received = mutableListOf<Pair<Boolean, Long?>>()
        val callback = object : BroadcastReceiverManager.Callback {
            override fun onSubscribeChanged(isSubscribe: Boolean, agentID: Long?) {
                received.add(isSubscribe to agentID)
            }
        }
        BroadcastReceiverManager.addCallback(callback)
        app.sendBroadcast(Intent("com.flyme.agent.runtime.action.AGENT_SUBSCRIBE_CHANGED")
            .putExtra("is_subscribe", true).putExtra("agent_id", "42"))
        shadowOf(Looper.getMainLooper()).idle()
        BroadcastReceiverManager.removeCallback(callback)
        assertEquals(listOf(true to 42L), received)
    }
}
