package com.meizu.flyme.agentstore.ui.view

import android.content.Context
import android.widget.Scroller

import android.view.animation.Interpolator

/**
 * The ViewPager's scroller: every page change takes the same fixed time, whatever the distance.
 */
class ScrollerEx(context: Context?, interpolator: Interpolator) : Scroller(context, interpolator) {
    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, PAGE_SCROLL_DURATION)
    }
}

private const val PAGE_SCROLL_DURATION = 500

// Quintic ease-out curve
val SCROLLER_INTERPOLATOR = Interpolator { progress ->
    val p = progress - 1
    p * p * p * p * p + 1
}
