/*
 * Calls the session view model directly against the rule's server. Agents added through the home
 * view model with the same token are paged, pinned and removed, and each result is read from the
 * first emission of the returned flow.
 */
package com.meizu.flyme.agentstore.ui.session

import com.meizu.flyme.agentstore.StandInServerRule
import com.meizu.flyme.agentstore.bean.ChatItem
import com.meizu.flyme.agentstore.network.APIException
import com.meizu.flyme.agentstore.ui.home.HomeViewModel
import com.meizu.flyme.agentstore.ui.viewmodel.AgentRemoteDataSource
import com.meizu.flyme.agentstore.ui.viewmodel.AgentRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionViewModelTest {
    @get:Rule
    val rule = StandInServerRule()
    private val session = SessionViewModel()
    private val token = "dora:1"

    @Test
    fun addedAgentsArePagedPinnedAndRemoved() = runBlocking {
        // The agents are added in order 1001 to 1004, so the list comes back newest first.
        listOf(1001L, 1002L, 1003L, 1004L).forEach { HomeViewModel().addAgent(it, token).first() }

        val first = session.getAddedAgentsDataList(0, 2, token).first()!!
        assertEquals(listOf(1004L, 1003L), first.normalData.map { it.id })
        assertEquals(true, first.hasMore)
        // The next page is requested from the last item's installId, not from a page number. With
        // only two items left, hasMore is false.
        val next = session.getAddedAgentsDataList(first.normalData.last().installId!!, 2, token).first()!!
        assertEquals(listOf(1002L, 1001L), next.normalData.map { it.id })
        assertEquals(false, next.hasMore)

        // A pinned agent leaves normalData and comes back in topData, while the rest keep their
        // newest-first order.
        session.setTop(arrayListOf(1002L), 1, token).first()
        val pinned = session.getAddedAgentsDataList(0, 20, token).first()!!
        assertEquals(listOf(1002L), pinned.topData.map { it.id })
        assertEquals(listOf(1004L, 1003L, 1001L), pinned.normalData.map { it.id })
        // The last chat message is derived inside ChatItem from the pinned agent's data.
        assertEquals("What do you have at home?", ChatItem(pinned.topData[0]).finalChatMessage)

        session.removeAgent(arrayListOf(1003L, 1004L), token).first()
        // The server ids are sorted before comparison because their order is not what is being
        // checked.
        assertEquals(listOf(1001L, 1002L), AgentRepository(AgentRemoteDataSource()).getAddedAgentsIds(token)!!.datas.sorted())
    }

    @Test
    fun theListNeedsASignedInUser() {
        // Calling without a token makes the flow fail with an APIException, which runCatching
        // captures so its errCode can be checked.
        val error = runCatching { runBlocking { session.getAddedAgentsDataList(0, 20, "").first() } }.exceptionOrNull()
        assertEquals(198301, (error as APIException).errCode)
    }
}
