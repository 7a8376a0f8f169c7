package com.meizu.flyme.agentstore.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.meizu.flyme.agentstore.R
import com.meizu.flyme.agentstore.bean.ChatUnReadMessageChangeEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NavigationBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    val log_tag = "NavigationBar"
    private var container: LinearLayout? = null
    private var currentItem: Int? = null
    private val tabList = arrayListOf<NavigationItem>()
    private var currentSelectItem: NavigationItem? = null
    private var itemSelectedListener: OnItemSelectedListener? = null
    private var homeImage: LottieAnimationView? = null
    private var homeItem: View? = null
    private var homeTitle: TextView? = null
    private var inspirationImage: LottieAnimationView? = null
    private var inspirationItem: View? = null
    private var inspirationTitle: TextView? = null
    private var sessionImage: LottieAnimationView? = null
    private var sessionItem: View? = null
    private var sessionTitle: TextView? = null

    private var onClickListener = View.OnClickListener { selectItem(it, true) }

    init {
        val rootView = LayoutInflater.from(context).inflate(R.layout.tool_bar, this)
        initView(rootView)
    }

    private fun initView(rootView: View) {
        container = rootView.findViewById(R.id.container)
    }

    private fun selectItem(view: View, animate: Boolean) {
        if (tabList.indexOf(view) == currentItem) {
            return
        }
        itemSelectedListener?.onNavigationItemSelected(view)
        if (view is NavigationItem) {
            currentSelectItem?.unSelect()
            view.select(animate = animate)
            currentSelectItem = view
            currentItem = tabList.indexOf(view)
        }
    }

    fun setCurrentItem(index: Int) {
        if (index < 0 || index >= tabList.size) {
            Log.w(log_tag, "select invalid item")
            return
        }
        selectItem(tabList[index], false)
    }

    fun addItem(item: NavigationItemHolder) {
        val navItem = NavigationItem(context)
        navItem.setOnClickListener(onClickListener)
        navItem.init(item)
        container?.addView(navItem)
        tabList.add(navItem)
    }

    fun setOnItemSelectedListener(itemSelectedListener: OnItemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this);
    }

    // The unread count is shown on the third tab
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ChatUnReadMessageChangeEvent?) {
        val sessionItem = tabList[2]
        sessionItem.setBadge(event?.unReadNum ?: 0)
    }
}
