/*
 * Drives the list's multi-select action mode. It builds a custom header with a close button and a
 * select-all toggle, and keeps the title, menu enablement and selected counter in step with the
 * checked rows. It also turns the top and delete menu actions into SetTopSelectedAction and
 * RemoveSelectedAction calls. updateTitleAndMenu recomputes isAllTop on every selection change,
 * and its value at click time is what the top action receives. Both actions read the selected rows
 * by position from the fragment's adapter and cast each one to ChatItem.
 */
package com.meizu.flyme.agentstore.ui.session

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View

import com.meizu.flyme.agentstore.R
import com.meizu.flyme.agentstore.bean.ChatItem
import com.meizu.flyme.agentstore.ui.adaper.ListAdapter
import com.meizu.flyme.agentstore.utils.AppUtils

import flyme.support.v7.widget.MzRecyclerView
import flyme.support.v7.widget.TwoStateTextView
import flyme.support.v7.widget.MultiChoiceView

import androidx.lifecycle.lifecycleScope
import kotlin.jvm.internal.Ref

class MultiChoiceCallback(private val fragment: SessionFragment) : MzRecyclerView.MultiChoiceModeListener {

    /**
     * True only when at least one row is checked and every checked ChatItem has isTop set; it also
     * chooses the first menu item's title.
     */
    var isAllTop: Boolean = false

    /**
     * Stores the new MultiChoiceView and TwoStateTextView on the fragment, so the load-more
     * collector updates the same counter.
     */
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        fragment.multiChoiceView = MultiChoiceView(fragment.context)
        // Button 0 only ends the action mode.
        fragment.multiChoiceView?.setButtonClickListener(0) {
            finishActionMode(mode, it)
        }
        fragment.multiChoiceView?.setButtonClickListener(1) {
            // If not every selectable row is checked, all rows are checked; otherwise the
            // selection is cleared. For example, 3 selectable rows with 2 checked become all
            // checked, while 3 of 3 are cleared.
            if ((fragment.adapter as ListAdapter).selectableCount != fragment.recyclerView.checkedItemCount) {
                fragment.recyclerView.checkedAll()
            } else {
                val recyclerView: MzRecyclerView = fragment.recyclerView
                recyclerView.unCheckedAll()
            }
            updateTitleAndMenu(
                mode, fragment.recyclerView.checkedItemCount
            )

            fragment.twoStateTextView?.setSelectedCount(fragment.recyclerView.checkedItemCount)
        }
        val selectAllView = fragment.multiChoiceView?.selectAllView
        // The cast throws if the select-all view is not a TwoStateTextView, and the total comes
        // from selectableCount, not itemCount.
        fragment.twoStateTextView = selectAllView as TwoStateTextView
        fragment.twoStateTextView?.setTotalCount((fragment.adapter as ListAdapter).selectableCount)
        mode?.customView = fragment.multiChoiceView
        fragment.activity?.menuInflater?.inflate(R.menu.menu_recycler_multi, menu)
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        return true
    }

    /**
     * Returning false after a failed network check leaves the click unhandled and keeps the
     * selection and mode in place; any other item is reported as handled.
     */
    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        return when (item?.itemId) {
            R.id.action_top, R.id.action_delete -> {

                if (item?.itemId == R.id.action_top) {
                    val context = fragment.context
                    if (!AppUtils.checkNetworkIsOk(context!!)) {
                        return false
                    }
                    val checkedPosition = fragment.recyclerView.checkedItemPositions
                    val idList = ArrayList<Long>()
                    val titleList = ArrayList<String>()
                    // Walks the sparse checked-position array from its end and skips entries whose
                    // value is false. An item with a null id or title is left out of that list
                    // only, so the two lists can differ in length.
                    for (i in checkedPosition.size() - 1 downTo 0) {
                        if (checkedPosition.valueAt(i)) {
                            (fragment.adapter?.getItem(checkedPosition.keyAt(i)) as ChatItem).id?.let { idList.add(it) }
                            (fragment.adapter?.getItem(checkedPosition.keyAt(i)) as ChatItem).title?.let { titleList.add(it) }
                        }
                    }
                    // The update runs in a coroutine tied to the fragment's lifecycle, with both
                    // lists wrapped in references and isAllTop read at click time.
                    fragment.lifecycleScope.launchWhenCreated {
                        SetTopSelectedAction(
                            fragment,
                            Ref.ObjectRef<ArrayList<Long>>().apply { element = idList },
                            Ref.ObjectRef<ArrayList<String>>().apply { element = titleList },
                            isAllTop
                        ).run()
                    }
                    // Leave multi-choice mode
                    val recyclerView = fragment.recyclerView
                    // The mode is ended right after the launch without waiting for the coroutine,
                    // because the lists were already built from the selection.
                    val actionMode = recyclerView.actionMode
                    if (actionMode != null) {
                        actionMode.finish()
                    }
                } else {
                    val context = fragment.context
                    if (!AppUtils.checkNetworkIsOk(context!!)) {
                        return false
                    }
                    val checkedPosition = fragment.recyclerView.checkedItemPositions
                    val idList = ArrayList<Long>()
                    val unreads = ArrayList<Int>()
                    val nameList = ArrayList<String>()
                    // Sums the unread counts over the checked rows, with a null count adding 0;
                    // rows with 3 and null unread messages give 3.
                    var unReadMessages = 0
                    for (i in checkedPosition.size() - 1 downTo 0) {
                        if (checkedPosition.valueAt(i)) {
                            (fragment.adapter?.getItem(checkedPosition.keyAt(i)) as ChatItem).id?.let { idList.add(it) }
                            (fragment.adapter?.getItem(checkedPosition.keyAt(i)) as ChatItem).title?.let { nameList.add(it) }
                            unReadMessages =
                                unReadMessages.plus(((fragment.adapter?.getItem(checkedPosition.keyAt(i)) as ChatItem).unReadMessages
                                    ?: 0))
                            // This list collects adapter positions, not unread counts.
                            unreads.add(checkedPosition.keyAt(i))
                        }
                    }
                    // Nothing is removed here: RemoveSelectedAction is handed to the confirm
                    // dialog together with the number of collected ids.
                    AppUtils.removeAgentsConfirmDialog(
                        fragment.context!!,
                        idList.size,
                        RemoveSelectedAction(
                            fragment,
                            idList,
                            nameList,
                            unreads,
                            unReadMessages
                        )
                    )
                }

                true
            }
            else -> true
        }
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
    }

    override fun onItemCheckedStateChanged(
        mode: ActionMode?,
        position: Int,
        id: Long,
        checked: Boolean
    ) {

        // The select-all button repeats these same two updates after checkedAll or unCheckedAll.
        updateTitleAndMenu(mode, fragment.recyclerView.checkedItemCount)
        val selectCount = fragment.recyclerView.checkedItemCount
        fragment.twoStateTextView?.setSelectedCount(selectCount)
    }

    private fun finishActionMode(mode: ActionMode?, view: View?) {
        mode?.finish()
    }

    /**
     * Sets the header title, enables or disables every menu item according to the count i, and
     * then recomputes isAllTop; mode and its menu must be non-null, because the !! throws
     * otherwise.
     */
    private fun updateTitleAndMenu(mode: ActionMode?, i: Int) {
        val selectMessageCount = i
        var title = fragment.resources.getString(R.string.list_select_message_title, i)
        // With nothing selected, the generic prompt is shown and every action is disabled;
        // otherwise the title is formatted with the count.
        if (selectMessageCount == 0) {
            fragment.multiChoiceView?.setTitle(fragment.getString(R.string.list_select_item))
            for (i in 0 until mode?.menu?.size()!!) {
                val item = mode?.menu?.getItem(i)
                item?.isEnabled = false
            }
        } else {
            fragment.multiChoiceView?.setTitle(title)

            for (i in 0 until mode?.menu?.size()!!) {
                val item = mode?.menu?.getItem(i)
                item?.isEnabled = true
            }
        }

        //是否全部置顶，有一个不是则不是
        if (fragment.recyclerView.checkedItemCount > 0) {
            isAllTop = true
            val checkedItemPositions = fragment.recyclerView.checkedItemPositions
            // Stops at the first checked row that is not on top, which leaves isAllTop false. For
            // rows with isTop true, false, true, the loop starts from the end and breaks at the
            // middle row.
            for (i in checkedItemPositions.size() - 1 downTo 0) {
                if (checkedItemPositions.valueAt(i)) {
                    val value =
                        (fragment.adapter?.getItem(checkedItemPositions.keyAt(i)) as ChatItem)
                    isAllTop = value.isTop
                    if (!value.isTop) {
                        break
                    }
                }
            }

            (mode?.menu?.getItem(0))?.title =
                if (isAllTop) fragment.resources.getString(R.string.menu_cancel_top)
                else fragment.resources.getString(R.string.menu_top)
        } else {
            // With no selection, the first menu item falls back to the plain top title.
            isAllTop = false
            (mode?.menu?.getItem(0))?.title =
                fragment.resources.getString(R.string.menu_top)
        }
    }
}
