package com.meizu.flyme.agentstore.ui.view

import android.view.View

interface OnItemSelectedListener {
    fun onNavigationItemSelected(item: View): Boolean
}
