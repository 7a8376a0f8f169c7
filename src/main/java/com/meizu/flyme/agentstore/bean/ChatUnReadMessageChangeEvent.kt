package com.meizu.flyme.agentstore.bean

/**
 * unReadNum is nullable, though this constructor always sets it from a non-null Int.
 */
class ChatUnReadMessageChangeEvent(num: Int) {
    var unReadNum: Int? = num
}
