/*
 * Mutable holder whose fields all start empty; as a plain class, it lacks generated equals.
 */
package com.meizu.flyme.policy.sdk.bean

class PolicyRecordRequest {
    var businessId: String = ""
    var operation: String = ""
    var type: String = ""
    var useId: String = ""
    var baseInfoList: List<PolicyRecordBaseInfo> = arrayListOf()
    var deleteInfoList: List<DeleteInfoBean> = arrayListOf()
}
