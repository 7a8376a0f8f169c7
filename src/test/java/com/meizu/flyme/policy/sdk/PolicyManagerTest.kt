/*
 * Runs PolicyManager under Robolectric against an in-process HTTP server on loopback, whose
 * PolicyRoutes records every uploaded record. Before each test a new server starts on a free port,
 * its URL goes into the application's meta-data, and init runs. Each test then drives consent
 * upload, document lookup, withdrawal or clipboard consent and inspects the recorded JSON and the
 * started activities. The SDK returns Jobs, which finish only while the main looper is pumped.
 * Offline cases stop the server and init again with the dead URL, so requests fail; one test then
 * restarts the server to show that a missed record is sent later.
 */
package com.meizu.flyme.policy.sdk

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.webkit.WebView
import app.secure.EncryptMultiCallback
import app.secure.RemoteDeleteService
import bind.BindResultCallback
import callservice.RemoteCallService
import com.flyme.secureservice.policy.IPolicyBindResult
import com.google.gson.JsonObject
import com.meizu.flyme.policy.sdk.bean.DeleteInfoEncryptMultiBean
import com.meizu.flyme.policy.sdk.bean.PolicySdkResultBean
import com.meizu.flyme.policy.sdk.net.PolicySdkRetrofitHelper
import com.meizu.flyme.policy.sdk.util.ReadClipboardUtils
import com.sun.net.httpserver.HttpServer
import encrypt.EncryptCallback
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.PolicyRoutes
import java.net.InetAddress
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class PolicyManagerTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * One PolicyRoutes instance is shared by every server started in a test, so records() holds
     * whatever any of them received.
     */
    private val routes = PolicyRoutes()
    private lateinit var server: HttpServer
    private lateinit var baseUrl: String
    /**
     * Maps each category to a bundled asset page and is passed to init; when offline, the pp
     * category is expected to open this page.
     */
    private val localPages = hashMapOf(
        "up" to "file:///android_asset/up_0.html",
        "pp" to "file:///android_asset/pp_0.html"
    )

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port, and the loopback address keeps the server local
        // to the test.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/policy/", routes)
        server.start()
        // The host and port are read back after start, so the URL carries the port that was
        // actually bound.
        baseUrl = "http://${server.address.hostString}:${server.address.port}/policy/"
        // init runs before every test, so each test starts with the SDK pointed at this test's own
        // server.
        init(baseUrl)
    }

    @After
    fun stopServer() {
        // A delay of 0 closes the server at once, without waiting for open exchanges.
        server.stop(0)
    }

    private fun init(url: String) {
        // The base URL reaches the SDK only through the application's meta-data under
        // BASE_URL_KEY, so this has to happen before init; the new Bundle replaces any earlier
        // meta-data.
        app.applicationInfo.metaData = Bundle().apply { putString(PolicySdkRetrofitHelper.BASE_URL_KEY, url) }
        // Waiting on init's Job means every test starts only after setup, including any upload of
        // pending records, has finished.
        await(PolicyManager.init(app, "YOUR_APP_ID", "YOUR_APP_SECRET", "1.0.23", localPages))
    }

    /** Runs the main looper (callbacks, bindings) until the job is done. */
    private fun await(job: Job) {
        // The limit is 20 s of wall-clock time; check then throws IllegalStateException with
        // "timed out".
        val deadline = System.currentTimeMillis() + 20_000
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            // The short sleep gives the background threads doing network work time to run between
            // looper passes.
            Thread.sleep(5)
            check(System.currentTimeMillis() < deadline) { "timed out" }
        }
        // A final idle runs callbacks posted as the job completed, such as the lambdas that fill
        // result, before the test reads them.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Same polling loop as await, but for any condition, and without the final idle.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
            check(System.currentTimeMillis() < deadline) { "timed out" }
        }
    }

    private fun stopAndInitOffline() {
        // Stopping first means init's requests go to a closed port, while baseUrl still names it.
        server.stop(0)
        init(baseUrl)
    }

    @Test
    fun consentRecordReachesTheServer() {
        var result: PolicySdkResultBean? = null
        await(
            PolicyManager.autoUploadRecord(
                app, "YOUR_APP_ID", "YOUR_APP_SECRET", "1.0.23", arrayOf("pp", "up"),
                PolicyManager.CHANNEL, PolicyManager.OPERATION_AGREE, "", callback = { result = it }
            )
        )
        // Stores agree status 1 so that getAgreeStatus can be checked after the upload.
        await(PolicyManager.saveAgreeStatus(app, 1))

        // Code 0 marks a successful upload.
        assertEquals(0, result!!.code)
        // single() fails on zero or several records, so init itself must upload none here.
        val record = routes.records().single()
        // OPERATION_AGREE arrives as operation "2", the withdrawal tests below expect "3".
        assertEquals("2", record["operation"].asString)
        assertEquals("YOUR_APP_ID", record["appId"].asString)
        // Turns baseInfoList into a category-to-version map; the expected pp at 2 and up at 1 are
        // the newest versions the SDK looked up from the server.
        val newest = record["baseInfoList"].asJsonArray.map { it.asJsonObject }
            .associate { it["category"].asString to it["version"].asString }
        assertEquals(mapOf("pp" to "2", "up" to "1"), newest)
        // The getters are suspend functions, hence runBlocking; getPolicyOperate turns true once
        // the record has been sent.
        runBlocking {
            assertTrue(PolicyManager.getPolicyOperate(app))
            assertEquals(1, PolicyManager.getAgreeStatus(app))
        }
    }

    @Test
    fun recordTheServerMissedIsSentAtTheNextStart() {
        // The server is down for this init and for the upload that follows.
        stopAndInitOffline()
        var result: PolicySdkResultBean? = null
        await(
            PolicyManager.autoUploadRecord(
                app, "YOUR_APP_ID", "YOUR_APP_SECRET", "1.0.23", arrayOf("pp"),
                PolicyManager.CHANNEL, PolicyManager.OPERATION_AGREE, callback = { result = it }
            )
        )
        // A failed upload gives code -1 but still returns the request, whose operation "2" shows
        // what is waiting to be sent.
        assertEquals(-1, result!!.code)
        assertEquals("2", result!!.policyRecordRequest!!.operation)
        // false here marks the record as not yet sent.
        runBlocking { assertFalse(PolicyManager.getPolicyOperate(app)) }

        // A new server on a new port shares the same routes, so anything sent to it shows up in
        // records().
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/policy/", routes)
        server.start()
        init("http://${server.address.hostString}:${server.address.port}/policy/")
        // The pending record is sent in the background after init, so the test polls until
        // getPolicyOperate turns true.
        waitFor { runBlocking { PolicyManager.getPolicyOperate(app) } }

        // Exactly one record arrived, so the failed attempt produced nothing on the server side.
        assertEquals("2", routes.records().single()["operation"].asString)
    }

    @Test
    fun settingsOpenTheServersDocument() {
        var result: PolicySdkResultBean? = null
        // Asks for the online document of category picl; on success the SDK starts PolicyActivity
        // with the server's URL and the given title.
        await(PolicyManager.getOnlinePolicyMethod(app, "en_US", "picl", "Collected", true) { result = it })

        assertEquals(0, result!!.code)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(PolicyActivity::class.java.name, intent.component!!.className)
        // The expected URL, doc/picl/1.html under the base URL, is the one the server reports for
        // this category.
        assertEquals("${baseUrl}doc/picl/1.html", intent.getStringExtra(PolicyActivity.EXTRA_URL))
        assertEquals("Collected", intent.getStringExtra(PolicyActivity.EXTRA_TITLE))

        // Builds the started activity from the captured intent to check that it really loads the
        // URL and shows the title.
        val activity = Robolectric.buildActivity(PolicyActivity::class.java, intent).setup().get()
        // The test expects the WebView to be the first child of the content view.
        val webView = activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as WebView
        assertEquals("${baseUrl}doc/picl/1.html", shadowOf(webView).lastLoadedUrl)
        assertEquals("Collected", activity.title)
    }

    @Test
    fun startLooksUpTheNewestDocumentsAndPolicyVersion() {
        // init's Job has been awaited, so syncing of local files is expected to be complete.
        assertTrue(PolicyManager.syncLocalFileFinished)
        // LoadCategoryVersion is invoked with the coroutine scope and is expected to give 2, the
        // policy version the server reports.
        runBlocking { assertEquals(2, LoadCategoryVersion(app)(this)) }
        // While online, the up category opens the server's document, not the local page.
        await(PolicyManager.openPolicyByMethod(app, false, "User agreement", "up"))
        assertEquals("${baseUrl}doc/up/1.html", shadowOf(app).nextStartedActivity.getStringExtra(PolicyActivity.EXTRA_URL))
    }

    @Test
    fun offlineTheLocalPageOpensAndOnlineOnlyDocumentsFail() {
        // With the server down, opening pp falls back to the asset page from localPages.
        stopAndInitOffline()
        await(PolicyManager.openPolicyByMethod(app, true, "Privacy policy", "pp"))
        assertEquals("file:///android_asset/pp_0.html",
            shadowOf(app).nextStartedActivity.getStringExtra(PolicyActivity.EXTRA_URL))

        var result: PolicySdkResultBean? = null
        // pcpi has no local page, so offline it fails with -1 and no activity is started.
        await(PolicyManager.getOnlinePolicyMethod(app, "en_US", "pcpi", "Third parties", true) { result = it })
        assertEquals(-1, result!!.code)
        assertNull(shadowOf(app).nextStartedActivity)
        // Confirms that the fallback asset exists and is the privacy policy page.
        assertTrue(app.assets.open("pp_0.html").bufferedReader().readText().contains("Privacy policy"))
    }

    @Test
    fun withdrawalSendsTheAccountsPrivateDataToDelete() {
        // Stands in for the secure call service: callWithBindId answers with two bind results and
        // key id key-1, and the test expects only the one with server id 7 to end up in
        // deleteInfoList.
        val secureService = object : RemoteCallService.RemoteCallServiceStub() {
            override fun call(callback: BindResultCallback, key: String, flags: Int) {}
            override fun callWithBindId(callback: BindResultCallback, packageName: String, type: Int, bindId: String) {
                callback.onResults(
                    mutableListOf(IPolicyBindResult(7, "bound-$bindId", 0), IPolicyBindResult(8, "shared", 1)),
                    "key-1", 2, 3, null
                )
            }
        }
        // Binding an Intent with SECURE_CALL_ACTION and the service package now connects to the
        // stub above.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent(PolicyManager.SECURE_CALL_ACTION).setPackage(PolicyManager.SECURE_SERVICE_PACKAGE),
            ComponentName(PolicyManager.SECURE_SERVICE_PACKAGE, "SecureService"), secureService
        )
        var result: PolicySdkResultBean? = null
        // Withdrawal with an account id goes through callWithBindId, whose bind id the stub echoes
        // back as bound-account-42.
        await(PolicyManager.withdrawalCleanUploadRecord(app, true, "account-42") { result = it })

        assertEquals(0, result!!.code)
        val record = routes.records().single()
        assertEquals("3", record["operation"].asString)
        // The account id is sent in the field named useId.
        assertEquals("account-42", record["useId"].asString)
        val deleteInfo = record["deleteInfoList"].asJsonArray.single().asJsonObject
        assertEquals("7", deleteInfo["serverId"].asString)
        assertEquals("bound-account-42", deleteInfo["authInfo"].asString)
        // keyInfo is itself a JSON string, so it is parsed again to read keyId.
        assertEquals("key-1", com.google.gson.JsonParser.parseString(deleteInfo["keyInfo"].asString).asJsonObject["keyId"].asString)
    }

    @Test
    fun withoutAccountTheAppsDataAndTheIdsItNamesAreSentOnWithdrawal() {
        // Delete-service stub whose deleteMulti builds the reply parcel by hand and transacts code
        // 1 on the callback's binder; the order of interface token, string list, key, two ints and
        // null string has to match what the callback reads.
        val secureService = object : RemoteDeleteService.RemoteDeleteServiceStub() {
            override fun delete(data: ByteArray, callback: EncryptCallback) {}
            override fun deleteMulti(data: List<String>, callback: EncryptMultiCallback) {
                val parcel = Parcel.obtain()
                parcel.writeInterfaceToken("com.flyme.secureservice.certification.IEncryptMultiCallback")
                parcel.writeStringList(data.map { "enc-$it" })
                parcel.writeString("key-9")
                parcel.writeInt(1)
                parcel.writeInt(2)
                parcel.writeString(null)
                // Rewinds the parcel so the callback reads it from the start.
                parcel.setDataPosition(0)
                callback.asBinder().transact(1, parcel, Parcel.obtain(), 0)
            }
        }
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent(PolicyManager.SECURE_DELETE_ACTION).setPackage(PolicyManager.SECURE_SERVICE_PACKAGE),
            ComponentName(PolicyManager.SECURE_SERVICE_PACKAGE, "SecureService"), secureService
        )
        // Without an account id the call service's call is used, and the key it receives turns up
        // in authInfo as app-YOUR_APP_ID.
        val callService = object : RemoteCallService.RemoteCallServiceStub() {
            override fun call(callback: BindResultCallback, key: String, flags: Int) {
                callback.onResults(mutableListOf(IPolicyBindResult(5, "app-$key", 1)), "key-2", 1, 1, null)
            }
            override fun callWithBindId(callback: BindResultCallback, packageName: String, type: Int, bindId: String) {}
        }
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent(PolicyManager.SECURE_CALL_ACTION).setPackage(PolicyManager.SECURE_SERVICE_PACKAGE),
            ComponentName(PolicyManager.SECURE_SERVICE_PACKAGE, "SecureService"), callService
        )
        // Server id svc with ids a and b, which deleteMulti is expected to encrypt; the linked map
        // keeps their order.
        val ids = DeleteInfoEncryptMultiBean("svc", linkedMapOf("a" to "1", "b" to "2"))
        // An empty account id takes the path without an account.
        await(PolicyManager.withdrawalCleanUploadRecord(app, true, "", encryptMultiDeleteInfo = listOf(ids)) {})

        val deleteInfo = routes.records().single()["deleteInfoList"].asJsonArray
            .map { it.asJsonObject }.associateBy { it["serverId"].asString }
        // Both sources are sent: server id 5 from the call service and svc from the encrypted ids.
        assertEquals(setOf("5", "svc"), deleteInfo.keys)
        assertEquals("app-YOUR_APP_ID", deleteInfo["5"]!!["authInfo"].asString)
        // For svc, authInfo is JSON mapping each id name to its encrypted value, here 1 to enc-1
        // and 2 to enc-2.
        assertEquals("""{"a":"enc-1","b":"enc-2"}""", deleteInfo["svc"]!!["authInfo"].asString)
    }

    @Test
    fun clipboardConsentIsKeptAcrossStarts() {
        // The in-memory value is set before saving; the test expects the value read back after
        // init to be AGREE.
        ReadClipboardUtils.setAgreeReadClipBoard(ReadClipboardUtils.READ_CLIPBOARD_PERMISSION_DISAGREE)
        await(PolicyManager.saveReadClipboardStatus(app))
        // Running init again stands for the next start, which loads the saved clipboard consent.
        init(baseUrl)
        assertEquals(ReadClipboardUtils.READ_CLIPBOARD_PERMISSION_AGREE, ReadClipboardUtils.agreeReadClipBoard)
    }
}
