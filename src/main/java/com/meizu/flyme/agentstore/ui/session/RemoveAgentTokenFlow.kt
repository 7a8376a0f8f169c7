/*
 * Maps a token to the view model's removeAgent flow, reading the shared id list from the Ref only
 * when invoked.
 */
package com.meizu.flyme.agentstore.ui.session

import kotlinx.coroutines.flow.Flow
import kotlin.jvm.internal.Ref
import java.util.ArrayList

class RemoveAgentTokenFlow(
    private val fragment: SessionFragment,
    private val ids: Ref.ObjectRef<ArrayList<Long>>
) {

    fun invoke(token: String): Flow<String?> {
        return fragment.sessionViewModel.removeAgent(ids.element, token);
    }

}
