/*
 * Pairs a login result flag with a user info result flag.
 */
package com.meizu.flyme.agentstore.bean

data class FlymeAccountBean(var loginResult: Boolean, var userInfoResult: Boolean) {
}
