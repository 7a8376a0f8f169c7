/*
 * Handles Flyme account sign-in for the UI. It gets an access token through FlymeAuthenticator,
 * keeps it in mAuthToken and in MMKV under "access_token", and reports login outcomes, sign-in
 * Intents and user-info results through LiveData. init must run first: while mAuthenticator is
 * null, the token calls do nothing and the status checks report no account. Once a token is
 * obtained asynchronously, getAddedAgentsIds uses it to fetch the server's added-agent IDs and
 * replace the local added-agent table. getUserInfo needs a token already held in mAuthToken, and
 * it copies profile fields into MMKV.
 */
package com.meizu.flyme.agentstore.ui.mine

import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meizu.flyme.agentstore.bean.AgentAddedIdsBean
import com.meizu.flyme.agentstore.bean.FlymeAccountBean
import com.meizu.flyme.agentstore.database.DBAddedAgentItem
import com.meizu.flyme.agentstore.network.APIException
import com.meizu.flyme.agentstore.ui.viewmodel.AgentRemoteDataSource
import com.meizu.flyme.agentstore.ui.viewmodel.AgentRepository
import com.meizu.flyme.agentstore.ui.viewmodel.LocalAddedAgentRepository
import com.meizu.flyme.agentstore.utils.MMKVUtils
import auth.AuthException
import auth.FlymeAuthenticator
import auth.TokenCallback
import auth.UserInfoCallback
import auth.UserInfoTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import account.AccountInfo
import account.Authenticator

class AuthenticatorViewModel : ViewModel() {
    val TAG: String = "AuthenticatorUtils"
    private var mAuthenticator: FlymeAuthenticator? = null
    /**
     * In-memory copy of the latest token, where empty means none. Every write here also writes
     * MMKV "access_token", so both stay equal. isLoggedIn and getLocalAccountId reset it to empty
     * when no account is found.
     */
    private var mAuthToken = ""
    /**
     * Carry the sign-in Intent for an observer to start: asyncIntent from loginAccountAsync's
     * onHandleIntent, syncIntent from an AuthException's intent in loginAccountSync.
     */
    val asyncIntent = MutableLiveData<Intent>()
    val syncIntent = MutableLiveData<Intent>()

    /**
     * loginResult gets FlymeAccountBean(true, false) on token success and (false, false) on
     * failure; userInfoResult gets (true, true) on user-info success and (true, false) on failure.
     */
    val loginResult = MutableLiveData<FlymeAccountBean>()
    val userInfoResult = MutableLiveData<FlymeAccountBean>()

    /**
     * Built on first use, so the repository exists only once getAddedAgentsIds collects its flow.
     */
    private val agentRepository by lazy {
        AgentRepository(AgentRemoteDataSource())
    }


    private fun getAddedAgentsIdsFlow(
        activity: Activity?,
        getToken: (Activity?) -> String
    ): Flow<AgentAddedIdsBean?> = flow {
        // getToken runs inside the flow body, so each collection calls it again, including the one
        // that retry starts, and the retried request uses whatever token it returns then.
        val token = getToken(activity)
        val result = agentRepository.getAddedAgentsIds(token)
        emit(result)
    }

    /**
     * 获取已添加的智能体ID，并保存到本地
     */
    fun getAddedAgentsIds(activity: Activity?) {
        // Runs in viewModelScope, so the work is cancelled when the ViewModel is cleared.
        // flowOn(Dispatchers.IO) covers everything upstream, so the blocking getTokenSync calls,
        // both in the body and in the retry predicate, run on IO.
        viewModelScope.launch {
            // Retries only on APIException code 198302, and only while a non-empty access_token is
            // stored; each retry first forces a refreshed token with invalidate = true. No retry
            // beyond the first is made (retry(1)); a token still rejected then ends in the catch.
            getAddedAgentsIdsFlow(activity, ::getTokenSync).retry(1) { e ->
                if (e is APIException && (e.errCode == 198302)) {
                    Log.w(TAG, "getAddedAgentsIds retry ...")
                    val token = MMKVUtils.getString("access_token")
                    if (!token.isNullOrEmpty()) {
                        getTokenSync(activity, true)
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }
            }.catch { e ->
                Log.e(TAG, "getAddedAgentsIds error", e)
            }
                .flowOn(Dispatchers.IO)
                .collect { bean ->
                    withContext(Dispatchers.IO) {
                        // Only a non-null bean with non-null datas changes the table. It is
                        // replaced, not merged: datas [12, 40] leaves exactly rows 12 and 40, each
                        // ID converted with toLong. On an error the catch emits nothing, so the
                        // old table stays.
                        bean?.datas?.let { datas ->
                            LocalAddedAgentRepository.removeAll()
                            LocalAddedAgentRepository.addAgents(
                                datas.map {
                                    DBAddedAgentItem(it.toLong())
                                }
                            )
                        }
                    }
                }
        }
    }

    /**
     * Must be called before the other methods; a second call replaces the authenticator, and with
     * it the context used for account lookups.
     */
    fun init(context: Context) {
        mAuthenticator = FlymeAuthenticator(context)
    }

    /**
     * Checks only that an account is stored on the device, not that its token is valid. As a side
     * effect, a missing account clears the cached token.
     */
    fun isLoggedIn(): Boolean {
        val context = mAuthenticator?.context
        //查看本地是否有账号，有就判断为已经登录flyme账号（没有判断账号是否有效）
        val isLoggedIn = if (context != null) {
            Authenticator.getAccount(context) != null
        } else {
            false
        }
        Log.d(TAG, "Login status: $isLoggedIn")
        if (!isLoggedIn) {
            mAuthToken = ""
            MMKVUtils.put("access_token", mAuthToken)
        }
        return isLoggedIn
    }

    /**
     * With no authenticator or no account name, this clears the token and returns the literal
     * "empty" instead of "". So a device without an account yields "empty", which getUserInfo
     * would also store as "account_id".
     */
    fun getLocalAccountId(): String {
        val context = mAuthenticator?.context
        val accountId = (if (context != null) {
            Authenticator.getAccount(context)?.name ?: ""
        } else {
            ""
        }).takeIf { it.isNotEmpty() } ?: run {
            mAuthToken = ""
            MMKVUtils.put("access_token", mAuthToken)
            "empty"
        }
        Log.d(TAG, "Account Id: $accountId")
        return accountId
    }

    /**
     * Reads the profile fields from AccountManager user data and only logs them. Any exception
     * while reading gives an AccountInfo with all three fields null, and no account gives null.
     */
    fun getLocalAccountInfo() {
        val log = "Account Info: "
        val context = mAuthenticator?.context
        val accountInfo =
            if (mAuthenticator != null) {
                val account = Authenticator.getAccount(context)
                if (account != null) {
                    try {
                        val am = AccountManager.get(context)
                        val iconUrl = am.getUserData(account, "account_icon")
                        val nickName = am.getUserData(account, "nickname")
                        val phone = am.getUserData(account, "phone")
                        AccountInfo(nickName, phone, iconUrl)
                    } catch (e: Exception) {
                        AccountInfo(null, null, null)
                    }
                } else {
                    null
                }
            } else {
                null
            }
        Log.d(TAG, "$log$accountInfo")
    }

    /**
     * 需要登录时会获取到一个Intent，通过startActivity(intent)进行登录授权；
     * 通过"TokenCallback"返回令牌token
     */
    fun loginAccountAsync(activity: Activity?, invalidate: Boolean = false) {
        // The callbacks assign LiveData values directly, which LiveData allows only on the main
        // thread.
        mAuthenticator?.fetchToken(
            invalidate,
            activity,
            object : TokenCallback {
                override fun onError(code: Int, errorMsg: String?, accountName: String?) {
                    Log.d(
                        TAG,
                        "Asynchronous get token failed, code: $code, errorMsg: $errorMsg, accountName: $accountName"
                    )
                    // Any error reports failure; a null or empty token still reports success in
                    // onSuccess.
                    loginResult.value = FlymeAccountBean(false, false)
                }

                override fun onHandleIntent(intent: Intent?) {
                    Log.d(TAG, "需要登录")
                    if (intent != null) {
                        // A null intent is ignored, and loginResult is then left unchanged.
                        asyncIntent.value = intent
                    }
                }

                override fun onSuccess(token: String?, secret: String?) {
                    // An empty token leaves the cached one in place, yet the added-agent fetch
                    // still starts and success is still posted.
                    if (token != null && token.isNotEmpty()){
                        mAuthToken = token
                        MMKVUtils.put("access_token", mAuthToken)
                    }
                    getAddedAgentsIds(activity)
                    loginResult.value = FlymeAccountBean(true, false)
                    Log.d(TAG, "Asynchronous get token success")
                }
            }
        )
    }

    /**
     * 同步方式：直接获取令牌token
     */
    fun loginAccountSync(activity: Activity) {
        try {
            // The token is the first element of the array returned by fetchTokenSync; a null
            // authenticator or null result skips both storing and the success post.
            val result = mAuthenticator?.fetchTokenSync(activity, false)?.let {
                mAuthToken = it[0]
                MMKVUtils.put("access_token", it[0])
                loginResult.value = FlymeAccountBean(true, false)
            }
            Log.d(TAG, "Synchronous get token success, token: $result")
        } catch (e: AuthException) {
            // An exception with an intent means sign-in is needed. Without one, failure is posted
            // only when the exception has a message; otherwise it is dropped silently.
            e.intent?.let {
                syncIntent.value = it
            } ?: run {
                if (e.message != null) {
                    Log.d(
                        TAG,
                        "Synchronous get token failed, code: ${e.code}, errorMsg: ${e.message}, accountName: ${e.accountName}"
                    )
                    loginResult.value = FlymeAccountBean(false, false)
                }
            }
        }
    }

    /**
     * 异步获取令牌token
     */
    fun getTokenAsync(
        activity: Activity,
        invalidate: Boolean = false,
        onSuccess: (token: String) -> Unit = {}
    ) {
        // Unlike loginAccountAsync, this never updates mAuthToken or MMKV. Errors and sign-in
        // Intents are only logged, and the caller hears only through onSuccess.
        mAuthenticator?.fetchToken(
            invalidate,
            activity,
            object : TokenCallback {
                override fun onError(code: Int, errorMsg: String?, accountName: String?) {
                    Log.d(
                        TAG,
                        "Asynchronous get token failed, code: $code, errorMsg: $errorMsg, accountName: $accountName"
                    )
                }

                override fun onHandleIntent(intent: Intent?) {
                    Log.d(TAG, "需要登录")
                }

                override fun onSuccess(token: String, secret: String?) {
                    onSuccess.invoke(token)
                }
            }
        )
    }

    /**
     * Blocks until the authenticator answers. With invalidate set to true, as the retry in
     * getAddedAgentsIds does, it asks for a refreshed token.
     */
    fun getTokenSync(
        activity: Activity?,
        invalidate: Boolean = false
    ): String {
        try {
            val result = mAuthenticator?.fetchTokenSync(activity, invalidate)?.let {
                mAuthToken = it[0]
                MMKVUtils.put("access_token", mAuthToken)
            }
            Log.d(TAG, "Synchronous get token success, token: $result")
        } catch (e: AuthException) {
            Log.w(TAG, "getTokenSync error", e)
        }
        // Returns the cached token even on AuthException or a null authenticator, so a failed
        // refresh hands back the previous token, or "" if none was ever stored.
        return mAuthToken
    }


    fun getUserInfo() {
        // Returns at once when no token is held, posting no result.
        if (mAuthToken.isEmpty()) {
            Log.d(TAG, "Get user info failed, the token is empty, please obtain the token first")
            return
        }
        mAuthenticator?.let { authenticator ->
            val token = mAuthToken
            val callback = object : UserInfoCallback {
                override fun onFailed(code: Int, errorMsg: String?) {
                    Log.d(TAG, "Get user info failed, code: $code, errorMsg: $errorMsg")
                    userInfoResult.value = FlymeAccountBean(true, false)
                }

                override fun onSuccess(info: JSONObject?) {
                    Log.d(TAG, "Get user info success: $info")
                    userInfoResult.value = FlymeAccountBean(true, true)
                    // account_id comes from getLocalAccountId, so it may be the placeholder
                    // "empty".
                    MMKVUtils.apply {
                        put("account_id", getLocalAccountId())
                        info?.let {
                            // A missing key is stored as an empty string, which optString gives
                            // for it, where getString would throw JSONException.
                            put("nickname", it.optString("nickname"))
                            put("phone", it.optString("phone"))
                            put("icon", it.optString("icon"))
                            put("qmImage", it.optString("qmImage"))
                        }
                    }
                }
            }
            if (TextUtils.isEmpty(token)) {
                throw IllegalArgumentException("token is null")
            }
            try {
                // 取消正在进行的用户信息请求，再重新发起
                val runningTask = authenticator.userInfoTask
                // The authenticator holds a single task and callback, so a still-running request
                // is cancelled before the callback is replaced. This keeps an older request from
                // reporting through the new callback.
                if (runningTask != null && !runningTask.isCancelled) {
                    authenticator.userInfoTask.cancel(true)
                }
                authenticator.userInfoCallback = callback
                val task = UserInfoTask(authenticator)
                authenticator.userInfoTask = task
                task.execute(token)
            } catch (e: Exception) {
                // A failure to start the task is routed through the same callback with code -1000,
                // so observers still get (true, false).
                callback.onFailed(-1000, e.message)
            }
        }
    }
}
