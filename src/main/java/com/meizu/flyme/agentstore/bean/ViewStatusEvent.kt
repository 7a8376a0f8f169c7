/*
 * Event carrying an Int status; the companion defines NO_VIEW 0, NO_DATA 1 and NO_LOGIN 2.
 */
package com.meizu.flyme.agentstore.bean

class ViewStatusEvent constructor(status: Int) {
    var status: Int? = status

    companion object {
        const val NO_DATA = 1
        const val NO_LOGIN = 2
        const val NO_VIEW = 0
    }

}
