package com.meizu.flyme.agentstore.ui.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.meizu.flyme.agentstore.R

class EmptyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    var titleView: TextView?

    init {
        val inflate = LayoutInflater.from(context).inflate(R.layout.empty_view, null)
        titleView = inflate.findViewById<View>(R.id.empty_title) as TextView
        this.addView(inflate)
    }

    fun setTitle(title: String) {
        if (TextUtils.isEmpty(title)) {
            titleView?.visibility = View.GONE
        } else {
            titleView?.text = title
            titleView?.visibility = View.VISIBLE
        }
    }
}
