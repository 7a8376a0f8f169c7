/*
 * Shows the user's own page: a profile header filled from values cached in MMKV, a shared
 * empty-state layout, and a hosted MyBuilderFragment listing the user's creations. An empty
 * "nickname" entry is treated as logged out throughout and decides whether taps start a login or
 * go ahead. Login runs through AuthenticatorViewModel: a syncIntent it emits is launched for a
 * result, RESULT_OK retries the login, a successful loginResult requests user info, and a
 * successful userInfoResult refreshes the header, posts status 0 on EventBus and reloads the
 * fragment. A status 1 event from EventBus resets the page to the logged-out view and clears the
 * fragment's data.
 */
package com.meizu.flyme.agentstore.ui.mine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.meizu.common.widget.MzPAGEmptyLayout
import com.meizu.commonwidget.avastar.CircleImageView
import com.meizu.flyme.agentstore.R
import com.meizu.flyme.agentstore.bean.FlymeAccountStatusEvent
import com.meizu.flyme.agentstore.ui.setting.SettingActivity
import com.meizu.flyme.agentstore.utils.AppUtils
import com.meizu.flyme.agentstore.utils.FastClickUtils
import com.meizu.flyme.agentstore.utils.MMKVUtils
import com.meizu.flyme.agentstore.utils.MzUsageStatsHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 我的
 */
class MineActivity : AppCompatActivity() {
    private val tag = "MineActivity"
    private lateinit var ivBack: ImageView
    private lateinit var ivSetting: ImageView
    private lateinit var ivAdd: ImageView
    private lateinit var ivPerson: CircleImageView

    private lateinit var clPerson: ConstraintLayout
    private lateinit var tvUsername: TextView
    private lateinit var tvUserTel: TextView
    private lateinit var tvMyCreate: TextView
    private lateinit var mzPAGEmptyLayout: MzPAGEmptyLayout

    private lateinit var myBuilderFragment: MyBuilderFragment
    /**
     * Null until getAuthenticatorViewModel first runs, which creates and initialises it.
     */
    private var mAuthenticatorViewModel: AuthenticatorViewModel? = null
    /**
     * Set in initData during onCreate; every result it delivers is passed to onLoginResult.
     */
    private var mSyncLauncher: ActivityResultLauncher<Intent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine)
        // 设置状态栏和虚拟按键颜色
        val normalPageBg = getColor(R.color.normal_page_bg)
        window.statusBarColor = normalPageBg
        window.navigationBarColor = normalPageBg
        supportActionBar?.hide()

        initView()
        initData()
        initListener()
        // Registered after initView so that myBuilderFragment is assigned before
        // onFlymeAccountEvent can use it.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in onCreate, so EventBus does not keep this finished activity.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFlymeAccountEvent(event: FlymeAccountStatusEvent?) {
        Log.d(tag, "MineActivity - onFlymeAccountEvent: ${event?.status}")
        // Plain let, not ?.let: a null event gives a null it, which is not 1, so nothing happens.
        event?.status.let {
            // 1: logged out
            if (it == 1) {
                // Re-reads MMKV first, so if the cached nickname is now empty the header shows
                // please_login before the login prompt is shown.
                fillPersonInfoData()
                showNotLoginView()
                myBuilderFragment.clearAllData()
            }
        }
    }

    private fun initView() {
        // The !! assertions throw at startup if activity_mine lacks any of these ids.
        ivBack = findViewById(R.id.iv_back_mine)!!
        ivSetting = findViewById(R.id.iv_setting)!!
        ivAdd = findViewById(R.id.iv_add)!!

        ivPerson = findViewById(R.id.iv_person)!!
        mzPAGEmptyLayout = findViewById(R.id.layout_no_agent)!!
        tvUsername = findViewById(R.id.tv_username)!!
        tvUserTel = findViewById(R.id.tv_user_tel)!!
        tvMyCreate = findViewById(R.id.tv_my_create)!!
        clPerson = findViewById(R.id.cl_person)!!

        myBuilderFragment = MyBuilderFragment()
        // The listener is set before the fragment is added, so the fragment's empty or non-empty
        // reports reach showEmptyData.
        myBuilderFragment.onShowEmptyViewListener = (object :
            MyBuilderFragment.OnShowEmptyViewListener {
            override fun onShowEmptyView(isShow: Boolean) {
                showEmptyData(isShow)
            }
        })

        supportFragmentManager.commit(allowStateLoss = true) {
            add(R.id.fl_fragment, myBuilderFragment, null)
        }
    }

    private fun initListener() {
        ivBack.setOnClickListener { finish() }
        // An empty cached nickname starts login instead of opening the builder with "1".
        ivAdd.setOnClickListener {
            val nickName = MMKVUtils.getString("nickname")
            if (TextUtils.isEmpty(nickName)) {
                getAuthenticatorViewModel()?.loginAccountAsync(this)
            } else {
                AppUtils.startBuilder(this, "1")
            }
        }
        ivSetting.setOnClickListener { startActivity(Intent(this, SettingActivity::class.java)) }

        clPerson.setOnClickListener { startLoginFlyme() }
    }

    private fun initData() {
        subscribeAuthenticatorData()
        mSyncLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                onLoginResult(
                    result
                )
            }

        // Picks the starting view from the cache: no nickname shows the login prompt, otherwise
        // the header is filled from stored values.
        val nickName = MMKVUtils.getString("nickname")
        if (TextUtils.isEmpty(nickName)) {
            showNotLoginView()
        } else {
            fillPersonInfoData()
        }
    }

    private fun getMyBuilderData() {
        Log.d(tag, "getMyBuilderData: ")
        myBuilderFragment.updateData()
    }

    private fun fillPersonInfoData() {
        val nickName = MMKVUtils.getString("nickname")
        tvUsername.text = if (TextUtils.isEmpty(nickName)) getString(R.string.please_login) else nickName
        val phone = MMKVUtils.getString("phone")
        if (TextUtils.isEmpty(phone)) {
            tvUserTel.text = getString(R.string.login_find_more)
        } else {
            tvUserTel.text = phone
        }
        val icon = MMKVUtils.getString("icon")
        // If the icon load fails the default avatar avastar_default_9 is shown; dontAnimate skips
        // Glide's transition.
        Glide.with(this).load(icon)
            .fitCenter()
            .error(com.meizu.commonwidget.R.drawable.avastar_default_9)
            .dontAnimate()
            .into(ivPerson)
    }

    /**
     * Reuses the empty layout as a login prompt whose button starts login. showEmptyData
     * reconfigures the same views, so whichever of the two runs last sets the hint, button text
     * and click action.
     */
    private fun showNotLoginView() {
        tvMyCreate.visibility = View.GONE

        mzPAGEmptyLayout.visibility = View.VISIBLE
        mzPAGEmptyLayout.hintView.text = getString(R.string.look_after_login)
        mzPAGEmptyLayout.buttonView.text = getString(R.string.go_to_login)
        mzPAGEmptyLayout.buttonView.visibility = View.VISIBLE
        mzPAGEmptyLayout.buttonView.setOnClickListener { startLoginFlyme() }

        showPagView()
    }

    /**
     * Called by the fragment through its listener: true turns the layout into a "create" prompt
     * that opens the builder; false hides it and shows the "my create" heading.
     */
    private fun showEmptyData(isShow: Boolean) {
        Log.d(tag, "showEmptyData: $isShow")
        if (isShow) {
            mzPAGEmptyLayout.buttonView.visibility = View.VISIBLE
            mzPAGEmptyLayout.buttonView.text = getString(R.string.create)
            mzPAGEmptyLayout.buttonView.setOnClickListener { AppUtils.startBuilder(this, "1") }
            mzPAGEmptyLayout.hintView.text = getString(R.string.no_agent)
            mzPAGEmptyLayout.visibility = View.VISIBLE
            showPagView()
        } else {
            mzPAGEmptyLayout.visibility = View.GONE
            tvMyCreate.visibility = View.VISIBLE
        }
    }

    private fun showPagView() {
        mzPAGEmptyLayout.playAnimation()
    }

    private fun startLoginFlyme() {
        // Taps that isFastClick reports as too quick are ignored, so the login or account page is
        // not opened twice.
        if (!FastClickUtils.isFastClick()) {
            val nickName = MMKVUtils.getString("nickname")
            if (TextUtils.isEmpty(nickName)) {
                getAuthenticatorViewModel()?.loginAccountAsync(this)
            } else {
                goFlymeAccount()
            }
        }
    }

    private fun goFlymeAccount() {
        val intent = Intent()
        // Implicit intent resolved by action only; a logged-in user is sent to the account center
        // instead of a new login.
        intent.action = "com.meizu.account.ACCOUNTCENTER";
        startActivity(intent)
    }

    private fun onLoginResult(result: ActivityResult) {
        // The sync screen's RESULT_OK resumes the flow by retrying login; any other result code
        // leaves the page unchanged.
        if (result.resultCode == Activity.RESULT_OK) {
            getAuthenticatorViewModel()?.loginAccountAsync(this)
        }
    }

    private fun subscribeAuthenticatorData() {
        // Three chained observers tied to this activity's lifecycle: syncIntent leads to the
        // launcher, loginResult leads to getUserInfo, and userInfoResult updates the UI.
        getAuthenticatorViewModel()?.syncIntent?.observe(this) { intent ->
            mSyncLauncher?.launch(
                intent
            )
        }
        getAuthenticatorViewModel()?.loginResult?.observe(this) { flymeAccountBean ->
            if (flymeAccountBean.loginResult) {
                Log.d(tag, "获取token成功: ")
                getAuthenticatorViewModel()?.getUserInfo()
            } else {
                Log.w(tag, "登录失败: ")
            }
        }
        getAuthenticatorViewModel()?.userInfoResult?.observe(this) { flymeAccountBean ->
            if (flymeAccountBean.userInfoResult) {
                Log.d(tag, "获取Flyme 账号数据成功: ")
                fillPersonInfoData()

                // 0: logged in
                EventBus.getDefault().post(FlymeAccountStatusEvent(0))
                getMyBuilderData()
            } else {
                Log.w(tag, "获取账号数据失败: ")
            }
        }
    }

    fun getAuthenticatorViewModel(): AuthenticatorViewModel? {
        // The field belongs to each activity instance, so after recreation ViewModelProvider
        // returns the retained view model and init runs on it again with the application context.
        if (mAuthenticatorViewModel == null) {
            mAuthenticatorViewModel = ViewModelProvider(this)[AuthenticatorViewModel::class.java]
            mAuthenticatorViewModel?.init(applicationContext)
        }
        return mAuthenticatorViewModel
    }

    override fun onResume() {
        super.onResume()
        // The empty-state animation is restarted on resume only while the layout is visible.
        if (mzPAGEmptyLayout.visibility == View.VISIBLE) {
            showPagView()
        }
        // Paired with onPageStop in onPause to record time spent on the "mine" page.
        MzUsageStatsHelper.onPageStart("mine")
    }

    override fun onPause() {
        super.onPause()
        MzUsageStatsHelper.onPageStop("mine")
    }


}
