/*
 * Runs the policy SDK's work on its own IO coroutine scope. init stores the app's credentials and
 * local pages, then in the background resends a pending record, syncs pages and refreshes the
 * stored policy version. Document lookups go through fetchPolicy, and the opening methods fall
 * back from the server URL to newestPaths and then to localFileMap. Every consent or withdrawal
 * record is saved to DataStore first and uploaded afterwards, and only a successful upload clears
 * it. Withdrawal may first bind to the secure service, wait up to five seconds per request for
 * delete info, and then unbind. init must run first, because appContext is lateinit.
 */
package com.meizu.flyme.policy.sdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import androidx.datastore.preferences.core.edit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.meizu.flyme.policy.sdk.bean.CustomDeleteInfoBean
import com.meizu.flyme.policy.sdk.bean.DeleteInfoBean
import com.meizu.flyme.policy.sdk.bean.DeleteInfoEncryptMultiBean
import com.meizu.flyme.policy.sdk.bean.PolicyData
import com.meizu.flyme.policy.sdk.bean.PolicyNewestResponse
import com.meizu.flyme.policy.sdk.bean.PolicyRecordBaseInfo
import com.meizu.flyme.policy.sdk.bean.PolicyRecordRequest
import com.meizu.flyme.policy.sdk.bean.PolicySdkResultBean
import com.meizu.flyme.policy.sdk.bean.PolicyVersionResponse
import com.meizu.flyme.policy.sdk.net.PolicySdkRetrofitHelper
import com.meizu.flyme.policy.sdk.util.PolicySdkLogUtils
import com.meizu.flyme.policy.sdk.util.PolicySdkToolsUtils
import com.meizu.flyme.policy.sdk.util.ReadClipboardUtils
import ipc.callbacks.CustomDeleteConnection
import ipc.callbacks.EncryptMultiDeleteConnection
import ipc.callbacks.ServiceCallConnection
import ipc.callbacks.ServiceCallbackConnection
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import retrofit2.Response
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref

/**
 * The policy SDK's work: documents from the policy server or the app's local pages, consent and
 * withdrawal records uploaded (kept until the server has them, and sent again at the next
 * start), the preferences it keeps, and the data-deletion info collected from the system secure
 * service on withdrawal.
 */
object PolicyManager {
    /**
     * Codes sent in the record's operation field: "2" for agree and "3" for withdraw.
     */
    const val OPERATION_AGREE = "2"
    const val OPERATION_WITHDRAW = "3"
    /**
     * Sent as the record's type, and passed to the version request.
     */
    const val CHANNEL = "1"
    private const val SDK_VERSION = "1.0"
    const val SECURE_SERVICE_PACKAGE = "com.flyme.secureservice"
    const val SECURE_CALL_ACTION = "com.flyme.secureservice.policy.CALL_SERVICE"
    const val SECURE_DELETE_ACTION = "com.flyme.secureservice.policy.DELETE_SERVICE"
    /**
     * How long, in milliseconds, to wait for the secure service's answer after a successful bind.
     */
    private const val SECURE_TIMEOUT = 5_000L

    /**
     * Set by init and read by PolicySdk for every record; before init they are empty strings.
     */
    var mAppId = ""
    var mAppSecret = ""
    var mAppVersionName = ""

    /**
     * Read from Build on every access and sent as device headers.
     */
    val brand: String get() = Build.BRAND
    val model: String get() = Build.MODEL
    val osVersion: String get() = Build.VERSION.RELEASE

    /**
     * SupervisorJob, so one failing launch does not cancel the scope or its other jobs; all work
     * starts on the IO pool.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Set only in init; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var appContext: Context
    /**
     * Category-to-local-page map as given at init; its keys are the categories named in withdrawal
     * records.
     */
    private val localFileMap = ConcurrentHashMap<String, String>()
    /**
     * Starts with the same entries as the local pages; getPolicyNewestPath overwrites an entry
     * with the page it settled on.
     */
    private val newestPaths = ConcurrentHashMap<String, String>()

    /**
     * Volatile so that a value written by background work is seen on other threads.
     */
    @Volatile
    var syncLocalFileFinished = false
        private set

    fun setSyncLocalFileFinished(finished: Boolean) {
        syncLocalFileFinished = finished
    }

    /**
     * Keeps the app's id, secret, version and local pages (category to page), then resends a
     * record the server has not received, restores the clipboard consent, and looks up the
     * newest documents and policy version.
     */
    fun init(
        context: Context, appId: String, appSecret: String, appVersionName: String,
        categoryLocalPath: HashMap<String, String>
    ): Job {
        // Only the application context is kept, so no activity outlives its screen through this
        // object.
        appContext = context.applicationContext
        mAppId = appId
        mAppSecret = appSecret
        mAppVersionName = appVersionName
        localFileMap.putAll(categoryLocalPath)
        newestPaths.putAll(categoryLocalPath)
        // The Retrofit helper is set up before the coroutine starts, so the requests inside it can
        // use it.
        PolicySdkRetrofitHelper.init(appContext)
        return scope.launch {
            // Sits outside the try, so a failure here ends the job and the resend, sync and
            // version steps never run.
            ReadClipboardUtils.setAgreeReadClipBoard(QueryClipboardPermissionLambda(appContext)())
            try {
                // Order: resend the pending record, sync the local pages, then refresh the
                // version; an exception in any step skips the steps after it and is only logged.
                RetryUploadRecordLambda(appContext, this@PolicyManager)()
                LaunchSyncLocalFilesLambda(categoryLocalPath, appContext)()
                updatePolicyVersion()
            } catch (e: Exception) {
                PolicySdkLogUtils.e("initSDK", "error =$e")
            }
        }
    }

    /**
     * Writes the status asynchronously; getAgreeStatus returns 0 until a value has been stored.
     */
    fun saveAgreeStatus(context: Context, status: Int): Job = scope.launch {
        PolicyDatabaseProvider.dataStore(context).edit { it[PolicyDatabaseProvider.AGREE_STATUS] = status }
    }

    suspend fun getAgreeStatus(context: Context): Int =
        PolicyDatabaseProvider.dataStore(context).data.first()[PolicyDatabaseProvider.AGREE_STATUS] ?: 0

    fun saveReadClipboardStatus(context: Context): Job = scope.launch {
        SavePolicyCategoryVersion(context)(this)
    }

    /** True when no record is waiting to be sent again. */
    suspend fun getPolicyOperate(context: Context?): Boolean =
        PolicyDatabaseProvider.dataStore(context ?: appContext).data.first()[PolicyDatabaseProvider.POLICY_OPERATE_UPLOADED] ?: true

    suspend fun getPolicyOperateJson(context: Context): String? =
        PolicyDatabaseProvider.dataStore(context).data.first()[PolicyDatabaseProvider.POLICY_OPERATE_JSON]

    /**
     * Both keys are written in one DataStore transaction, so the upload flag and its JSON always
     * change together; passing true with "" clears the pending record.
     */
    suspend fun savePolicyOperate(context: Context, uploaded: Boolean, json: String) {
        PolicyDatabaseProvider.dataStore(context).edit {
            it[PolicyDatabaseProvider.POLICY_OPERATE_UPLOADED] = uploaded
            it[PolicyDatabaseProvider.POLICY_OPERATE_JSON] = json
        }
    }

    /** The document of a category from the server (version 0: the newest), null on failure. */
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchPolicy(category: String, version: Long, language: String = PolicySdkToolsUtils.getLanguage()): PolicyData? {
        // The timestamp is read once, so the sign and the request carry the same value; the Ref
        // holders wrap the arguments for the lambda object.
        val timestamp = Ref.LongRef().apply { element = System.currentTimeMillis() }
        val sign = PolicySdkToolsUtils.getAppSign(mAppId, appContext.packageName, timestamp.element)
        val categoryRef = Ref.ObjectRef<String>().apply { element = category }
        val versionRef = Ref.ObjectRef<Number>().apply { element = version }
        // Returns the nested data only when the HTTP call succeeded and the body's code is 200;
        // any other status or code, or a thrown exception, gives null.
        return try {
            val response = FetchPolicyLambda(mAppId, categoryRef, mAppVersionName, timestamp, sign, versionRef, language)()
                as Response<PolicyNewestResponse>
            val body = response.body()
            if (response.isSuccessful && body?.code == 200) body.data.data else null
        } catch (e: Exception) {
            PolicySdkLogUtils.e("fetchPolicy", "category=$category error =$e")
            null
        }
    }

    /** The page to show for a category: the server's newest document, or the local page. */
    suspend fun getPolicyNewestPath(context: Context, localPath: String, category: String): String {
        // A failed fetch or an empty URL falls back to localPath; either way the chosen page is
        // remembered in newestPaths.
        val path = fetchPolicy(category, 0)?.url?.takeIf { it.isNotEmpty() } ?: localPath
        newestPaths[category] = path
        PolicySdkLogUtils.d("getPolicyNewestPath", "${context.packageName} $category -> $path")
        return path
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun updatePolicyVersion() {
        // One timestamp serves as both the timestamp and the randomTime argument.
        val timestamp = Ref.LongRef().apply { element = System.currentTimeMillis() }
        val sign = Ref.ObjectRef<String>().apply {
            element = PolicySdkToolsUtils.getAppSign(mAppId, appContext.packageName, timestamp.element)
        }
        val response = FetchPolicyVersionInfo(mAppId, sign, timestamp, SDK_VERSION, timestamp.element, CHANNEL)(scope)
            as Response<PolicyVersionResponse>
        // Stops without writing if the request fails, the code is not 200, or the version is not
        // an integer; "12" gives 12, "1.2" returns early.
        val version = response.body()?.takeIf { response.isSuccessful && it.code == 200 }?.data?.version?.toIntOrNull() ?: return
        val stored = LoadCategoryVersion(appContext)(scope)
        PolicySdkLogUtils.d("updatePolicyVersion", "stored=$stored server=$version")
        // Writes only when the server version differs from the stored one.
        if (version != stored) {
            PolicyDatabaseProvider.dataStore(appContext).edit { StorePreferenceLambda(version)(it) }
        }
    }

    /**
     * Opens a document: when [online], the server's newest one, else (or when the server fails)
     * the page found at start or the local page.
     */
    fun openPolicyByMethod(context: Context, online: Boolean, title: String, category: String): Job = scope.launch {
        // Tries the server's URL only when online, then the remembered newest page, then the local
        // page; if all three are missing, nothing opens.
        val url = (if (online) fetchPolicy(category, 0)?.url else null)
            ?: newestPaths[category] ?: localFileMap[category] ?: return@launch
        // The activity is started on the main thread.
        withContext(Dispatchers.Main) { openPage(context, title, url) }
    }

    /**
     * Opens the server's document of a category in [language]; when the server fails, the local
     * page if [localFallback] and one exists. The callback gets code 0 when the server answered.
     */
    fun getOnlinePolicyMethod(
        context: Context, language: String, category: String, title: String, localFallback: Boolean,
        callback: (PolicySdkResultBean) -> Unit
    ): Job = scope.launch {
        val data = fetchPolicy(category, 0, language)
        // With localFallback false and a failed fetch, url is null, so nothing opens but the
        // callback still runs with -1.
        val url = data?.url ?: if (localFallback) newestPaths[category] else null
        // The code follows the server answer alone, so a local fallback page still reports -1.
        val bean = PolicySdkResultBean().apply { code = if (data != null) 0 else -1 }
        // The page opens before the callback, and both run on the main thread.
        withContext(Dispatchers.Main) {
            if (url != null) openPage(context, title, url)
            callback(bean)
        }
    }

    private fun openPage(context: Context, title: String, url: String) {
        val intent = Intent(context, PolicyActivity::class.java)
            .putExtra(PolicyActivity.EXTRA_TITLE, title)
            .putExtra(PolicyActivity.EXTRA_URL, url)
        // A non-activity context has no task to start into, so the intent needs NEW_TASK.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Records an operation (agree, withdraw) on the categories with the newest document of each:
     * the record is kept first, then uploaded; the callback runs on the main thread.
     */
    fun autoUploadRecord(
        context: Context, appId: String, key: String, appVersion: String, categories: Array<String>,
        channel: String, operation: String, userId: String? = "",
        deleteInfo: List<DeleteInfoBean> = emptyList(),
        callback: (PolicySdkResultBean) -> Unit = {}
    ): Job = scope.launch {
        val request = PolicyRecordRequest().apply {
            businessId = appId
            this.operation = operation
            type = channel
            useId = userId.orEmpty()
            // Categories are fetched one after another before anything is uploaded; a failed fetch
            // leaves that category's policy id and version empty.
            baseInfoList = categories.map { category ->
                val data = fetchPolicy(category, 0)
                PolicyRecordBaseInfo(category, data?.policyId.orEmpty(), data?.version.orEmpty())
            }
            deleteInfoList = deleteInfo
        }
        // The record is saved before the upload, so a failed or interrupted upload leaves it for
        // init to resend.
        SavePolicyOperateLambda(Ref.ObjectRef<Any?>().apply { element = request }, context)()
        // Joining makes this job finish only after the upload and its callback are done.
        uploadPolicyOperateRecord(appId, key, appVersion, request, callback).join()
    }

    /** Uploads a record; on success it is no longer kept for a resend. */
    fun uploadPolicyOperateRecord(
        appId: String, appSecret: String, appVersionName: String, request: PolicyRecordRequest,
        callback: (PolicySdkResultBean) -> Unit
    ): Job = scope.launch {
        PolicySdkLogUtils.d("uploadPolicyOperateRecord", "appId=$appId version=$appVersionName secret set=${appSecret.isNotEmpty()}")
        // Filled by the task's callback; if the task throws or never reports, the fallback bean
        // below is used.
        var result: PolicySdkResultBean? = null
        try {
            UploadPolicyRecordTask(appId, appContext.packageName, request, { result = it }, request.type)(this)
        } catch (e: Exception) {
            PolicySdkLogUtils.e("uploadPolicyOperateRecord", "error =$e")
        }
        // The fallback has code -1 and carries the request, so the caller can see what failed.
        val bean = result ?: PolicySdkResultBean().apply { policyRecordRequest = request }
        // Only code 0 marks the record uploaded and clears its JSON; on failure the saved copy
        // stays for a resend.
        if (bean.code == 0) savePolicyOperate(appContext, true, "")
        withContext(Dispatchers.Main) { callback(bean) }
    }

    /**
     * Records the withdrawal of consent for the app's categories. With [cleanServiceData], the
     * data to delete is collected first from the system secure service: the account's private
     * data (or, without an account, the app's), and the ids the app names.
     */
    fun withdrawalCleanUploadRecord(
        context: Context, cleanServiceData: Boolean, accountId: String?,
        customDeleteInfo: List<CustomDeleteInfoBean> = emptyList(),
        encryptMultiDeleteInfo: List<DeleteInfoEncryptMultiBean> = emptyList(),
        callback: (PolicySdkResultBean?) -> Unit
    ): Job = scope.launch {
        val deleteInfo = ArrayList<DeleteInfoBean>()
        // Bound and custom info are collected one after the other, and each bind waits up to five
        // seconds, so up to three waits can pass before the upload starts.
        if (cleanServiceData) {
            deleteInfo.addAll(collectBoundDeleteInfo(context, accountId))
            deleteInfo.addAll(collectCustomDeleteInfo(context, customDeleteInfo, encryptMultiDeleteInfo))
        }
        // The categories are the local-page keys, sorted so the order is stable: keys b and a give
        // ["a", "b"].
        autoUploadRecord(
            context, mAppId, mAppSecret, mAppVersionName, localFileMap.keys.sorted().toTypedArray(),
            CHANNEL, OPERATION_WITHDRAW, accountId, deleteInfo, callback
        ).join()
    }

    private suspend fun collectBoundDeleteInfo(context: Context, accountId: String?): List<DeleteInfoBean> {
        // Filled by the connection's callback; once completed, later complete calls have no
        // effect.
        val result = CompletableDeferred<List<DeleteInfoBean>>()
        val startTime = System.currentTimeMillis()
        // A null or empty account uses the app-level call keyed by mAppId, which answers with
        // JSON; otherwise the account call answers with a list through BindCallbackProxy.
        val connection = if (accountId.isNullOrEmpty()) {
            ServiceCallConnection(mAppId, 0, startTime) { json ->
                result.complete(Gson().fromJson(json, object : TypeToken<List<DeleteInfoBean>>() {}.type))
            }
        } else {
            ServiceCallbackConnection(context.packageName, 0, accountId, startTime, BindCallbackProxy { result.complete(it) })
        }
        // A failed bind or a timeout gives an empty list, and the withdrawal goes on without that
        // data.
        return bindSecure(context, SECURE_CALL_ACTION, connection, result) ?: emptyList()
    }

    private suspend fun collectCustomDeleteInfo(
        context: Context, custom: List<CustomDeleteInfoBean>, encryptMulti: List<DeleteInfoEncryptMultiBean>
    ): List<DeleteInfoBean> {
        val deleteInfo = ArrayList<DeleteInfoBean>()
        // DeleteCallback waits for one answer per entry, so three entries complete only after
        // three answers.
        if (custom.isNotEmpty()) {
            val result = CompletableDeferred<List<DeleteInfoBean>>()
            val callback = DeleteCallback(custom.size) { result.complete(it) }
            val connection = CustomDeleteConnection(ArrayList(custom), System.currentTimeMillis(), callback)
            // On a timeout the partial answers are lost, because DeleteCallback completes only at
            // the full count; the service contributes nothing.
            deleteInfo.addAll(bindSecure(context, SECURE_DELETE_ACTION, connection, result).orEmpty())
        }
        if (encryptMulti.isNotEmpty()) {
            val result = CompletableDeferred<List<DeleteInfoBean>>()
            val callback = DeleteCallback(encryptMulti.size) { result.complete(it) }
            val connection = EncryptMultiDeleteConnection(ArrayList(encryptMulti), System.currentTimeMillis(), callback)
            deleteInfo.addAll(bindSecure(context, SECURE_DELETE_ACTION, connection, result).orEmpty())
        }
        return deleteInfo
    }

    private suspend fun <T> bindSecure(
        context: Context, action: String, connection: ServiceConnection, result: CompletableDeferred<T>
    ): T? {
        // The package is set explicitly, so only the secure service app can receive this bind.
        val intent = Intent(action).setPackage(SECURE_SERVICE_PACKAGE)
        // Binding runs on the main thread; a SecurityException counts as not bound.
        val bound = withContext(Dispatchers.Main) {
            try {
                context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
            } catch (e: SecurityException) {
                false
            }
        }
        // Nothing was bound, so there is nothing to unbind.
        if (!bound) return null
        try {
            // Returns null if no answer arrives within SECURE_TIMEOUT.
            return withTimeoutOrNull(SECURE_TIMEOUT) { result.await() }
        } finally {
            // Unbinds on success, timeout or cancellation; NonCancellable lets this suspending
            // switch to Main still run inside a cancelled coroutine.
            withContext(NonCancellable + Dispatchers.Main) { context.unbindService(connection) }
        }
    }
}
