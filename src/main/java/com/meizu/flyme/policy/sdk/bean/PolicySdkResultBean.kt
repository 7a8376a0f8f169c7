/*
 * A mutable result; a new instance starts as a failure with no request attached.
 */
package com.meizu.flyme.policy.sdk.bean

/**
 * Result handed to the app's callbacks: code 0 is success, -1 failure. A failed upload carries
 * its request.
 */
class PolicySdkResultBean {
    var code: Int = -1
    var policyRecordRequest: PolicyRecordRequest? = null
}
