package com.meizu.flyme.agentstore.ui.view

import android.view.animation.Interpolator

// Quintic ease-out curve
val SCROLLER_INTERPOLATOR = Interpolator { progress ->
    val p = progress - 1
    p * p * p * p * p + 1
}
