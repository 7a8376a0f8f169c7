/*
 * Wraps any server reply: the payload under value, a status code and a msg text.
 */
package com.meizu.flyme.agentstore.bean

import com.google.gson.annotations.SerializedName

data class BaseResponse<T>(
    @SerializedName(value = "value") val data: T,
    val code: Int = 0,
    @SerializedName(value="msg") val errorMsg: String = ""
) {
    /**
     * Only code 200 counts as success, so the default of 0 reports failure.
     */
    fun isFailed(): Boolean {
        return code != 200
    }
}
