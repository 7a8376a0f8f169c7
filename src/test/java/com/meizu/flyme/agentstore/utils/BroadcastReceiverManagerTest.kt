/*
 * Sends subscribe-changed broadcasts through the application and checks that
 * BroadcastReceiverManager hands each one to its registered callbacks. Each broadcast arrives as a
 * subscribe flag and a parsed agent id.
 */
package com.meizu.flyme.agentstore.utils

import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BroadcastReceiverManagerTest {
    @Test
    fun subscribeChangedReachesTheCallbacks() {
        val app = RuntimeEnvironment.getApplication()
        val changes = ArrayList<Pair<Boolean, Long?>>()
        val callback = object : BroadcastReceiverManager.Callback {
            override fun onSubscribeChanged(isSubscribe: Boolean, agentID: Long?) {
                changes.add(isSubscribe to agentID)
            }
        }
        // AgentStoreApp registered the receiver at start
        BroadcastReceiverManager.addCallback(callback)
        // The same callback is added twice, yet each broadcast appears once in changes, so a
        // repeated add does not double the delivery.
        BroadcastReceiverManager.addCallback(callback)

        app.sendBroadcast(
            Intent("com.flyme.agent.runtime.action.AGENT_SUBSCRIBE_CHANGED")
                .putExtra("is_subscribe", true).putExtra("agent_id", "42")
        )
        // Without is_subscribe the flag reads as false, and the non-numeric agent_id becomes a
        // null id.
        app.sendBroadcast(Intent("com.flyme.agent.runtime.action.AGENT_SUBSCRIBE_CHANGED").putExtra("agent_id", "x"))
        // Delivery is queued on the main looper. Idling it runs the receiver before the callback
        // is removed.
        shadowOf(Looper.getMainLooper()).idle()
        BroadcastReceiverManager.removeCallback(callback)

        assertEquals(listOf(true to 42L, false to null), changes)
    }
}
