/*
 * Collects one answer per request and calls onDone with a copy of the list once the count reaches
 * expected.
 */
package com.meizu.flyme.policy.sdk

import com.meizu.flyme.policy.sdk.bean.DeleteInfoBean

/**
 * Gathers the delete info of [expected] requests to the secure service, which answer one by one,
 * and hands over the list once all have answered.
 */
class DeleteCallback(
    private val expected: Int,
    private val onDone: (ArrayList<DeleteInfoBean>) -> Unit
) : (DeleteInfoBean) -> Unit {
    private val received = ArrayList<DeleteInfoBean>()

    override fun invoke(bean: DeleteInfoBean) {
        // Adding and checking the size under one lock means only the call that makes the count
        // equal expected sees done; with expected 3, only the third call fires.
        val done = synchronized(received) {
            received.add(bean)
            received.size == expected
        }
        if (done) onDone(ArrayList(received))
    }
}
