/*
 * Wraps an Int status; the companion defines the login and logout codes.
 */
package com.meizu.flyme.agentstore.bean

class FlymeAccountStatusEvent(status: Int) {

    var status: Int? = status
    companion object {
        const val LOGIN_STATUS = 0 //登录
        const val LOGOUT_STATUS = 1 //登出
    }
}
