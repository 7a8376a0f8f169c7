/*
 * Decides whether a failed agent removal is retried. An APIException with code 198302, when a
 * stored access token exists, triggers a forced token refresh through the fragment's authenticator
 * view model and yields true. Any other error yields false.
 */
package com.meizu.flyme.agentstore.ui.session

import android.util.Log
import com.meizu.flyme.agentstore.network.APIException
import com.meizu.flyme.agentstore.utils.MMKVUtils

/**
 * Retry predicate for removing agents: refreshes the token and retries on error 198302.
 */
class RemoveAgentRetry(private val fragment: SessionFragment) {

    suspend fun invoke(e: Throwable): Boolean {
        return if (e is APIException) {
            if (e.errCode?.toInt() == 198302) {
                Log.w(fragment.log_tag, "removeAgent retry ...")
                val token = MMKVUtils.getString("access_token")
                // Without a stored token, no refresh is attempted and the error is not retried.
                if (!token.isNullOrEmpty()) {
                    fragment.authenticatorViewModel?.getTokenSync(
                        fragment.requireActivity(),
                        true
                    )
                    true
                } else false
            } else false
        } else false
    }
}
