/*
 * Runs the view models' request flows against the server of StandInServerRule and checks the
 * parsed results: main data with its navigation and first page, paged category lists, inspiration
 * pages, and how failures surface. Each call collects the first value of the returned flow inside
 * runBlocking. A reply carrying an error code ends the flow with APIException holding errCode,
 * while an HTTP error status ends it with ServerException holding the status code.
 */
package com.meizu.flyme.agentstore.network

import com.meizu.flyme.agentstore.MainViewModel
import com.meizu.flyme.agentstore.StandInServerRule
import com.meizu.flyme.agentstore.ui.home.HomeViewModel
import com.meizu.flyme.agentstore.ui.inspiration.InspirationViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RequestManagerTest {
    @get:Rule
    val rule = StandInServerRule()

    @Test
    fun mainDataGivesTheNavigationAndTheFirstPage() = runBlocking {
        val main = MainViewModel().getMainData(0, 20).first()
        assertEquals(listOf("discover/index", "muse/index", "oauth/install/list"), main.navList.map { it.url })
        // removed agents are not listed; the most popular comes first
        assertEquals(8, main.datas.size)
        assertEquals("Travel Planner", main.datas[0].title)
        assertTrue(main.datas[0].image!!.startsWith("http://"))
        // All eight agents fit in a page of 20, so no further page is offered.
        assertEquals(false, main.hasMore)
    }

    @Test
    fun categoryPagesAreServedFromTheNavigationUrl() = runBlocking {
        val home = HomeViewModel()
        // The category URL is taken from the main data itself: the first tab's second
        // sub-navigation entry.
        val url = MainViewModel().getMainData(0, 20).first().navList[0].subNav[1].url!!
        // Traced: start 0 with size 2 gives 1001 and 1002 with more to come, and start 2 with size
        // 10 gives only 1007 and no more, so this category holds three agents.
        val first = home.getDiscoverPageData(url, 0, 2).first()
        assertEquals(listOf(1001L, 1002L), first.datas.map { it.id })
        assertEquals(true, first.hasMore)
        val last = home.getDiscoverPageData(url, 2, 10).first()
        assertEquals(listOf(1007L), last.datas.map { it.id })
        assertEquals(false, last.hasMore)
    }

    @Test
    fun inspirationPages() = runBlocking {
        val inspiration = InspirationViewModel()
        val home = inspiration.getInspirationHomeData(0, 20).first()
        assertEquals("muse_imgage1_text2", home.datas[0].type)
        assertEquals(listOf(1, 0, 0), home.datas[0].data.map { it.type })
        assertEquals("Travel Planner", home.datas[0].data[0].agentName)
        // The image and text categories are reached through the URLs listed in categoryDatas, not
        // through fixed paths.
        val images = inspiration.getInspirationData(home.categoryDatas[1].url!!, 0, 20).first()
        assertEquals(3, images.datas.size)
        // toList().single() requires the text flow to emit exactly one value and then complete.
        val texts = inspiration.getInspirationTextData(home.categoryDatas[2].url!!, 0, 4).toList().single()
        assertEquals(4, texts.datas.size)
        assertEquals(true, texts.hasMore)
        assertEquals("Mail Writer", texts.datas[0].author)
    }

    @Test
    fun anErrorCodeBecomesAnApiException() = runBlocking {
        try {
            // With an empty token the server answers code 198301, and the flow throws instead of
            // emitting.
            HomeViewModel().addAgent(1001, "").first()
            throw AssertionError("no exception")
        } catch (e: APIException) {
            assertEquals(198301, e.errCode)
        }
    }

    @Test
    fun anHttpFailureBecomesAServerException() = runBlocking {
        try {
            // An unknown page path gets an HTTP 404, which arrives as the code of the exception.
            HomeViewModel().getDiscoverPageData("no/such/page", 0, 20).first()
            throw AssertionError("no exception")
        } catch (e: ServerException) {
            assertEquals(404, e.code)
        }
    }
}
