/*
 * Records usage analytics. It defines page and event name constants, sends events through
 * SdkConfig.track, tracks page durations on a shared list of PageRecord entries, and sets up the
 * statistics SDK once. init must run before any other method, because every entry point first
 * reads staticsProxy3, which is assigned only at the end of init. onPageStart pushes a record onto
 * the page controller's list; onPageStop removes the matching records and submits a PageEvent with
 * the measured duration to the shared executor. Both lock the page controller, so starts and stops
 * from different threads never interleave on the list.
 */
package com.meizu.flyme.agentstore.utils

import android.app.Application
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import androidx.activity.PostedAction
import sdk.SdkHolder
import com.meizu.statsapp.v3.SdkVer
import com.meizu.statsrpk.CoroutineUtils
import session.SessionController
import session.SessionLifecycleCallbacks
import tracker.TrackerSendTask
import logging.LogCipher
import logging.LogWriter
import logging.Logger
import com.meizu.statsrpk.PageController
import sdk.ExecutorHolder
import sdk.SdkConfig
import sdk.SdkConfigHolder
import sdk.SdkInitConfig
import events.PageEvent
import com.meizu.statsrpk.PageRecord
import java.io.File
import java.text.SimpleDateFormat
import java.util.LinkedList
import java.util.concurrent.ThreadPoolExecutor

object MzUsageStatsHelper {
    private const val TAG = "MzUsageStatsHelper"

    // 首页
    const val PAGE_NAME_MAIN: String = "main"

    // 我的界面
    const val PAGE_NAME_MINE: String = "mine"

    // 灵感页
    const val PAGE_NAME_INSPIRATION: String = "inspiration"

    // 搜索页
    const val PAGE_NAME_SEARCH = "search"

    // 智能体会话页面
    const val PAGE_NAME_SESSION: String = "chat"

    // 设置页面
    const val PAGE_NAME_SETTING = "setting"

    // 点击智能体搜索结果事件
    const val EVENT_NAME_CLICK_SEARCH_RESULT: String = "ClickSearchResult"

    // 搜索智能体事件
    const val EVENT_NAME_SEARCH_AGENT: String = "SearchAgent"

    // 点击添加智能体事件
    const val EVENT_NAME_CLICK_ADD_AGENT: String = "ClickAddAgent"

    // 添加智能体事件事件
    const val EVENT_NAME_ADD_AGENT: String = "AddAgent"

    // 删除智能体事件
    const val EVENT_NAME_REMOVE_AGENT: String = "RemoveAgent"

    // 智能体置顶事件
    const val EVENT_NAME_SET_TOP: String = "SetTop"

    // 点击灵感事件
    const val EVENT_NAME_CLICK_INSPIRATION: String = "ClickInspiration"

    // 点击智能体构建事件
    const val EVENT_NAME_CLICK_BUILDER: String = "ClickBuilder"

    // 事件属性
    // 智能体ID
    const val PROPERTY_NAME_AGENT_ID: String = "agentId"

    // 智能体名字
    const val PROPERTY_NAME_AGENT_NAME: String = "agentName"

    // 搜索内容
    const val PROPERTY_NAME_SEARCH_KEY_WORD: String = "searchKeyword"

    // 智能体作者
    const val PROPERTY_NAME_AUTHOR: String = "author"

    // 成功结果
    const val PROPERTY_VALUE_SUCCESS: String = "0"

    // 失败结果
    const val PROPERTY_VALUE_FAIL: String = "1"

    // 中断结果
    const val PROPERTY_VALUE_INTERRUPT: String = "2"

    //事件成功失败
    const val PROPERTY_NAME_STATUS: String = "Status"

    //灵感Id
    const val PROPERTY_NAME_INSPIRATION_ID = "inspirationId"

    //灵感Name
    const val PROPERTY_NAME_INSPIRATION_NAME = "inspirationName"

    //灵感Type
    const val PROPERTY_NAME_INSPIRATION_TYPE = "inspirationType"

    //来源页面: 0:主页面，1：设置页面
    const val PROPERTY_NAME_SOURCE_PAGE = "sourcePage"

    /**
     * These are the allowed values for PROPERTY_NAME_SOURCE_PAGE.
     */
    const val PROPERTY_VALUE_SOURCE_MAIN = "0"
    const val PROPERTY_VALUE_SOURCE_SETTINGS = "1"

    //智能体的分类
    const val PROPERTY_NAME_AGENT_CATEGORY = "agentCategory"

    //智能体在列表中的位置
    const val PROPERTY_NAME_INDEX = "index"

    //搜索页使用
    //来自分类页面的分类Id
    const val PROPERTY_NAME_FROM_CATEGORY_PAGE = "fromCategoryPage"

    /**
     * Assigned only at the end of init. Reading it earlier throws
     * UninitializedPropertyAccessException, and the entry points rely on that as their init check.
     */
    private lateinit var  staticsProxy3: SdkConfig

    /**
     * Tracks an event with a null page name and null properties.
     */
    fun onEvent( eventName: String) {
        Log.d(TAG, "onEvent: eventName = $eventName")
        // fails fast when init() has not been called yet
        staticsProxy3.javaClass
        SdkConfig.track(eventName, null, null)
    }

    /**
     * Same as the one-argument form, but it forwards properties. The page name stays null.
     */
    fun onEvent( eventName: String, properties: MutableMap<String, String>) {
        Log.v(TAG, "onEvent: eventName = $eventName , properties = $properties")
        staticsProxy3.javaClass
        SdkConfig.track(eventName, null, properties)
    }

    /**
     * Forwards pageName so the event is tied to a page.
     */
    fun onEvent( eventName: String, pageName: String, properties: MutableMap<String, String>) {
        Log.v(
            TAG, "onEvent: eventName = $eventName , pageName = $pageName" +
                    " , properties = " + properties
        )
        staticsProxy3.javaClass
        SdkConfig.track(eventName, pageName, properties)
    }

    /**
     * Pushes a new record for pageName; empty names are ignored after the init check. The start is
     * stamped in two forms: wall-clock time becomes the event's start time, and elapsed realtime
     * measures the duration in onPageStop, which is unaffected by clock changes.
     */
    fun onPageStart( pageName: String) {
        Log.v(TAG, "onPageStart: pageName = $pageName")
        staticsProxy3.javaClass
        if (!TextUtils.isEmpty(pageName)) {
            val pageController = SdkHolder.instance.pageController
            synchronized(pageController) {
                Logger.log("PageController", "startPage: $pageName")
                val currentTimeMillis = System.currentTimeMillis()
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val record = PageRecord()
                record.pageName = pageName
                record.startTime = currentTimeMillis
                record.startElapsedTime = elapsedRealtime
                // The cast requires the controller's list to be a LinkedList at runtime. addFirst
                // keeps the newest page at the head.
                val pages = pageController.pages as LinkedList<PageRecord>
                pages.addFirst(record)
                // keep at most 100 pages on the stack
                val overflow = pages.size - 100
                if (overflow > 0) {
                    Logger.log("PageController", "ON_PAGE_STOP, too many pages in stack, delete pages $overflow")
                    // Trims from the tail, where the oldest starts are. For example, with 101
                    // records the overflow is 1, so only the earliest record is removed.
                    for (i in 0 until overflow) {
                        pages.removeLast()
                    }
                }
            }
        }
    }

    /**
     * Closes the latest open record for pageName and reports it. Records older than 12 hours are
     * purged first. Then every record with this name is removed, so duplicates from repeated
     * starts do not linger. A stop with no matching start sends nothing.
     */
    fun onPageStop( pageName: String) {
        Log.v(TAG, "onPageStop: pageName = $pageName")
        staticsProxy3.javaClass
        if (!TextUtils.isEmpty(pageName)) {
            val sdkInstance = SdkHolder.instance
            if (!TextUtils.isEmpty(pageName)) {
                val pageController = sdkInstance.pageController
                var found: PageRecord? = null
                synchronized(pageController) {
                    Logger.log("PageController", "stopPage: $pageName")
                    val pages = pageController.pages as LinkedList<PageRecord>
                    val iterator = pages.iterator()
                    while (iterator.hasNext()) {
                        // Elapsed time is sampled for each record. Math.abs also drops records
                        // whose start time lies after the sampled time.
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        val record = iterator.next()
                        // drop pages that have been open for more than 12 hours
                        if (Math.abs(elapsedRealtime - record.startElapsedTime) > 43200000L) {
                            iterator.remove()
                            Logger.log("PageController", "#2_remove invalid page who's duration > 12 hours:$record")
                        }
                    }
                    // This is a second pass over the purged list. Records are added at the head,
                    // so the first match is the latest start of this page.
                    val matchIterator = pages.iterator()
                    while (matchIterator.hasNext()) {
                        val record = matchIterator.next()
                        if (pageName == record.pageName) {
                            if (found == null) {
                                Logger.log("PageController", "stopPage, first found page: $record")
                                found = record
                            } else {
                                Logger.log("PageController", "stopPage, found repeated page: $record")
                            }
                            matchIterator.remove()
                        }
                    }
                }
                // Everything below runs outside the lock and uses only the detached record.
                val page = found
                if (page != null) {
                    val currentTimeMillis = System.currentTimeMillis()
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    val application = sdkInstance.application
                    val startTime = page.startTime.toString()
                    val endTime = currentTimeMillis.toString()
                    val sessionId = sdkInstance.sessionController.getSessionId()
                    val event = PageEvent(pageName, sessionId)
                    event.startTime = startTime
                    event.endTime = endTime
                    val map = HashMap<String, String>()
                    // duration2 is the elapsed-realtime difference in milliseconds. For example, a
                    // page started at elapsed 5000 and stopped at 65000 reports 60000.
                    map["duration2"] = (elapsedRealtime - page.startElapsedTime).toString()
                    event.properties = map
                    val emitter = SdkHolder.instance.trackerContext
                    // With no tracker context, the record has still been removed, but no event is
                    // sent.
                    if (emitter != null) {
                        val task = TrackerSendTask(emitter, 1, event, null)
                        (ExecutorHolder.instance.executor as ThreadPoolExecutor).execute(task)
                    }
                }
            }
        }
    }

    private const val APP_KEY = "YOUR_APP_KEY"

    /**
     * Sets up the SDK, guarded by SdkConfig.initialized. That flag is set before the argument
     * checks and the setup run, so later calls skip the setup block. Every call, including repeat
     * ones, ends by assigning staticsProxy3 from the holder instance.
     */
    fun init(app: Application) {
        val pkgKey = APP_KEY
        val initialized = SdkConfig.initialized
        val instance = SdkConfigHolder.instance
        if (!initialized) {
            SdkConfig.initialized = true
            if (app == null) {
                throw IllegalArgumentException("The context is null!")
            }
            if (TextUtils.isEmpty(pkgKey)) {
                throw IllegalArgumentException("pkgKey is null!")
            }
            instance.application = app
            instance.pkgKey = pkgKey
            instance.pkgType = 0
            // A log writer is installed only when Logger.fileLogging is on and the app has an
            // external files directory. Otherwise this method leaves Logger.writer untouched.
            if (Logger.fileLogging) {
                val externalFilesDir = app.getExternalFilesDir(null)
                if (externalFilesDir != null) {
                    val absolutePath = externalFilesDir.absolutePath
                    val writer = LogWriter()
                    writer.dirPath = absolutePath
                    val file = File(absolutePath)
                    // mkdirs is attempted when the path is missing or exists but is not a
                    // directory.
                    if (!file.exists() || !file.isDirectory) {
                        file.mkdirs()
                    }
                    writer.logFile = File(absolutePath, "usage_logs_v2.txt")
                    val cipher = LogCipher()
                    cipher.shift = 0
                    // The same array is stored as both shifted and table, so the loop below fills
                    // both fields.
                    val chars = CharArray(64)
                    cipher.shifted = chars
                    cipher.shift = "lo"[0].code % 13
                    // rotate the base alphabet by the shift
                    for (i in 0 until 64) {
                        // Indexes wrap modulo 64. For example, with a shift of 3, chars[0] takes
                        // ALPHABET[3] and chars[61] takes ALPHABET[0].
                        chars[i] = LogCipher.ALPHABET[(cipher.shift + i) % 64]
                    }
                    cipher.table = chars
                    writer.cipher = cipher
                    writer.dateFormat = SimpleDateFormat("MM-dd HH:mm:ss.SSS")
                    writer.pid = android.os.Process.myPid()
                    Logger.writer = writer
                }
            }
            val sdkInstance = SdkHolder.instance
            val application = instance.application
            val pkgType = instance.pkgType
            val key = instance.pkgKey
            Logger.log(
                "SDKInstanceImpl",
                "SDKInstanceImpl, pkgKey: " + key + ", pkgType: " + pkgType + ", initConfig: " + SdkInitConfig() +
                        ", sdkVersion: " + SdkVer.verName
            )
            // Copies the values just stored on the config holder onto the SDK instance, so both
            // hold the same application, package type and key.
            sdkInstance.application = application
            sdkInstance.pkgType = pkgType
            sdkInstance.pkgKey = key
            CoroutineUtils.initialize()
            SdkConfigHolder.instance.pkgKey = key
            val sessionController = SessionController()
            // A dedicated background thread for session work. It must be started before its looper
            // is read, because HandlerThread.getLooper returns null for a thread that is not
            // alive.
            val thread = HandlerThread("com.meizu.statsapp.v3.SessionControllerWorker", 5)
            thread.start()
            val looper = thread.looper
            sessionController.handler = Handler(looper)
            // Any callbacks already attached to this controller are unregistered first, so the
            // application never holds two sets for it.
            val oldCallbacks = sessionController.lifecycleCallbacks
            if (oldCallbacks != null) {
                application.unregisterActivityLifecycleCallbacks(oldCallbacks)
                sessionController.lifecycleCallbacks = null
            }
            val callbacks = SessionLifecycleCallbacks()
            callbacks.controller = sessionController
            callbacks.pauseElapsed = 0L
            callbacks.pauseTime = 0L
            callbacks.resumeElapsed = 0L
            callbacks.resumeTime = 0L
            // A new session starts now, stamped in both wall-clock and elapsed time. The pause and
            // resume stamps start at zero.
            callbacks.sessionStartTime = System.currentTimeMillis()
            callbacks.sessionStartElapsed = SystemClock.elapsedRealtime()
            val mainLooper = Looper.getMainLooper()
            // The callbacks get a main-thread handler, while the controller's own handler runs on
            // the worker thread.
            callbacks.handler = Handler(mainLooper)
            sessionController.lifecycleCallbacks = callbacks
            application.registerActivityLifecycleCallbacks(callbacks)
            Logger.log("SessionController", "registerApplicationLifeCycle")
            Logger.log("SessionController", "SessionController init")
            sdkInstance.sessionController = sessionController
            // This is the controller that onPageStart and onPageStop later lock and read.
            sdkInstance.pageController = PageController()
            // Submitted only after the session and page controllers are set on sdkInstance, which
            // the task receives.
            val task = PostedAction(20, sdkInstance)
            (ExecutorHolder.instance.executor as ThreadPoolExecutor).execute(task)
            Logger.log("UsageStatsProxy3", "UsageStatsProxy3 init complete")
        }
        if (!SdkConfig.initialized) {
            throw IllegalStateException("UsageStatsProxy3 is not initialised - invoke at least once with parameterised init")
        }
        // Assigned on every call and only after setup. The entry points stop throwing only once
        // init has completed.
        staticsProxy3 = instance
    }
}
