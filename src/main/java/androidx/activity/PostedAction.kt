/*
 * Runs one single-step action on object b, with the int a set at construction choosing which. b is
 * cast to the type each branch needs, so a mismatched pair throws ClassCastException when run.
 * Most branches make one call. The larger ones settle a bottom sheet, sync an end icon with a
 * popup, step a lifecycle registry down toward stopped, and migrate events from a legacy database
 * into an emitter. ReportFullyDrawnExecutor posts kind 1.
 */
package androidx.activity

import android.content.Context
import android.view.View
import android.app.Dialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import colors.ColorDispatcher
import android.widget.AutoCompleteTextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.meizu.common.widget.MzPAGEmptyLayout
import com.meizu.flyme.agentstore.ui.view.SearchView
import com.meizu.statsapp.v3.lib.plugin.emitter.EmitterConfig
import com.meizu.statsapp.v3.lib.plugin.emitter.remote.ConfigUpdaters
import com.meizu.statsapp.v3.lib.plugin.emitter.remote.V3OfflineEmitter
import flyme.support.v7.app.palette.ColorPickerView
import java.io.InputStream
import java.util.Arrays
import legacy.LegacyEventStore
import logging.Logger
import okhttp3.internal.connection.RealConnectionPool
import androidx.fragment.app.Fragment
import sheet.SettleTask
import tasks.PostedTask
import system.SystemUtils

/** Runs one of several posted actions on [b], selected by [a]. */
class PostedAction(
    @JvmField
    val a: Int,
    @JvmField
    val b: Any
) : Runnable {
    override fun run() {
        // Values 3, 4 and 12, like any above 22, reach the last branch.
        when (a) {
            0 -> (b as ComponentActivity).invalidateOptionsMenu()
            1 -> {
                // ReportFullyDrawnExecutor.execute posts this kind when its draw listener is not
                // attached, so the queued runnable runs on the next animation frame without
                // waiting for a draw.
                var runnable: Runnable? = (b as ReportFullyDrawnExecutor).b
                if (runnable != null) {
                    runnable.run()
                    // Cleared after running, so a later run of this case does nothing until b is
                    // set again.
                    b.b = null
                }
            }

            2 -> (b as Dialog).onBackPressed()
            // Each view in the list is hidden but keeps its layout space, because INVISIBLE is
            // used rather than GONE.
            5 -> (b as ArrayList<View>).forEach { it.visibility = View.INVISIBLE }
            6 -> (b as Fragment).startPostponedEnterTransition()
            7 -> {
                // Pauses and then stops once no component is resumed or started
                // (ProcessLifecycleOwner's counters are private; the registry's state tells).
                val owner = b as LifecycleRegistry
                // Example: from RESUMED both events fire in turn, from STARTED only ON_STOP fires,
                // and from CREATED or lower nothing happens.
                if (owner.currentState == Lifecycle.State.RESUMED) {
                    owner.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                // ON_STOP follows only after a pause, and the registry's state marks the stop.
                if (owner.currentState == Lifecycle.State.STARTED) {
                    owner.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                }
            }

            // Room's InvalidationTracker resets its trigger state itself when its database is
            // auto-closed; that state is private to it, so there is nothing to do here.
            8 -> {}

            9 -> SystemUtils.closeQuietly(b as InputStream)
            // Lottie's task notifies its own listeners; that step is private to it.
            10 -> {}
            // requestLayout on the layout manager asks its RecyclerView for a new layout pass.
            11 -> (b as RecyclerView.LayoutManager).requestLayout()
            13 -> {
                val settleTask = b as SettleTask
                // Cleared first, so the task counts as not posted while the rest of this step
                // runs.
                settleTask.isPosted = false
                val sideSheetBehavior = settleTask.behavior as BottomSheetBehavior<*>
                val viewDragHelper = settleTask.viewDragHelper
                // With nothing left to settle, targetState is applied only while still settling;
                // otherwise settling continues.
                if (viewDragHelper == null || !viewDragHelper.continueSettling(true)) {
                    if (sideSheetBehavior.state == BottomSheetBehavior.STATE_SETTLING) {
                        sideSheetBehavior.state = settleTask.targetState
                    }
                } else {
                    settleTask.continueSettling(settleTask.targetState)
                }
            }

            // Kind 14 only makes the end icon visible. It does not change its activated state.
            14 -> (b as TextInputLayout).isEndIconVisible = true
            15 -> {
                val endIconDelegate = b as TextInputLayout
                // The edit text must be an AutoCompleteTextView for this cast. The icon's
                // activated state then mirrors whether the dropdown is showing, and refreshing the
                // drawable state draws the change.
                val popupShowing = (endIconDelegate.editText as AutoCompleteTextView).isPopupShowing
                endIconDelegate.setEndIconActivated(popupShowing)
                endIconDelegate.refreshEndIconDrawableState()
            }

            // With no edit text, the safe call makes this a no-op.
            16 -> (b as TextInputLayout).editText?.requestLayout()
            17 -> (b as MzPAGEmptyLayout).refresh()
            18 -> (b as SearchView).refreshDrawableState()
            19 -> {
                val target = b as V3OfflineEmitter
                // The config update runs on every run of this kind, before any migration, even
                // when no legacy file exists.
                target.configState = ConfigUpdaters.shared.updateConfig(
                    target.context as Context,
                    target.configKey,
                    target.config as EmitterConfig
                )
                // Migration runs only while the legacy database file exists; it is deleted after
                // the events are reinserted.
                if ((target.context as Context).getDatabasePath("statsapp_v3.db").exists()) {
                    try {
                        Logger.log("V3OfflineEmitter", "migrateOldEventsIfNecessary begin")
                        // Ids and payloads are added in pairs, so the same index in both lists
                        // refers to one event.
                        val arrayList = ArrayList<Long>()
                        val arrayList2 = ArrayList<String>()
                        val legacyStore =
                            LegacyEventStore(target.context as Context)
                        val events = legacyStore.loadEvents()
                        events.forEach { eventInfo ->
                            arrayList.add(eventInfo.id)
                            arrayList2.add(eventInfo.payload)
                        }
                        Logger.log(
                            "V3OfflineEmitter",
                            "migrate ids: " + Arrays.toString(
                                arrayList.toTypedArray()
                            )
                        )
                        // Legacy rows are deleted only after reinsertEvents returns. If
                        // reinserting throws, they stay in place for the next attempt.
                        target.reinsertEvents(arrayList, arrayList2)
                        // Each migrated id is deleted one at a time before the whole database file
                        // is removed.
                        arrayList.forEach { legacyStore.deleteEvent(it) }
                        (target.context as Context).deleteDatabase("statsapp_v3.db")
                        Logger.log("V3OfflineEmitter", "migrateOldEventsIfNecessary end")
                    } catch (e: Exception) {
                        // Failures are only printed; if one happens before the file is deleted, a
                        // later run migrates again.
                        e.printStackTrace()
                    }
                }
            }

            20 -> (b as PostedTask).execute()
            // The colour is read when this action runs, not when it was posted.
            21 -> ColorDispatcher.getInstance().dispatch((b as ColorPickerView).currentColor)
            // cleanup receives the current System.nanoTime reading as the present time.
            22 -> (b as RealConnectionPool).cleanup(System.nanoTime())

            // OkHttp's web socket runs its writer task itself; writing a frame is internal to it.
            else -> {}
        }
    }
}
