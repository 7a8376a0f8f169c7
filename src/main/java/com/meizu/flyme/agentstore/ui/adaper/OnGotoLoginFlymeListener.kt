/*
 * Holds a single callback with no arguments that returns nothing.
 */
package com.meizu.flyme.agentstore.ui.adaper

interface OnGotoLoginFlymeListener {

    fun onGotoLoginFlyme()

}
