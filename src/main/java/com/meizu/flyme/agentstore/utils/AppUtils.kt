package com.meizu.flyme.agentstore.utils

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView

import b2.i_2

import com.meizu.flyme.agentstore.R

import flyme.support.v7.app.k_2
import flyme.support.v7.app.m_2
import flyme.support.v7.app.z0_2

import h2.p_2

import o2.f_2

import u2.c_2
import u2.d_2

object AppUtils {
    private const val log_tag = "AppUtils"

    val IS_DEBUG = false

    private var mAppContext: Context? = null

    private var lastStartTime = 0L

    fun init(context: Context) {
        mAppContext = context
    }

    val appContent: Context?
        get() = mAppContext

    val cacheDir: String
        get() = mAppContext!!.getCacheDir().path

    @JvmOverloads
    fun startAgentContainer(
        context: Context?,
        agentId: Long?,
        suggestQuestion: String? = null,
    ) {
        if (context != null && !checkNetworkIsOk(context)) {
            return
        }
        if (agentId == null) {
            Log.w(log_tag, "agentId is null")
            return
        }
        Log.d(log_tag, "start agent id = $agentId")

        val intent = Intent("com.meizu.intent.action.AGENT_CHAT")
        intent.putExtra("agent_id", agentId.toString())
        intent.putExtra("platform", 2)
        intent.putExtra("auto_install_submit", true)
        suggestQuestion?.let {
            intent.putExtra("suggested_question", it)
        }
        try {
            context?.startActivity(intent)
        } catch (e: Exception) {
            Log.w(log_tag, "start agent error", e)
        }
    }

    fun applyAppBackground(activity: m_2?, isGray: Boolean) {
        if (isGray) {
            activity?.apply {
                supportActionBar?.apply {
                    g()?.l()?.findViewById<View>(R.id.action_search_button)
                        ?.setBackgroundResource(R.drawable.sub_action_bg_gray)
                    o(
                        ColorDrawable(
                            resources.getColor(
                                R.color.bg_page_start
                            )
                        )
                    )
                    g()?.d(
                        ColorDrawable(
                            resources.getColor(
                                R.color.bg_page_start
                            )
                        )
                    )
                }
                window?.setBackgroundDrawable(
                    ColorDrawable(
                        resources.getColor(
                            R.color.bg_page_start
                        )
                    )
                )

            }
        } else {
            activity?.apply {
                supportActionBar?.apply {
                    g()?.l()?.findViewById<View>(R.id.action_search_button)
                        ?.setBackgroundResource(R.drawable.sub_action_bg)
                    o(ColorDrawable(resources.getColor(R.color.bg_agent_list_down)))
                    g()?.d(ColorDrawable(resources.getColor(R.color.bg_agent_list_down)))
                }
                window?.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.bg_agent_list_down)))

            }
        }
    }

    fun checkNetworkIsOk(context: Context): Boolean {
        if (isConnected()) {
            return true
        }
        val builder = k_2(context)
        val params = builder.a
        params.d = params.a.getText(R.string.no_network_please_check)
        params.f = params.a.getText(R.string.settings_notwork)
        params.g = DialogInterface.OnClickListener { _, _ ->
            context.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
        }
        params.h = params.a.getText(R.string.cancel)
        params.i = DialogInterface.OnClickListener { di, _ -> di.dismiss() }
        val dialog = builder.a()
        dialog.setCancelable(false)
        dialog.show()
        return false
    }

    fun isConnected(): Boolean {
        val connectivityManager =
            mAppContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo =
            connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork())
        return networkInfo?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }

    fun isLoginFlyme(): Boolean {
        val nickName = MMKVUtils.getString("nickname")
        return !TextUtils.isEmpty(nickName)
    }

    fun loadLargeCardImageByGlide(view: ImageView?, url: String?) {
        val iv = view ?: return
        val radius = iv.resources.getDimension(R.dimen.list_item_radius_medium).toInt()
        val cornersTransform = RoundedCornersTransform(
            radius,
            0,
            RoundedCornersTransform.CornerType.TOP,
        )
        //圆角
        val options = d_2().p(cornersTransform, true) as d_2
        options.p(e2.g_2(f_2(), cornersTransform), true)
        val context = iv.context
        ((b2.b_2.c(context).e(context).m(url).o() as i_2).d(p_2.a) as i_2)
            .t(options)
            .v(iv)
    }

    fun loadRoundImageByGlide(view: ImageView?, url: String?, onFailure: () -> Unit = {}) {
        val iv = view ?: return
        val isEmpty = TextUtils.isEmpty(url)
        if (isEmpty) {
            iv.setImageResource(R.drawable.agent_default)
        } else {
            val context = iv.context
            val optTemp =
                ((b2.b_2.c(context).e(context).m(url).o() as i_2).d(p_2.a) as i_2)
                    .r(o2.m_2.b, f_2()) as i_2
            // Shared circle-crop options, created once and locked
            if (d_2.C == null) {
                val thumb = d_2().r(o2.m_2.c, o2.h_2()) as d_2
                if (thumb.v && !thumb.x) {
                    throw IllegalStateException("You cannot auto lock an already locked options object, try clone() first")
                }
                thumb.x = true
                thumb.v = true
                d_2.C = thumb
            }
            val request = optTemp.t(d_2.C).e(R.drawable.agent_default) as i_2
            request.I = null
            request.I = ArrayList()
            request.I.add(object : c_2<Drawable> {
                override fun onLoadFailed(
                    e: h2.b0_2?,
                    model: Any,
                    target: v2.f_2<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    onFailure.invoke()
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: v2.f_2<Drawable>?,
                    dataSource: e2.a_2?,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }
            })
            request.v(iv)
        }
    }

    fun noticeAgentRuntimeDelete(context: Context?, agents: Array<String>) {
        try {
            val bundle = Bundle().apply {
                putStringArray("key_agent", agents)
                putInt("key_platform", 2)
            }

            val uri = Uri.parse("content://com.flyme.agentruntime.provider.chat.history")
            context
                ?.contentResolver
                ?.call(uri, "delete_history", null, bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun removeAgentsConfirmDialog(context: Context, size: Int, onDelete: () -> Unit = {}) {
        val itemColors = arrayOf(context.resources.getColorStateList(R.color.delete_color))
        val listItems =
            arrayOf<CharSequence>(String.format(context.resources.getString(R.string.dialog_button_delete_agent_confirm), size))
        // 2132017945: dialog theme resource
        val builder = z0_2(context, 2132017945)
        val params = builder.a
        params.o = listItems
        params.q = DialogInterface.OnClickListener { _, _ -> onDelete.invoke() }
        params.s = true
        params.t = itemColors
        builder.a().show()
    }

    fun showAgentRemovedDialog(context: Context, onClick: () -> Unit = {}) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastStartTime < 200L) {
            return
        }
        lastStartTime = currentTime
        val builder = k_2(context)
        val params = builder.a
        params.d = params.a.getText(R.string.dialog_tips_agent_has_removed)
        params.f = params.a.getText(R.string.dialog_button_i_know)
        params.g = DialogInterface.OnClickListener { _, _ -> onClick.invoke() }
        val dialog = builder.a()
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
    }

    fun startBuilder(context: Context?, source: String) {
        if (context != null && !checkNetworkIsOk(context)) {
            return
        }
        val params = hashMapOf<String, String>()
        params["sourcePage"] = source
        MzUsageStatsHelper.onEvent(
            "ClickBuilder",
            params
        )
        try {
            val intent = Intent("com.meizu.intent.action.AGENT_BUILDER")
            context?.startActivity(intent)
        } catch (e: Exception) {
            Log.w(log_tag, "start builder error", e)
        }
    }
}
