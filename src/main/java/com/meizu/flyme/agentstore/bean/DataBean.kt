/*
 * Holds one page of items of type T plus nullable paging counters and an over flag.
 */
package com.meizu.flyme.agentstore.bean

data class DataBean<T>(var curPage: Int?, var datas: ArrayList<T>,
                       var offset: Int?, var over: Boolean?,
                       var pageCount: Int?, var size: Int?,
                       var total: Int?)
