/*
 * Tests the sign-in path of AuthenticatorViewModel against StandInServerRule. It checks what
 * loginAccountAsync and getUserInfo post to their LiveData and store in MMKV, how an expired token
 * is renewed, and how added-agent ids reach LocalAddedAgentRepository. setUp initializes the view
 * model with the app and empties the added-agent table, then waits until the id list reflects
 * that, so each test starts with no ids. Some tests replace a server route so it keeps answering
 * TOKEN_EXPIRED and counts the requests it gets.
 */
package com.meizu.flyme.agentstore.ui.mine

import com.meizu.flyme.agentstore.StandInServerRule
import com.meizu.flyme.agentstore.bean.FlymeAccountBean
import com.meizu.flyme.agentstore.network.APIException
import com.meizu.flyme.agentstore.ui.home.HomeViewModel
import com.meizu.flyme.agentstore.ui.viewmodel.LocalAddedAgentRepository
import com.meizu.flyme.agentstore.utils.MMKVUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.AgentApi
import server.StandInServer
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class AuthenticatorViewModelTest {
    @get:Rule
    val rule = StandInServerRule()
    /**
     * A new instance for each test; setUp calls init before any test uses it.
     */
    private val viewModel = AuthenticatorViewModel()

    @Before
    fun setUp() {
        viewModel.init(rule.app)
        runBlocking(Dispatchers.IO) { LocalAddedAgentRepository.removeAll() }
        rule.waitUntil { LocalAddedAgentRepository.getAddedAgentIds().isEmpty() }
    }

    @Test
    fun signInStoresTheTokenTheProfileAndTheAddedIds() {
        rule.addAccount("alice")
        // Agent 1003 is added on the server under a token for the same account before sign-in, so
        // the ids fetched after sign-in must contain it.
        runBlocking { HomeViewModel().addAgent(1003, "alice:earlier").first() }

        viewModel.loginAccountAsync(null)
        rule.waitUntil { viewModel.loginResult.value != null }
        // After sign-in the second flag is false; after getUserInfo below both flags are true.
        assertEquals(FlymeAccountBean(true, false), viewModel.loginResult.value)
        assertTrue(MMKVUtils.getString("access_token")!!.startsWith("alice:"))
        // Sign-in also fetches the added ids, which arrive asynchronously.
        rule.waitUntil { LocalAddedAgentRepository.getAddedAgentIds() == listOf(1003L) }

        viewModel.getUserInfo()
        rule.waitUntil { viewModel.userInfoResult.value != null }
        assertEquals(FlymeAccountBean(true, true), viewModel.userInfoResult.value)
        assertEquals("Nick alice", MMKVUtils.getString("nickname"))
        assertEquals("icon-alice.png", MMKVUtils.getString("icon"))
        assertEquals("alice", MMKVUtils.getString("account_id"))
    }

    @Test
    fun signInFailsWithoutAnAccount() {
        viewModel.loginAccountAsync(null)
        rule.waitUntil { viewModel.loginResult.value != null }
        assertEquals(FlymeAccountBean(false, false), viewModel.loginResult.value)
        // Without an account, getTokenSync returns an empty string rather than null.
        assertEquals("", viewModel.getTokenSync(null))
        assertFalse(viewModel.isLoggedIn())
    }

    @Test
    fun anExpiredTokenIsRenewedAndTheRequestRetried() {
        rule.addAccount("bob")
        val token = viewModel.getTokenSync(null)
        runBlocking { HomeViewModel().addAgent(1001, token).first() }
        // From now on the server rejects this token; the assertion below shows the rejection as
        // code 198302.
        rule.server.agents.expireToken(token)

        // adding with the stale token: 198302, then a new token goes through
        val error = runCatching { runBlocking { HomeViewModel().addAgent(1002, token).first() } }.exceptionOrNull()
        assertEquals(198302, (error as APIException).errCode)
        // With true as the second argument, a token different from the expired one comes back.
        val renewed = viewModel.getTokenSync(null, true)
        assertNotEquals(token, renewed)
        runBlocking { HomeViewModel().addAgent(1002, renewed).first() }

        // the view model's own retry: the stored token is stale again, the ids still arrive
        rule.server.agents.expireToken(renewed)
        // Traced: the stored token is stale, the ids request gets 198302, the view model renews
        // the token and retries, and both ids arrive while the stored token changes.
        viewModel.getAddedAgentsIds(null)
        rule.waitUntil { LocalAddedAgentRepository.getAddedAgentIds().sorted() == listOf(1001L, 1002L) }
        assertNotEquals(renewed, MMKVUtils.getString("access_token"))
    }

    @Test
    fun aTokenTheServerKeepsRejectingIsRenewedAndTriedOnceMore() {
        rule.addAccount("dan")
        val asked = AtomicInteger()
        // Every ids request is counted and answered TOKEN_EXPIRED, whatever the token.
        rule.server.route("GET", "/api/oauth/install/ids") {
            asked.incrementAndGet()
            throw StandInServer.ApiError(AgentApi.TOKEN_EXPIRED, "token expired")
        }
        viewModel.getTokenSync(null)
        viewModel.getAddedAgentsIds(null)
        // Waits for the first request and one retry after renewal.
        rule.waitUntil { asked.get() >= 2 }
        // A further second must pass with no third request, so the view model retries once and
        // then stops.
        val settle = System.currentTimeMillis() + 1000
        rule.waitUntil { System.currentTimeMillis() > settle }
        assertEquals(2, asked.get())
    }

    @Test
    fun aRemovedAgentCannotBeAdded() {
        // Agent 1010 is refused with 198304 even though a token is sent.
        val error = runCatching { runBlocking { HomeViewModel().addAgent(1010, "carol:1").first() } }.exceptionOrNull()
        assertEquals(198304, (error as APIException).errCode)
    }
}
