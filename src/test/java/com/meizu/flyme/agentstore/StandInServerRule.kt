/*
 * A JUnit rule. Before each test it starts the server, writes the server's addresses into the
 * app's mutable manifest meta-data, and only then runs the AppUtils and MMKVUtils init; after the
 * test it stops the server. Tests later change the same meta-data object to redirect requests. The
 * helpers below add accounts, fake connectivity, poll the main looper and collect bottom-bar
 * items.
 */
package com.meizu.flyme.agentstore

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.meizu.flyme.agentstore.network.RequestManager
import com.meizu.flyme.agentstore.ui.view.NavigationItem
import com.meizu.flyme.agentstore.utils.AppUtils
import com.meizu.flyme.agentstore.utils.MMKVUtils
import com.meizu.flyme.policy.sdk.net.PolicySdkRetrofitHelper
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.StandInServer
import java.time.Duration

/**
 * Starts the stand-in server for a test (on [port], 0 for any), points the app's API, policy and update
 * settings at it and does the app's start-up (AppUtils, MMKVUtils).
 */
class StandInServerRule(private val port: Int = 0) : ExternalResource() {
    lateinit var server: StandInServer
    lateinit var app: Application

    override fun before() {
        // server and app are lateinit, so reading either one before before() has run throws.
        server = StandInServer(port).start()
        app = RuntimeEnvironment.getApplication()
        // The statistics SDK reads its server once, when the app starts: a test of it takes the manifest's port.
        val metaData = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData
        metaData.putString(RequestManager.BASE_URL_KEY, server.apiBaseUrl())
        // The policy SDK gets the server's "policy/" path and the update component the server
        // root, all on the same running port.
        metaData.putString(PolicySdkRetrofitHelper.BASE_URL_KEY, server.baseUrl() + "policy/")
        metaData.putString("com.meizu.update.server", server.baseUrl())
        AppUtils.init(app)
        MMKVUtils.init(app)
    }

    override fun after() {
        server.stop()
    }

    /** A system account of the type the sign-in expects, with a profile. */
    fun addAccount(name: String): Account {
        val account = Account(name, account.Authenticator.ACCOUNT_TYPE)
        val accountManager = AccountManager.get(app)
        // The account is added with no password or extras. The profile lives in user data, and
        // "nickname" becomes "Nick <name>", which the tests compare against.
        accountManager.addAccountExplicitly(account, null, null)
        accountManager.setUserData(account, "nickname", "Nick $name")
        accountManager.setUserData(account, "phone", "555-0100")
        accountManager.setUserData(account, "account_icon", "icon-$name.png")
        return account
    }

    /** A network with internet, as AppUtils.isConnected asks before adding, opening or starting. */
    fun connectInternet() {
        val manager = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // The internet capability is attached to whatever network the manager reports as active at
        // this moment.
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    /**
     * Runs the main looper, its clock 10 ms on each turn for delayed posts, until [done] holds
     * (work on other threads posts back to it).
     */
    fun waitUntil(done: () -> Boolean) {
        // The wait is capped at 10 seconds of real time. On timeout, check throws
        // IllegalStateException with "timed out".
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Each turn advances the paused main looper's clock by 10 ms and runs whatever is due.
            // It then sleeps 10 ms of real time, so other threads can post back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    /** The bottom bar's items under [view]. */
    fun navigationItems(view: View): List<NavigationItem> = when (view) {
        is NavigationItem -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { navigationItems(view.getChildAt(it)) }
        else -> emptyList()
    }
}
