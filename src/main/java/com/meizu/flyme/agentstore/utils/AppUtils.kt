/*
 * Holds app-wide helpers that the screens call: it launches the agent chat and builder activities,
 * checks connectivity, shows the app's dialogs, recolors activity chrome and loads images with
 * Glide. init must run first, because appContext, cacheDir and isConnected read the context it
 * stores. Both launch paths call checkNetworkIsOk first, which shows a settings dialog when
 * offline and makes the caller return early. The only other shared state is the timestamp used to
 * debounce the agent-removed dialog.
 */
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

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

import com.meizu.flyme.agentstore.R

import flyme.support.v7.app.AlertDialogBuilderBase
import flyme.support.v7.app.AppCompatActivity

object AppUtils {
    private const val log_tag = "AppUtils"

    val IS_DEBUG = false

    /**
     * Set only by init; until then appContext is null, and cacheDir and isConnected cannot use it.
     */
    private var mAppContext: Context? = null

    /**
     * Time in milliseconds when showAgentRemovedDialog last showed its dialog, used for its 200 ms
     * debounce.
     */
    private var lastStartTime = 0L

    fun init(context: Context) {
        mAppContext = context
    }

    val appContext: Context?
        get() = mAppContext

    val cacheDir: String
        get() = mAppContext!!.getCacheDir().path

    @JvmOverloads
    fun startAgentContainer(
        context: Context?,
        agentId: Long?,
        suggestQuestion: String? = null,
    ) {
        // A null context skips the network check, and the later safe-call start then does nothing,
        // so only the logging runs.
        if (context != null && !checkNetworkIsOk(context)) {
            return
        }
        if (agentId == null) {
            Log.w(log_tag, "agentId is null")
            return
        }
        Log.d(log_tag, "start agent id = $agentId")

        val intent = Intent("com.meizu.intent.action.AGENT_CHAT")
        // The id goes into the extra as a string, so 42L is sent as "42".
        intent.putExtra("agent_id", agentId.toString())
        intent.putExtra(Constants.INTENT_EXTRA_KEY_AGENT_PLATFORM, Constants.INTENT_EXTRA_VALUE_PLATFORM_COZE)
        intent.putExtra("auto_install_submit", true)
        // The extra is added only when a question is given, so the receiver can tell "no question"
        // from an empty one.
        suggestQuestion?.let {
            intent.putExtra("suggested_question", it)
        }
        // The activity may be missing from the device, so a failed launch is logged and not
        // thrown.
        try {
            context?.startActivity(intent)
        } catch (e: Exception) {
            Log.w(log_tag, "start agent error", e)
        }
    }

    fun applyAppBackground(activity: AppCompatActivity?, isGray: Boolean) {
        // Gray mode uses bg_page_start for the action bar, split bar and window and the gray
        // search button background; otherwise all three use bg_agent_list_down.
        if (isGray) {
            activity?.apply {
                supportActionBar?.apply {
                    customView?.findViewById<View>(R.id.action_search_button)
                        ?.setBackgroundResource(R.drawable.sub_action_bg_gray)
                    setBackgroundDrawable(
                        ColorDrawable(
                            resources.getColor(
                                R.color.bg_page_start
                            )
                        )
                    )
                    setSplitBackgroundDrawable(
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
                    customView?.findViewById<View>(R.id.action_search_button)
                        ?.setBackgroundResource(R.drawable.sub_action_bg)
                    setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.bg_agent_list_down)))
                    setSplitBackgroundDrawable(ColorDrawable(resources.getColor(R.color.bg_agent_list_down)))
                }
                window?.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.bg_agent_list_down)))

            }
        }
    }

    /**
     * Returns true at once when online. Otherwise it shows a dialog that cannot be cancelled,
     * offering wireless settings or cancel, and returns false so the caller stops.
     */
    fun checkNetworkIsOk(context: Context): Boolean {
        if (isConnected()) {
            return true
        }
        val builder = AlertDialogBuilderBase(context)
        val params = builder.params
        params.title = params.context.getText(R.string.no_network_please_check)
        params.positiveButtonText = params.context.getText(R.string.settings_notwork)
        params.positiveButtonListener = DialogInterface.OnClickListener { _, _ ->
            context.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
        }
        params.negativeButtonText = params.context.getText(R.string.cancel)
        params.negativeButtonListener = DialogInterface.OnClickListener { di, _ -> di.dismiss() }
        val dialog = builder.create()
        dialog.setCancelable(false)
        dialog.show()
        return false
    }

    /**
     * Reads the stored application context, so init must have run. It counts as connected only
     * when the active network reports internet capability; with no active network the capabilities
     * are null and it returns false.
     */
    fun isConnected(): Boolean {
        val connectivityManager =
            mAppContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo =
            connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork())
        return networkInfo?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }

    fun isLoginFlyme(): Boolean {
        // A nickname saved in MMKV marks a signed-in user; a missing or empty value means not
        // signed in.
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
        val options = RequestOptions().transform(cornersTransform)
        // This second transform call replaces the rounded-only transform set just above, so the
        // image is center-cropped first and only its top corners are then rounded by the list
        // radius.
        options.transform(MultiTransformation(CenterCrop(), cornersTransform))
        val context = iv.context
        Glide.with(context).load(url).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply(options)
            .into(iv)
    }

    fun loadRoundImageByGlide(view: ImageView?, url: String?, onFailure: () -> Unit = {}) {
        val iv = view ?: return
        val isEmpty = TextUtils.isEmpty(url)
        // A null or empty URL shows the default avatar without starting a Glide request.
        if (isEmpty) {
            iv.setImageResource(R.drawable.agent_default)
        } else {
            val context = iv.context
            val optTemp =
                Glide.with(context).load(url).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
            // Shared circle-crop options, created once and locked
            val request = optTemp.apply(RequestOptions.circleCropTransform()).error(R.drawable.agent_default)
            request.listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Runs once for each failed load, after the error drawable has been requested.
                    onFailure.invoke()
                    // Returning false lets Glide go on with its own failure handling, so the error
                    // drawable is still shown.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }
            })
            request.into(iv)
        }
    }

    /**
     * Asks the agent runtime's content provider to delete chat history for the given agent ids on
     * the Coze platform. A null context does nothing. Any exception, such as the provider being
     * absent, is printed and swallowed.
     */
    fun noticeAgentRuntimeDelete(context: Context?, agents: Array<String>) {
        try {
            val bundle = Bundle().apply {
                putStringArray("key_agent", agents)
                putInt("key_platform", Constants.INTENT_EXTRA_VALUE_PLATFORM_COZE)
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
        // The single delete item is colored with delete_color and its label is formatted with the
        // count, so size 3 fills 3 into the confirm string.
        val itemColors = arrayOf(context.resources.getColorStateList(R.color.delete_color))
        val listItems =
            arrayOf<CharSequence>(String.format(context.resources.getString(R.string.dialog_button_delete_agent_confirm), size))
        // 2132017945: dialog theme resource
        val builder = AlertDialogBuilderBase(context, 2132017945)
        val params = builder.params
        params.items = listItems
        // Any tap on the item runs onDelete; the cancel entry from showCancel closes the dialog
        // without calling it.
        params.itemsListener = DialogInterface.OnClickListener { _, _ -> onDelete.invoke() }
        params.showCancel = true
        params.itemColors = itemColors
        builder.create().show()
    }

    fun showAgentRemovedDialog(context: Context, onClick: () -> Unit = {}) {
        val currentTime = System.currentTimeMillis()
        // Calls within 200 ms of the last shown dialog are dropped. Example: shown at 1000, called
        // at 1150 (gap 150), so it is skipped. Skips do not update the timestamp, so a call at
        // 1210 (gap 210) shows again.
        if (currentTime - lastStartTime < 200L) {
            return
        }
        lastStartTime = currentTime
        val builder = AlertDialogBuilderBase(context)
        val params = builder.params
        params.title = params.context.getText(R.string.dialog_tips_agent_has_removed)
        params.positiveButtonText = params.context.getText(R.string.dialog_button_i_know)
        params.positiveButtonListener = DialogInterface.OnClickListener { _, _ -> onClick.invoke() }
        val dialog = builder.create()
        // Neither back nor an outside touch closes it, so onClick is the only way out.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
    }

    fun startBuilder(context: Context?, source: String) {
        if (context != null && !checkNetworkIsOk(context)) {
            return
        }
        // The usage event is sent even when context is null, because only a non-null context gets
        // the network check.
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
