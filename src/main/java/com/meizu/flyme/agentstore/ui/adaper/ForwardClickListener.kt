/*
 * Forwards a click to one of two static handlers, casting the host when the click happens.
 */
package com.meizu.flyme.agentstore.ui.adaper

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.meizu.flyme.agentstore.ui.session.SessionFragment

import kotlin.jvm.internal.Ref

// [host] is a view holder when [which] is 0, otherwise a SessionFragment
class ForwardClickListener(val host: Any, val result: Ref.ObjectRef<*>, val which: Int) : View.OnClickListener {

  override fun onClick(v: View) {
    when(which) {
      // The element is read from the Ref on each click, so the listener sees whatever it holds
      // then; the SessionFragment branch passes the Ref itself.
      0 -> ListAdapter.onMyBuilderAgentClick(host as RecyclerView.ViewHolder,result.element as com.meizu.flyme.agentstore.bean.Item,v)
      else -> SessionFragment.onMineMenuClick(host as SessionFragment,result,v)

    }
  }
}
