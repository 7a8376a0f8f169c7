package com.meizu.flyme.agentstore.ui.view

interface OnQueryTextListener {
    /**
     * Called when the query is submitted.
     *
     * @param query the query text that is to be submitted
     */
    fun onQueryTextSubmit(query: String): Boolean

    /**
     * Called when the query text is changed.
     *
     * @param newText the new content of the query text field.
     */
    fun onQueryTextChange(newText: String): Boolean

    fun onViewFocusChange(hasFocus: Boolean)
}
