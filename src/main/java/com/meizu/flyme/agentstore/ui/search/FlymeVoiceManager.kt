/*
 * Binds to the voice assistant service, shows or hides its voice pop-up window, and passes
 * recognition results to registered listeners on the main thread. The context must be assigned
 * before any binding call. When showVoiceWindow runs with no live connection, it starts a bind and
 * sets a pending flag. onServiceConnected consumes that flag to open the window, then sends focus,
 * callback and hint settings to the service and notifies listeners. unBindService unregisters the
 * callback and hides the window before dropping both service references.
 */
package com.meizu.flyme.agentstore.ui.search

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import android.util.Log
import com.meizu.flyme.agentstore.utils.LogUtil
import com.meizu.voiceassistant.support.IVoiceAssistantCallback
import com.meizu.voiceassistant.support.IVoiceAssistantService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FlymeVoiceManager {
    private val TAG = "FlymeVoiceManager"
    /**
     * Set when a window is requested before the service connects, and cleared the first time
     * onServiceConnected sees it.
     */
    private var shouldShowVoiceWindow = false

    var voiceService: IVoiceAssistantService? = null
    var service: IBinder? = null
    /**
     * A set, so a listener registered twice is notified only once.
     */
    var voiceListeners = HashSet<OnVoiceListener>()
    var packageName: String? = null
    var hintText: String? = null
    /**
     * Must be assigned before bindService or unBindService, or the lateinit access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            Log.d(TAG, "onServiceConnected")
            voiceService = IVoiceAssistantService.Stub.asInterface(service)
            // The raw binder is kept as well because displayPopWindow and hidePopWindow take it as
            // an argument.
            this@FlymeVoiceManager.service = service
            if (shouldShowVoiceWindow) {
                shouldShowVoiceWindow = false
                showVoiceWindow()
            }
            // Listener notification is posted to the main dispatcher, so listeners can update UI
            // directly.
            GlobalScope.launch(Dispatchers.Main) {
                this@FlymeVoiceManager.onServiceConnected()
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            Log.d(TAG, "onServiceDisconnected")
            voiceService = null
            service = null
            GlobalScope.launch(Dispatchers.Main) {
                this@FlymeVoiceManager.onServiceDisconnected()
            }
        }
    }

    private fun onServiceConnected() {
        setServiceParams()
        voiceListeners.forEach { listener ->
            listener.onServiceConnected()
        }
    }

    private fun onServiceDisconnected() {
        voiceListeners.forEach { listener ->
            listener.onServiceDisconnected()
        }
    }

    private fun setServiceParams() {
        // packageName is the key for focus, callback registration and hint text. A RemoteException
        // here skips any calls after the one that failed.
        voiceService?.apply {
            try {
                setFocuses(packageName, 1)
                registerCallback(packageName, voiceAssistantCallback)
                setHintText(hintText, packageName)
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }
    }

    fun registerVoiceListener(listener: OnVoiceListener?) {
        listener ?: return
        voiceListeners.add(listener)
    }

    fun unregisterVoiceListener(listener: OnVoiceListener?) {
        listener ?: return
        voiceListeners.remove(listener)
    }

    fun bindService() {
        LogUtil.d(TAG, "bindService")
        // Setting the package turns the action intent into an explicit one aimed at the voice
        // assistant app.
        var intent = Intent("com.meizu.voiceassistant.support.IVoiceAssistantService").apply {
            `package` = "com.meizu.voiceassistant"
        }
        val bindService = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        Log.d(TAG, "bindService $bindService")
    }

    fun unBindService() {
        voiceService?.apply {
            try {
                unregisterCallback(packageName)
                hidePopWindow(service)
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }
        // Should follow a successful bindService, because Android throws IllegalArgumentException
        // when unbinding a connection that is not registered.
        context.unbindService(serviceConnection)
        voiceService = null
        service = null
    }

    fun hideVoiceWindow() {
        voiceService ?: return
        voiceService?.apply {
            try {
                hidePopWindow(service)
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }
    }

    fun isPopWindowShowing(): Boolean {
        voiceService ?: return false
        return try {
            // Returns false when there is no connection or the remote call fails.
            voiceService?.isPopWindowShowing ?: false
        } catch (e: RemoteException) {
            e.printStackTrace()
            false
        }
    }

    fun showVoiceWindow() {
        voiceService?.apply {
            try {
                displayPopWindow(packageName, service)
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        } ?: run {
            bindService()
            shouldShowVoiceWindow = true
        }
    }

    /**
     * Binder callbacks arrive off the main thread, so each result is forwarded on
     * Dispatchers.Main.
     */
    private val voiceAssistantCallback = object: IVoiceAssistantCallback.Stub() {
        override fun onSuccess(rlt: Intent?) {
            // The extra may be absent, in which case listeners receive null.
            val text = rlt!!.getStringExtra("result_iat_rawtext")
            GlobalScope.launch(Dispatchers.Main) {
                voiceListeners.forEach { listener ->
                    listener.onStringOfVoiceRecieved(text)
                }
            }
        }

        override fun onFailure(rlt: Intent?) {
            val text = rlt!!.getStringExtra("error_msg")
            GlobalScope.launch(Dispatchers.Main) {
                voiceListeners.forEach { listener ->
                    listener.onVoiceRecognitionFailed(text)
                }
            }
        }
    }
}
