/*
 * Runs the app's main screen. On creation it inflates the layout and gets three view models, and
 * once the policy dialog is accepted (now or on an earlier run, per a stored flag) it loads the
 * main data and starts the update and push checks. A successful load fills the title bar, the
 * per-tab data fields and the bottom navigation bar. Tapping a nav item swaps fragments in the
 * container, creating each one on first use and finding it again by tag. Account results go from
 * AuthenticatorViewModel LiveData out as an EventBus event, which this activity also receives to
 * reload the avatar.
 */
package com.meizu.flyme.agentstore

import account.Authenticator
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import task.PushRegisterTask
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.meizu.cloud.pushsdk.PushManager
import com.meizu.common.widget.EmptyView
import com.meizu.common.widget.UmidFetcher
import com.meizu.commonwidget.avastar.CircleImageView
import com.bumptech.glide.Glide
import com.meizu.flyme.agentstore.bean.AgentItemBean
import com.meizu.flyme.agentstore.bean.CategoryItemBean
import com.meizu.flyme.agentstore.bean.FlymeAccountStatusEvent
import com.meizu.flyme.agentstore.bean.InitData
import com.meizu.flyme.agentstore.bean.NavDataBean
import com.meizu.flyme.agentstore.databinding.ActivityMain1Binding
import com.meizu.flyme.agentstore.ui.adaper.TabPagerAdapter
import com.meizu.flyme.agentstore.ui.home.HomeFragment
import com.meizu.flyme.agentstore.ui.inspiration.InspirationFragment
import com.meizu.flyme.agentstore.ui.mine.AuthenticatorViewModel
import com.meizu.flyme.agentstore.ui.mine.MineActivity
import com.meizu.flyme.agentstore.ui.session.SessionFragment
import com.meizu.flyme.agentstore.ui.view.NavigationBar
import com.meizu.flyme.agentstore.ui.view.NavigationItem
import com.meizu.flyme.agentstore.ui.view.NavigationItemHolder
import com.meizu.flyme.agentstore.ui.view.OnItemSelectedListener
import com.meizu.flyme.agentstore.ui.view.SearchView
import com.meizu.flyme.agentstore.ui.viewmodel.LocalAddedAgentModel
import com.meizu.flyme.agentstore.utils.AppUtils
import com.meizu.flyme.agentstore.utils.Constants
import com.meizu.flyme.agentstore.utils.MMKVUtils
import com.meizu.flyme.agentstore.utils.MzUsageStatsHelper
import com.meizu.flyme.agentstore.utils.PolicyCheckUtils
import com.meizu.statsrpk.CoroutineUtils
import com.meizu.update.UpdateInfo
import com.meizu.update.UpdateInfoTracker
import com.meizu.update.display.ProgressPromptDisplay
import com.meizu.update.display.UpdateDisplayBase
import com.meizu.update.display.VersionDisplay
import com.meizu.update.service.MzUpdateComponentService
import display.DisplayCallback
import flyme.support.v7.app.ActionBar
import flyme.support.v7.app.FlymeAppCompatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import system.SystemUtils
import app.update.UpdateChecker
import app.update.UpdateUtils
import java.lang.ref.WeakReference
import java.util.LinkedList

class MainActivity : FlymeAppCompatActivity() {

    /**
     * Log tag used by every Log call in this class.
     */
    private val tag: String  = MainActivity::class.java.simpleName
    private lateinit var binding: ActivityMain1Binding
    /**
     * Root of the no-network layout. It is lateinit and assigned in initView, so showEmpty must
     * not run before onCreate has called initView.
     */
    private lateinit var emptyView:View
    private lateinit var container: ViewGroup
    lateinit var viewPager: ViewPager
    private var homeNavi:View ?= null
    private var inspirationNavi:View ?= null
    private var mineNavi:View ?= null
    /**
     * Sub-navigation of the first nav entry from the latest successful load. It is null until
     * then, and it is handed only to a HomeFragment that is being created.
     */
    private var homeTabData:ArrayList<CategoryItemBean>? = null
    /**
     * Sub-navigation of the second nav entry, handed only to a newly created InspirationFragment.
     */
    private var inspirationTabData:ArrayList<CategoryItemBean>? = null
    /**
     * The first page of agent items plus the hasMore flag, built in setData and passed into a
     * newly created HomeFragment.
     */
    private var homePageInitData: InitData<AgentItemBean>? = null
    private var mainViewModel: MainViewModel? = null
    /**
     * Public, so code holding the activity can reach it. onCreate empties it on the IO dispatcher
     * when no account is found.
     */
    var localAddedAgentModel: LocalAddedAgentModel? = null

    /**
     * Replaced by a new instance on every initNaviBar call and installed as the action bar's
     * bottom view.
     */
    private lateinit var navigationBar: NavigationBar
    /**
     * Avatar inside the custom title bar. It is lateinit, so loadUserPhoto checks isInitialized
     * before touching it.
     */
    private lateinit var circleImageView: CircleImageView
    private var pagerAdapter: TabPagerAdapter? = null

    /**
     * Sends every nav tap to selectItem and returns true for every item.
     */
    private val onItemSelectedListener: OnItemSelectedListener = object : OnItemSelectedListener {
        override fun onNavigationItemSelected(item: View): Boolean {
            selectItem(item)
            return true
        }

    }

    /**
     * Kept so onCreate can read its context for the account lookup.
     */
    private var mAuthenticator: Authenticator? = null
    private var authenticatorViewModel: AuthenticatorViewModel? = null

    /**
     * Runs on the main thread and decides how to present an offered update. It picks a display
     * here only when the installed version name equals the stored check_current_version and the
     * offered version parses as newer. For example, installed 3.1.0, stored 3.1.0 and offered
     * 3.2.0 give compareTo > 0, so the display path runs. Any other case with an update falls
     * through and starts MzUpdateComponentService with action 14.
     */
    private fun checkUpdateResult(updateInfo: UpdateInfo?) {

        if (updateInfo != null && updateInfo.mExistsUpdate) {
            val updateInfoCurrentVersion = SystemUtils.getAppVersionName(this, packageName)
            val lastHistoryVersion = getSharedPreferences("mz_update_component_history", 0).getString("check_current_version", "")
            // Both strings must be non-empty and equal ignoring case. A missing stored version
            // fails isEmpty and goes straight to the service start below.
            if (!TextUtils.isEmpty(updateInfoCurrentVersion) && !TextUtils.isEmpty(lastHistoryVersion) && updateInfoCurrentVersion!!.equals(lastHistoryVersion, ignoreCase = true)) {
                val oldVersion = SystemUtils.parseVersion(updateInfoCurrentVersion)
                val currentVersion = SystemUtils.parseVersion(updateInfo.mVersionName)
                // If either version fails to parse, the nested checks end without returning, so
                // the service start below still runs.
                if (oldVersion != null && currentVersion != null) {
                    if (currentVersion.compareTo(oldVersion) > 0) {
                        //更好版本，处理
                        var updateDisplayBase: UpdateDisplayBase? = null
                        val flyme5 = false
                        // Returning here shows nothing and also skips the service start at the
                        // end.
                        if (SystemUtils.isUpdateInProcess) {
                            CoroutineUtils.logUpdate("request display while update in process, skip!")
                            return
                        }
                        val apkName = UpdateUtils.getApkFileName(updateInfo.mVersionName)
                        val checkSilentApkPath = UpdateUtils.getDownloadDir(this) + apkName
                        // If a valid package already sits at the download directory plus the apk
                        // file name, the user is offered that file directly and no new download
                        // starts.
                        if (SystemUtils.checkApkFile(this, checkSilentApkPath)) {
                            //本地已有升级包apk，提示安装
                            UpdateUtils.setState(5)
                            CoroutineUtils.logUpdate("Apk file exists!")
                            updateDisplayBase = VersionDisplay(this, updateInfo, checkSilentApkPath, flyme5)
                        } else if (SystemUtils.isWifiActive(this) && SystemUtils.getBatteryPercentage(this) > 15) {
                            //重致0，显示静默下载
                            CoroutineUtils.logUpdate("Condition of silent downloading is satisfied : Start download")
                            if (getSharedPreferences("mz_update_component_history", 0).getInt("roaming_times", 0) > 0) {
                                val mEditor = getSharedPreferences("mz_update_component_history", 0).edit()
                                mEditor.putInt("roaming_times", 0)
                                mEditor.commit()
                            }
                            //弹出 进度提示
                            updateDisplayBase = ProgressPromptDisplay(this, DisplayCallback(11), updateInfo)
                            updateDisplayBase.silentDownload = true
                        } else {
                            //2 如果不是自动下载的条件，就记录一次忽略次数，如果达到了提示的次数，就弹出对话框提示下载
                            CoroutineUtils.logUpdate("Condition of silent downloading is not satisfied: isWifiActive : " + SystemUtils.isWifiActive(this) + " Current Battery percentage :" + SystemUtils.getBatteryPercentage(this))
                            // Each unmet check adds one to roaming_times, and a negative sum, as
                            // from Int overflow, is clamped to 0. For example, a stored 6 becomes
                            // 7, which reaches the threshold of 7, resets the counter and shows
                            // the prompt. A stored 2 becomes 3 and is only logged.
                            var roamingTimes = getSharedPreferences("mz_update_component_history", 0).getInt("roaming_times", 0) + 1
                            if (roamingTimes < 0) {
                                roamingTimes = 0
                            }
                            val mEditor = getSharedPreferences("mz_update_component_history", 0).edit()
                            mEditor.putInt("roaming_times", roamingTimes)
                            mEditor.commit()
                            if (getSharedPreferences("mz_update_component_history", 0).getInt("roaming_times", 0) >= 7) {
                                if (getSharedPreferences("mz_update_component_history", 0).getInt("roaming_times", 0) > 0) {
                                    val mEditor2 = getSharedPreferences("mz_update_component_history", 0).edit()
                                    mEditor2.putInt("roaming_times", 0)
                                    mEditor2.commit()
                                }
                                updateDisplayBase = ProgressPromptDisplay(this, DisplayCallback(12), updateInfo)
                                updateDisplayBase.silentDownload = true
                            } else {
                                CoroutineUtils.logUpdate("Not reach the max ignores times!")
                            }
                        }
                        // Every chosen display is made non-cancelable and gets no listeners. When
                        // the ignore threshold wasn't reached, updateDisplayBase is still null, so
                        // these safe calls do nothing.
                        updateDisplayBase?.cancelable = false
                        updateDisplayBase?.displayListener = null
                        updateDisplayBase?.dismissListener = null
                        updateDisplayBase?.display()
                        // Returns so that the service fallback below runs only when the version
                        // checks did not reach this branch.
                        return
                    }
                }
            }
            val intent = Intent(this, MzUpdateComponentService::class.java)
            intent.putExtra("action", 14)
            MzUpdateComponentService.startServiceCompat(this, intent)
        } else {
            CoroutineUtils.logUpdate("request display while no update!")
        }

    }

    /**
     * Starts the update check on its own thread and then handles push registration independently
     * of it. The callback forwards only status 0 results that report an update, and it hops to the
     * main thread through lifecycleScope, so no display starts once the activity is destroyed.
     */
    private fun checkUpdate() {
        val updateCheck = UmidFetcher(this) { statusCode, updateInfo ->
            if (statusCode == 0 && updateInfo.mExistsUpdate) {
                lifecycleScope.launch(Dispatchers.Main) { checkUpdateResult(updateInfo) }
            }
        }
        Thread(UpdateChecker(0, updateCheck)).start()
        // Push registration stops early when the cloud package has no version name, meaning it
        // isn't installed, or when the system property reads "1".
        val cloudPackageName = "com.meizu.cloud"
        val cloudPackageVersionName = SystemUtils.getAppVersionName(this, cloudPackageName)
        if (TextUtils.isEmpty(cloudPackageVersionName)) {
            CoroutineUtils.logPush("cloud server not enable, skip register")
            return
        }
        val registerSupport = SystemUtils.getSystemProperty("service.app.register.support", "0")
        if (registerSupport.equals("1", ignoreCase = true)) {
            CoroutineUtils.logPush("Current System supports app register.Forget it!")
            return
        }
        // With no push id yet, it registers using the app id and key read from manifest meta-data.
        // Either one stays null if its key is absent.
        if (TextUtils.isEmpty(PushManager.getPushId(this))) {
            Thread(PushRegisterTask(this, "Request sip register", 7)).start()
            var appId: String? = null
            val metaData = SystemUtils.getMetaData(this)
            if (metaData != null && metaData.containsKey("com.meizu.update.key.appid")) {
                // Bundle.get(...).toString() accepts a value of any type, such as a numeric
                // meta-data entry. The key below uses getString instead, which yields null for
                // non-string values.
                appId = metaData.get("com.meizu.update.key.appid").toString()
            }

            var appKey: String? = null
            val appInfo = SystemUtils.getMetaData(this)
            if (appInfo != null && appInfo.containsKey("com.meizu.update.key.appkey")) {
                appKey = appInfo.getString("com.meizu.update.key.appkey")
            }

            PushManager.register(this, appId, appKey)
        } else {
            // With a push id present, registration runs again only when the stored push_version is
            // missing or differs from the installed version name.
            val pref = getSharedPreferences("mz_update_component_history", 0)

            val lastPushVersion = pref.getString("push_version", null)
            if (!TextUtils.isEmpty(lastPushVersion) && lastPushVersion == SystemUtils.getAppVersionName(this, packageName)) {
                return
            }
            Thread(PushRegisterTask(this, "Request push register", 7)).start()
            val intent = Intent(this, MzUpdateComponentService::class.java)
            intent.putExtra("action", 10)
            MzUpdateComponentService.startServiceCompat(this, intent)
        }
    }

    /**
     * Adds one nav item per entry, in list order, and selects index 0.
     */
    private fun initNaviBar(navList: ArrayList<NavDataBean>) {
        navigationBar = NavigationBar(this)
        navigationBar.setOnItemSelectedListener (onItemSelectedListener)
        navList.forEach {item ->
            val naviItem = NavigationItemHolder(item.navName,getNavImageId(item),item.url)
            navigationBar.addItem(naviItem)
        }
        navigationBar.setCurrentItem(0)
        supportActionBar?.setBottomView(navigationBar)
    }

    /**
     * Matches a nav entry's URL by substring, in this order, and unknown URLs get -1. A URL
     * containing both discover/index and muse/index gets the home icon.
     */
    private fun getNavImageId(item: NavDataBean): Int {
        return when {
            item.url?.contains("discover/index")  == true-> R.raw.home_open
            item.url?.contains("muse/index") == true-> R.raw.inspiration_open
            item.url?.contains("oauth/install/list") == true -> R.raw.session_open
            else -> -1
        }
    }

    /**
     * Public, and rerun on every successful load. Each run inflates a fresh search bar with input
     * disabled, replaces the action bar's custom view and repoints circleImageView at the new
     * avatar.
     */
    fun initTitleBar() {
        val searchBarLayoutView = this.getLayoutInflater().inflate(R.layout.search_bar, null)
        val searchBar = searchBarLayoutView.findViewById<SearchView>(R.id.search_view)!!
        searchBar.enableInput(false)

        supportActionBar?.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME)
        supportActionBar?.setDisplayShowCustomEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(false)

        supportActionBar?.setCustomView(searchBarLayoutView)

        circleImageView = searchBarLayoutView.findViewById<CircleImageView>(R.id.iv_person)!!
        // The listeners carry an index: 0 for the avatar, 1 for the build icon and 2 for the empty
        // view. MainActivityClickListener decides which handler each index reaches.
        circleImageView.setOnClickListener(MainActivityClickListener(this, 0))
        loadUserPhoto()
        searchBarLayoutView.findViewById<ImageView>(R.id.iv_build)!!.setOnClickListener(MainActivityClickListener(this, 1))
    }

    /**
     * Must run before setData, because the error path and showEmpty use emptyView.
     */
    private fun initView() {
        container = binding.container
        emptyView = binding.root.findViewById<View>(R.id.empty_view)!!
        emptyView.setOnClickListener(MainActivityClickListener(this, 2))
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    private fun loadUserPhoto() {
        // The avatar view exists once the title bar is built; initTitleBar loads the photo then.
        if (!::circleImageView.isInitialized) return
        // Loads the icon URL stored under "icon" without animation. A failed load shows ic_user
        // instead.
        Glide.with(this)
            .load(MMKVUtils.getString("icon"))
            .fitCenter()
            .dontAnimate()
            .error(R.drawable.ic_user)
            .into(circleImageView)

    }

    /**
     * Shows one fragment by URL substring and hides every fragment the manager currently holds.
     * Each fragment is looked up by its tag ("home", "inspiration" or "session") and created only
     * if missing, so switching tabs keeps existing instances. Only a newly created fragment
     * receives tab or init data, so a later reload does not reach one that already exists. A view
     * that isn't a NavigationItem, or a URL matching none of the three, leaves the transaction
     * uncommitted.
     */
    private fun selectItem(item: View) {
        var fragment: Fragment? = null
        val transaction =   supportFragmentManager.beginTransaction()
        if(item is NavigationItem){
            val url = item.url
            val fragments = supportFragmentManager.fragments
            if(url?.contains("discover/index")  == true){
                fragment = supportFragmentManager.findFragmentByTag("home")
                fragments.forEach { transaction.hide(it) }
                if (fragment == null) {
                    val homeFragment = HomeFragment()
                    homeTabData?.let { homeFragment.initTabData(it) }
                    homePageInitData?.let { homeFragment.initHomeData(it) }
                    fragment = homeFragment
                }
                if (!fragment.isAdded) {
                    transaction.add(R.id.container, fragment, "home")
                }
                transaction.show(fragment)
                // commitAllowingStateLoss avoids the exception a plain commit throws after the
                // state has been saved.
                transaction.commitAllowingStateLoss()
            }
            else if(url?.contains("muse/index")  == true){
                fragment = supportFragmentManager.findFragmentByTag("inspiration")
                fragments.forEach { transaction.hide(it) }
                if (fragment == null) {
                    val inspirationFragment = InspirationFragment()
                    inspirationTabData?.let { inspirationFragment.initTabData(it) }
                    fragment = inspirationFragment
                }
                if (!fragment.isAdded) {
                    transaction.add(R.id.container, fragment, "inspiration")
                }
                transaction.show(fragment)
                transaction.commitAllowingStateLoss()
            }
            else if(url?.contains("oauth/install/list")  == true){
                fragment = supportFragmentManager.findFragmentByTag("session")
                fragments.forEach { transaction.hide(it) }
                if (fragment == null) {
                    val sessionFragment = SessionFragment()
                    fragment = sessionFragment
                }
                if (!fragment.isAdded) {
                    transaction.add(R.id.container, fragment, "session")
                }
                transaction.show(fragment)
                transaction.commitAllowingStateLoss()
            }
        }
    }

    /**
     * Requests the first page, (0, FIRST_PAGE_ITEMS_COUNT), and collects it once the lifecycle is
     * at least CREATED. onCreate calls it, and so does reloadOnEmptyClick, so each retry launches
     * a new collection and rebuilds the title and navigation bars.
     */
    private fun setData() {
        lifecycleScope.launchWhenCreated {
            // getTabData
            mainViewModel?.getMainData(0, Constants.FIRST_PAGE_ITEMS_COUNT)
                ?.also {
                    it.catch { throwable ->
                        Log.e(tag, "getTabData error ", throwable)
                        // catch sits before flowOn, so it runs on the IO dispatcher. post moves
                        // showEmpty onto the view's thread.
                        emptyView.post(Runnable { showEmpty(true) })
                    }.flowOn(Dispatchers.IO).collect {
                        //getTabData sucess
                        Log.d(tag, "getTabData sucess")
                        //hide emptyView
                        showEmpty(false)
                        initTitleBar()
                        it?.let {mainDataBean ->
                            var index = 0
                            mainDataBean.navList.forEach { nav ->
                                when(index){
                                    0-> homeTabData = nav.subNav
                                    1-> inspirationTabData = nav.subNav
                                }
                                index++
                            }
                            // A null hasMore counts as false.
                            val initData = InitData<AgentItemBean>(mainDataBean.datas, mainDataBean.hasMore?:false)
                            homePageInitData = initData
                            initNaviBar(mainDataBean.navList)
                        }
                    }
                }
        }
    }


    /**
     * Switches between showing the no-network image and removing the empty view from layout with
     * GONE.
     */
    fun showEmpty(shouldShow: Boolean) {
        if (shouldShow) {
            emptyView.visibility = View.VISIBLE
            val emptyView = emptyView.findViewById<EmptyView>(R.id.no_network_empty)!!
            emptyView.setImageDrawable(getDrawable(R.drawable.empty_no_network))
        }else {
            emptyView.visibility = View.GONE
        }
    }

    /**
     * Chains login and then user info. A successful login triggers getUserInfo, and successful
     * user info posts LOGIN_STATUS, which reaches onFlymeAccountEvent and reloads the avatar. Both
     * observers are bound to this activity's lifecycle.
     */
    private fun subscribeAuthenticatorData() {
        authenticatorViewModel?.loginResult?.observe(this) {
            if (it.loginResult) {
                authenticatorViewModel?.getUserInfo()
            } else {
                Log.w(tag, "login failed")
            }
        }

        authenticatorViewModel?.userInfoResult?.observe(this) {
            if (it.userInfoResult) {
                EventBus.getDefault().post(FlymeAccountStatusEvent(FlymeAccountStatusEvent.LOGIN_STATUS))
            } else {
                Log.w(tag, "get userinfo failed")
            }
        }
    }

    /**
     * Order matters: binding and setContentView come before initView, and the view models are
     * created before subscribeAuthenticatorData observes them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MzUsageStatsHelper.init(application)
        binding = ActivityMain1Binding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        EventBus.getDefault().register(this)
        mainViewModel  = ViewModelProvider(this).get(MainViewModel::class.java)
        localAddedAgentModel = ViewModelProvider(this).get(LocalAddedAgentModel::class.java)
        authenticatorViewModel =  ViewModelProvider(this).get(AuthenticatorViewModel::class.java)
        authenticatorViewModel?.init(this)
        subscribeAuthenticatorData()
        initView()
        // On recreation, each fragment the manager restored is removed in its own transaction, so
        // selectItem creates fresh ones with the current data.
        if (savedInstanceState != null) {
            // clear Persistent fragment from manager
            val fragments = supportFragmentManager.fragments
            for (fragment in fragments) {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.remove(fragment)
                transaction.commitAllowingStateLoss()
            }
        }
        // The flag gates both data loading and update checks. Declining the dialog finishes the
        // activity and leaves the flag unset.
        val hasCheckPermission = MMKVUtils.getBoolean("has_checked_permission", false) == true
        if (hasCheckPermission) {
            setData()
            checkUpdate()
        }
        else {
            PolicyCheckUtils.showCustomPolicyDialog(this, {
                setData()
                MMKVUtils.put("has_checked_permission", true)
                checkUpdate()
            }, {
                finish()
            })
        }
        // With no account, the stored profile keys and the locally added agents are cleared off
        // the main thread. Otherwise a login starts only if the flag is already set, so on a first
        // run, where the dialog has not yet set it, no login starts here.
        mAuthenticator = Authenticator(this)
        val context = mAuthenticator?.context
        if (context == null || CoroutineUtils.getAccount(context) == null) {
            // no Flyme account: clear the locally stored user data
            lifecycleScope.launchWhenCreated {
                withContext(Dispatchers.IO) {
                    MMKVUtils.remove("nickname", "access_token", "icon", "phone")
                    localAddedAgentModel?.removeAll()
                    Log.d(tag, "用户在设置中心退出了账号，App启动时清除数据")
                }
            }
        } else if (MMKVUtils.getBoolean("has_checked_permission", false) == true) {
            authenticatorViewModel?.loginAccountAsync(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this)
    }


    // 检测到注销、登录状态，更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFlymeAccountEvent(event: FlymeAccountStatusEvent?) {
        // Reloads the avatar on LOGIN_STATUS or LOGOUT_STATUS, on the main thread as the
        // annotation requests. Other statuses and null events are only logged.
        Log.d(tag, "MainActivity - onFlymeAccountEvent: " + event?.status)
        if (event?.status == FlymeAccountStatusEvent.LOGIN_STATUS
            || event?.status == FlymeAccountStatusEvent.LOGOUT_STATUS) {
            loadUserPhoto()
        }
    }

    /**
     * Adds this activity to the shared UpdateInfoTracker list as a weak reference and creates the
     * list on first use. Locking on the class keeps this check-and-add atomic with the removal in
     * onStop. An indexOf result of -1 means the activity is absent, so a repeated onStart adds
     * nothing.
     */
    override fun onStart() {
        super.onStart()
        synchronized(UpdateInfoTracker::class.java) {
            if (null == UpdateInfoTracker.trackers) {
                CoroutineUtils.logTracker("init com list")
                UpdateInfoTracker.trackers = LinkedList()
            }
            if (-1 == UpdateInfoTracker.indexOf(this)) {
                UpdateInfoTracker.trackers!!.add(WeakReference(this))
                CoroutineUtils.logTracker("add tracker : $this")
            } else {
                CoroutineUtils.logTracker("duplicate tracker : $this")
            }
        }
    }

    /**
     * Removes this activity's entry if indexOf finds it, then calls cleanUp, all under the same
     * class lock as onStart.
     */
    override fun onStop() {
        super.onStop()
        synchronized(UpdateInfoTracker::class.java) {
            val i = UpdateInfoTracker.indexOf(this)
            if (-1 != i) {
                UpdateInfoTracker.trackers!!.removeAt(i)
                CoroutineUtils.logTracker("rm tracker : $this")
            } else {
                CoroutineUtils.logTracker("cant find tracker : $this")
            }
            UpdateInfoTracker.cleanUp()
        }
    }
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Forwards the trim level so Glide can release cached images.
        Glide.get(this).onTrimMemory(level)
    }

    /**
     * Static handlers that receive the activity explicitly. None of these bodies uses the view
     * argument.
     */
    companion object {
        @JvmStatic
        fun openMineActivity(activity: MainActivity, view: View) {
            val intent = Intent(activity, MineActivity::class.java)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun onBuildClick(activity: MainActivity, view: View) {
            // without a nickname the user has to log in first
            if (TextUtils.isEmpty(MMKVUtils.getString("nickname"))) {
                // Only starts the login; this tap does not go on to open the builder.
                activity.authenticatorViewModel?.loginAccountAsync(activity)
            } else {
                AppUtils.startBuilder(activity,"0")
            }
        }

        @JvmStatic
        fun reloadOnEmptyClick(activity: MainActivity, view: View) {
            // Each tap runs setData again, which launches another collection.
            activity.setData()
        }
    }

}
