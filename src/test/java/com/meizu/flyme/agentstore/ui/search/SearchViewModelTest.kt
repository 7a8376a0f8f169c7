/*
 * Checks the search and builder view models against the rule's server data. Each call returns a
 * flow, and the test reads its first emission inside runBlocking, so each assertion sees one
 * completed page.
 */
package com.meizu.flyme.agentstore.ui.search

import com.meizu.flyme.agentstore.StandInServerRule
import com.meizu.flyme.agentstore.ui.mine.MyBuilderViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchViewModelTest {
    @get:Rule
    val rule = StandInServerRule()

    @Test
    fun searchFindsListedAgentsByNameOrDescription() = runBlocking {
        val search = SearchViewModel()
        assertEquals(listOf("Travel Planner", "Travel Phrasebook"), search.getSearchData("travel").first()!!.datas.map { it.title })
        // The upper-case query still returns agent 1004, so search matching is expected to ignore
        // case.
        assertEquals(listOf(1004L), search.getSearchData("ACTIONS").first()!!.datas.map { it.id })
        // taken down by its author
        assertEquals(0, search.getSearchData("weather").first()!!.datas.size)
    }

    @Test
    fun myBuilderListsTheUsersOwnAgents() = runBlocking {
        // The lambda supplies the token for the request. Page 0 with size 10 holds both agents in
        // the listed order, one with isPublic 1 and one with 0.
        val mine = MyBuilderViewModel().getMyBuilderData(0, 10) { "tester:1" }.first()!!
        assertEquals(listOf("My Poem Bot", "Draft Helper"), mine.normalData.map { it.title })
        assertEquals(listOf(1, 0), mine.normalData.map { it.isPublic })
    }
}
