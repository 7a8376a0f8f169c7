package com.meizu.flyme.agentstore.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.meizu.common.widget.BadgeState
import com.meizu.common.widget.BadgeView
import com.meizu.flyme.agentstore.R

class NavigationItem @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
        defStyleRes: Int = 0) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    private var sessionUnReadBadgeView: BadgeView? = null
    private var image: LottieAnimationView? = null
    var title: String? = null
    var url: String? = null

    private var titleView: TextView? = null

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.nav_bar_item, this)
        initView(root)
    }

    private fun initView(root: View) {
        val layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT)
        layoutParams.weight = 1f
        this.layoutParams = layoutParams
        this.gravity = Gravity.CENTER
        this.orientation = VERTICAL
        image = root.findViewById(R.id.image)
        image?.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        titleView = root.findViewById(R.id.title)
    }


    fun init(item: NavigationItemHolder) {
        titleView?.text = item.title
        title = item.title
        image?.setAnimation(item.img)
        url = item.url
    }

    fun select(animate: Boolean) {
        if (animate) {
            image?.run {
                playAnimation()
            }
        } else {
            image?.progress = 1f
        }
        titleView?.setTextColor(context.getColor(R.color.main_color))
    }

    fun unSelect() {
        image?.cancelAnimation()
        image?.progress = 0f
        titleView?.setTextColor(context.getColor(R.color.tool_bar_item_text_unselect_color))
    }

    // Only the item whose url points to the install list shows a badge
    fun setBadge(num: Int) {
        if (url?.contains("oauth/install/list") == false) {
            return
        }
        if (num < 0) {
            return
        }
        if (sessionUnReadBadgeView == null) {
            sessionUnReadBadgeView = BadgeView(context);
            sessionUnReadBadgeView?.setState(BadgeState.SHOWNUM)
            sessionUnReadBadgeView?.setTargetView(this);
            sessionUnReadBadgeView?.setBadgeGravity(Gravity.TOP or Gravity.RIGHT);
            sessionUnReadBadgeView?.setBadgeMargins(sessionUnReadBadgeView!!.resources.getDimensionPixelOffset(R.dimen.nav_badge_top_margin),
                    sessionUnReadBadgeView!!.resources.getDimensionPixelOffset(R.dimen.nav_badge_right_margin))
            sessionUnReadBadgeView?.setBadgeRadius(1)
        }
        sessionUnReadBadgeView?.setBadgeNum(num)
    }

}
