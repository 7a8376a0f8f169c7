/*
 * Handles a failed session-list load. After logging, stopping the refresh and marking loading
 * finished, it branches on the APIException code. View changes are posted to the main thread via
 * lifecycleScope, while the fragment fields are set directly.
 */
package com.meizu.flyme.agentstore.ui.session

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.meizu.flyme.agentstore.network.APIException
import com.meizu.flyme.agentstore.utils.MMKVUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 处理加载消息会话列表失败
 */
internal fun SessionFragment.onUpdateDataError(th: Throwable) {
    Log.w(tag, "getChatData error: ", th)
    lifecycleScope.launch(Dispatchers.Main) {
        setRefreshing(false) //加载数据结束，设置不刷新
    }
    loadDataFinished = true
    // Not-logged-in case: the list is emptied, the unread count is zeroed and the empty-data view
    // is skipped.
    if (th is APIException && th.errCode == 198301) {
        totalUnReadMessage = 0
        lifecycleScope.launch(Dispatchers.Main) {
            adapter?.updateData(ArrayList())
            showNotLoginView() //未登录视图显示
        }
        updateChatMessage() //更新消息数量回调
        return
    }

    //token失效错误码，重新登录
    if (th is APIException && th.errCode == 198302) {
        val token = MMKVUtils.getString("access_token")
        if (!token.isNullOrEmpty()) {
            Log.w(log_tag, "token invalid,fetching token again")
            authenticatorViewModel?.loginAccountAsync(
                activity = activity,
                invalidate =true
            )
        }
        // The invalid-token case returns without the empty-data view, whether or not a re-login
        // started.
        return
    }
    lifecycleScope.launch(Dispatchers.Main) {
        showSessionEmptyData(true) //会话列表为空显示提示视图
    }
}
