package androidx.activity

import android.content.Context
import android.view.View
import androidx.fragment.app.f1_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.s0_2
import colors.ColorDispatcher
import com.airbnb.lottie.d0_2
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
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
import okhttp3.internal.ws.RealWebSocket
import sheet.SettleTask
import tasks.PostedTask
import utils.StreamUtils

/** Runs one of several posted actions on [b], selected by [a]. */
class d_2(
    @JvmField
    val a: Int,
    @JvmField
    val b: Any
) : Runnable {
    override fun run() {
        // Values 3, 4 and 12, like any above 22, reach the last branch.
        when (a) {
            0 -> (b as ComponentActivity).invalidateMenu()
            1 -> {
                var runnable: Runnable? = (b as o_2).b
                if (runnable != null) {
                    runnable.run()
                    // Cleared after running, so a later run of this case does nothing until b is
                    // set again.
                    b.b = null
                }
            }

            2 -> r_2.a(b as r_2)
            5 -> f1_2.a(4, b as ArrayList<View>)
            6 -> androidx.fragment.app.b0_2.a(b as androidx.fragment.app.b0_2)
            7 -> {
                // Pauses and then stops once no component is resumed or started
                val owner = b as s0_2
                if (owner.b == 0) {
                    owner.c = true
                    owner.f.e(Lifecycle.Event.ON_PAUSE)
                }
                // ON_STOP follows only after a pause has been recorded in c, and d marks the stop.
                if (owner.a == 0 && owner.c) {
                    owner.f.e(Lifecycle.Event.ON_STOP)
                    owner.d = true
                }
            }

            8 -> {
                val target = b as androidx.room.o_2
                // Takes target.l before the tableStates lock; code taking both in the opposite
                // order could deadlock.
                synchronized(target.l) {
                    target.g = false
                    val tableStates = target.i
                    synchronized(tableStates) {
                        // Flags in b are reset and d set under one lock, so readers see both
                        // together.
                        Arrays.fill(tableStates.b, false)
                        tableStates.d = true
                    }
                    target.h?.close()
                }
            }

            9 -> StreamUtils.closeQuietly(b as InputStream)
            10 -> (b as d0_2).c()
            11 -> (b as CarouselLayoutManager).t()
            13 -> {
                val settleTask = b as SettleTask
                // Cleared first, so the task counts as not posted while the rest of this step
                // runs.
                settleTask.isPosted = false
                val sideSheetBehavior = settleTask.behavior as SideSheetBehavior
                val viewDragHelper = sideSheetBehavior.i
                // With nothing left to settle, targetState is applied only while h is still 2;
                // otherwise settling continues.
                if (viewDragHelper == null || !viewDragHelper.continueSettling()) {
                    if (sideSheetBehavior.h == 2) {
                        sideSheetBehavior.c(settleTask.targetState)
                    }
                } else {
                    settleTask.continueSettling(settleTask.targetState)
                }
            }

            14 -> (b as com.google.android.material.textfield.c_2).t(true)
            15 -> {
                val endIconDelegate = b as com.google.android.material.textfield.j_2
                val popupShowing = endIconDelegate.h.isPopupShowing
                endIconDelegate.t(popupShowing)
                endIconDelegate.m = popupShowing
            }

            16 -> (b as TextInputLayout).d.requestLayout()
            17 -> (b as MzPAGEmptyLayout).refresh()
            18 -> SearchView.refresh(b as SearchView)
            19 -> {
                val target = b as V3OfflineEmitter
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
                            legacyStore.deleteEvent(eventInfo.id)
                        }
                        Logger.log(
                            "V3OfflineEmitter",
                            "migrate ids: " + Arrays.toString(
                                arrayList.toTypedArray()
                            )
                        )
                        target.reinsertEvents(arrayList, arrayList2)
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
            21 -> ColorDispatcher.getInstance().dispatch((b as ColorPickerView).currentColor)
            22 -> RealConnectionPool.a(b as RealConnectionPool)

            else -> RealWebSocket.a(b as RealWebSocket)
        }
    }
}
