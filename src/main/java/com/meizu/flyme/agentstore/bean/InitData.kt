/*
 * Holds a list of items plus a flag for whether more remain.
 */
package com.meizu.flyme.agentstore.bean

class InitData<T>(
    var data: ArrayList<T>,
    var hasMore: Boolean
)
