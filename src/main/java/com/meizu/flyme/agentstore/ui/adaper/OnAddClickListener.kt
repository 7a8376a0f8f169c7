/*
 * Callback for an add action on an id; both result callbacks default to no-ops.
 */
package com.meizu.flyme.agentstore.ui.adaper

interface OnAddClickListener {

    fun onAddClicked(id: Long, onSuccess: () -> Unit = {}, onFailed: () -> Unit = {})

}
