package com.meizu.flyme.policy.sdk

import android.content.Context
import com.meizu.flyme.policy.sdk.util.PolicySdkLogUtils
import java.util.HashMap

/**
 * Resolves the newest policy path for every entry of the map while the sync is marked as unfinished.
 */
internal class SyncLocalFilesLambda(
    private val localFileMap: HashMap<String, String>,
    private val context: Context
) {
    suspend operator fun invoke() {
        // The flag is set false before the loop and true after it, so a thrown lookup leaves it
        // false.
        PolicyManager.setSyncLocalFileFinished(false)
        PolicySdkLogUtils.d("initSDK", "syncLocalFileFinished start time = " + System.currentTimeMillis())
        for ((k, v) in localFileMap) {
            // The map value is passed before its key.
            PolicyManager.getPolicyNewestPath(context, v, k)
        }
        PolicyManager.setSyncLocalFileFinished(true)
        PolicySdkLogUtils.d("initSDK", "syncLocalFileFinished end time = " + System.currentTimeMillis())
    }
}
