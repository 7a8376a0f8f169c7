/*
 * Registers a receiver for the agent runtime's subscribe-changed broadcast and passes each one to
 * every registered callback with the subscribe flag and the parsed agent id. Callbacks are added
 * and removed under a lock, while delivery iterates a copy-on-write list, so it never sees a list
 * changing under it.
 */
package com.meizu.flyme.agentstore.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import java.util.concurrent.CopyOnWriteArrayList

object BroadcastReceiverManager {

    /**
     * Copy-on-write lets onReceive iterate while other threads add or remove callbacks without a
     * ConcurrentModificationException.
     */
    internal val mCallbacks = CopyOnWriteArrayList<Callback>()
    val TAG = "BroadcastReceiverManager"


    /**
     * Each call registers a new receiver, so registering twice delivers every broadcast twice.
     */
    fun register(context: Context) {
        val br =
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    val action = intent.action
                    if ("com.flyme.agent.runtime.action.AGENT_SUBSCRIBE_CHANGED" == action) {
                        // A missing flag counts as unsubscribed. A missing or non-numeric id
                        // becomes null.
                        val subscribe = intent.getBooleanExtra("is_subscribe", false)
                        val agentID = intent.getStringExtra("agent_id")?.toLongOrNull()
                        LogUtil.d(TAG, " action = $action, $subscribe,$agentID")
                        for (callback in mCallbacks) {
                            callback.onSubscribeChanged(isSubscribe = subscribe, agentID = agentID)
                        }
                    }
                }
            }
        val filter =
            IntentFilter().apply { addAction("com.flyme.agent.runtime.action.AGENT_SUBSCRIBE_CHANGED") }
        // Exported, so broadcasts sent by other apps, such as the agent runtime, reach this
        // receiver.
        context.registerReceiver(br, filter, Context.RECEIVER_EXPORTED)
    }

    fun addCallback(callback: Callback) {
        // The lock keeps the contains check and the add together, so one callback is never added
        // twice.
        synchronized(this) {
            if (!mCallbacks.contains(callback)) {
                mCallbacks.add(callback)
            }
        }
    }

    fun removeCallback(callback: Callback) {
        synchronized(this) {
            if (mCallbacks.contains(callback)) {
                mCallbacks.remove(callback)
            }
        }
    }

    interface Callback {
        /**
         * The default body does nothing, so implementers only override it when they need the
         * event.
         */
        fun onSubscribeChanged(isSubscribe: Boolean, agentID: Long?) {}
    }
}
