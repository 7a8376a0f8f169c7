/*
 * Groups a list of InspirationAgentItemDataBean entries under a nullable id, title and type
 * string.
 */
package com.meizu.flyme.agentstore.bean

import com.meizu.flyme.agentstore.utils.OpenDataClass

@OpenDataClass
data class InspirationAgentHomeItemBean(var id:Long?, var title:String?, var type:String?, var data:ArrayList<InspirationAgentItemDataBean>) {
}
