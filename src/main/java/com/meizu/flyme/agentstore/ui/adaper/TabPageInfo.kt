/*
 * Holds a fragment and a tag whose private setter is never called, so the tag stays null.
 */
package com.meizu.flyme.agentstore.ui.adaper

import androidx.fragment.app.Fragment

class TabPageInfo(
    val fragment: Fragment
) {

    var tag: String? = null
        private set

}
