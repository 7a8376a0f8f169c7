/*
 * Callbacks through which FlymeVoiceManager reports connection state and recognition results.
 */
package com.meizu.flyme.agentstore.ui.search

interface OnVoiceListener {

    fun onServiceConnected()

    fun onServiceDisconnected()

    fun onVoiceRecognitionFailed(msg: String?)

    fun onStringOfVoiceRecieved(stringOfVoice: String?)

}
