/*
 * Requests the next page of added agents from the session view model, starting from the id held in
 * the shared reference.
 */
package com.meizu.flyme.agentstore.ui.session

import kotlin.jvm.internal.Ref

internal class LoadMoreFetch(
    private val fragment: SessionFragment,
    private val startInstallId: Ref.ObjectRef<Long>
) {
    /**
     * A null start id is sent as 0, and each request asks for 20 items.
     */
    suspend operator fun invoke(token: String) =
        fragment.sessionViewModel.getAddedAgentsDataList(
            startInstallId.element ?: 0L,
            UPDATE_PAGE_SIZE,
            token
        )

    private companion object {
        private const val UPDATE_PAGE_SIZE = 20
    }
}
