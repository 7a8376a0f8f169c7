/*
 * Runs the app-wide setup once per process, before any screen is shown.
 */
package com.meizu.flyme.agentstore

import android.app.Application
import com.meizu.flyme.agentstore.ui.viewmodel.LocalAddedAgentRepository
import com.meizu.flyme.agentstore.utils.AppUtils
import com.meizu.flyme.agentstore.utils.BroadcastReceiverManager
import com.meizu.flyme.agentstore.utils.MMKVUtils
import com.meizu.flyme.agentstore.utils.MzUsageStatsHelper
import com.meizu.flyme.agentstore.utils.PolicyCheckUtils

/**
 * The process start: the context, the profile store, the statistics and the policy SDK the screens
 * rely on, the locally added agents and the agent runtime's subscribe broadcast.
 */
class AgentStoreApp : Application() {
    override fun onCreate() {
        super.onCreate()
        // Comes first, because RequestManager.api() dereferences AppUtils.appContext with !!, so
        // every network call throws while it is null.
        AppUtils.init(this)
        MMKVUtils.init(this)
        MzUsageStatsHelper.init(this)
        PolicyCheckUtils.initSDK(this)
        LocalAddedAgentRepository.initData()
        BroadcastReceiverManager.register(this)
    }
}
