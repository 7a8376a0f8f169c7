/*
 * Decides whether a failed load-more should be tried again: it returns true only for an
 * APIException with code 198302 while a non-empty access_token is stored.
 */
package com.meizu.flyme.agentstore.ui.session

import android.util.Log

import com.meizu.flyme.agentstore.network.APIException
import com.meizu.flyme.agentstore.utils.MMKVUtils

internal class LoadMoreRetry(private val fragment: SessionFragment) {
    suspend operator fun invoke(error: Throwable): Boolean {
        if (error is APIException) {
            if (error.errCode == 198302) {
                Log.w(fragment.log_tag, "updateData retry ...")
                if (!MMKVUtils.getString("access_token").isNullOrEmpty()) {
                    // A new token is requested before true is returned; true is still returned
                    // when authenticatorViewModel is null and no request is made.
                    fragment.authenticatorViewModel?.getTokenSync(fragment.requireActivity(), true)
                    return true
                }
            }
        }
        return false
    }
}
