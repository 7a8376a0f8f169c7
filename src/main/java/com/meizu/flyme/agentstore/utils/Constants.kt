/*
 * Holds shared constant keys and values: paging sizes, intent extra names and actions, key-value
 * storage keys, URL path markers and a set of list item background drawables. Some pairs share the
 * same string, such as EXTRA_AGENT_ID and INTENT_EXTRA_KEY_AGENT_ID, so either name reads the same
 * extra.
 */
package com.meizu.flyme.agentstore.utils

import com.meizu.flyme.agentstore.R

object Constants {
    const val PAGE_ITEMS_COUNT = 10
    const val FIRST_PAGE_ITEMS_COUNT = 20
    const val FIRST_PAGE_ITEMS_COUNT_15 = 15
    const val INSPIRATION_TEXT_HEAD_SIZE = 4
    const val EXTRA_AGENT_ID = "agent_id"
    const val EXTRA_AGENT_IDS = "agent_ids"
    const val EXTRA_IS_SUBSCRIBE = "is_subscribe"

    /**
     * Four drawable resource ids, indexed 0 to 3. This is a plain val array rather than a const,
     * since const cannot hold an array.
     */
    val ITEM_BG_BGS = arrayOf(
        R.drawable.list_item_round_light_blue_bg,
        R.drawable.list_item_round_light_purple_bg,
        R.drawable.list_item_round_light_yellow_bg,
        R.drawable.list_item_round_light_cyan_bg
    )

    /**
     * These are path fragments rather than full URLs, with no leading slash.
     */
    const val NAVIGATION_URL_HOME_FLAG = "discover/index"
    const val NAVIGATION_URL_INSPIRATION_FLAG = "muse/index"
    const val NAVIGATION_URL_CHAT_FLAG = "oauth/install/list"


    const val INTENT_EXTRA_KEY_AGENT_ID = "agent_id"
    const val INTENT_EXTRA_KEY_AGENT_PLATFORM = "platform"
    const val INTENT_EXTRA_KEY_SUGGEST_QUESTION = "suggested_question"
    const val INTENT_EXTRA_KEY_AUTO_INSTALL_SUBMIT = "auto_install_submit"
    /**
     * This is an Int value, not a key, unlike the other INTENT_EXTRA entries. It is meant to be
     * stored under INTENT_EXTRA_KEY_AGENT_PLATFORM.
     */
    const val INTENT_EXTRA_VALUE_PLATFORM_COZE = 2

    //intent actions
    const val ACTION_START_BUILDER = "com.meizu.intent.action.AGENT_BUILDER"
    const val ACTION_START_AGENT_CONTAINER = "com.meizu.intent.action.AGENT_CHAT"
    /**
     * This and the next action differ only in their package prefix, and both end in
     * AGENT_SUBSCRIBE_CHANGED. A sender and its receiver must use the exact same string.
     */
    const val ACTION_AGENT_STORE_SUBSCRIBE =
        "com.meizu.flyme.agentstore.action.AGENT_SUBSCRIBE_CHANGED"
    const val ACTION_AGENT_SUBSCRIBE_CHANGED =
        "com.flyme.agent.runtime.action.AGENT_SUBSCRIBE_CHANGED"

    //SP KV
    const val KV_ACCESS_TOKEN = "access_token"
    const val KV_ACCOUNT_ID = "account_id"
    const val KV_NICK_NAME = "nickname"
    const val KV_QM_STATUS = "qmStatus"
    const val KV_PHONE = "phone"
    const val KV_ICON = "icon"
    const val KV_QM_IMAGE = "qmImage"
    const val KV_EMAIL = "email"
    const val KV_CHECK_PERMISSION = "has_checked_permission"

    //error msg
    const val ERROR_MSG = "error_msg"

    //voice ime
    const val VOICE_PACKAGE_NAME = "com.meizu.voiceassistant"
    const val VOICE_SERVICE_ACTION = "com.meizu.voiceassistant.support.IVoiceAssistantService"
    const val RESULT_IAT_RAWTEXT = "result_iat_rawtext"
}
