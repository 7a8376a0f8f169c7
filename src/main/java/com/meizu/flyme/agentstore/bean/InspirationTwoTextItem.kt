/*
 * Pairs two InspirationItem slots, both null until callers assign them.
 */
package com.meizu.flyme.agentstore.bean

class InspirationTwoTextItem : Item {
    var text1: InspirationItem? = null
    var text2: InspirationItem? = null
}
