/*
 * These are Robolectric tests of the window that FlymeAppCompatActivity and its delegate build.
 * They cover the action bar's tabs, custom and bottom views and options menu, the
 * AlertDialogBuilderBase dialogs, a support action mode ended by Back, and
 * PermissionDialogBuilder's answer and argument checks. Each test builds a new WindowTestActivity
 * with setup() and drives views by clicks or key events. It calls idle() so that work posted to
 * the main looper runs before it asserts.
 */
package flyme.support.v7.app

import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentTransaction
import flyme.support.v7.widget.ActionBarOverlayLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Every test uses this activity. Its content is one TextView, and its one options item takes its
 * title from menuTitle each time the menu is created. Each chosen item's title is appended to
 * selectedItems, so a test can change menuTitle and see whether the menu was rebuilt.
 */
class WindowTestActivity : FlymeAppCompatActivity() {
    val selectedItems = mutableListOf<CharSequence>()
    var menuTitle = "Mine"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = "page content" })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(menuTitle)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        selectedItems += item.title!!
        return true
    }
}

@RunWith(RobolectricTestRunner::class)
class FlymeWindowTest {
    /**
     * Advances the main looper's clock by 100 ms and runs every task due by then. Posted work such
     * as menu building, dialog layout or dismissal is therefore done before the asserts that
     * follow.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * True only when view lies somewhere below this group. The climb starts at view's parent, so a
     * view never contains itself. It follows ViewParent links until it meets this group or reaches
     * null.
     */
    private fun ViewGroup.contains(view: View): Boolean {
        var parent = view.parent
        while (parent != null) {
            if (parent === this) return true
            parent = parent.parent
        }
        return false
    }

    @Test
    fun activityWindowHasActionBarTabsCustomViewBottomViewAndMenu() {
        // setup() takes the activity through create, start, postCreate, resume and visible, so the
        // delegate has already installed its sub-decor and action bar.
        val activity = Robolectric.buildActivity(WindowTestActivity::class.java).setup().get()
        val bar = activity.supportActionBar!!
        val decor: ActionBarOverlayLayout? = activity.findViewById(com.meizu.flyme.agentstore.R.id.decor_content_parent)
        assertNotNull("the delegate installed the action bar sub-decor", decor)
        // A bare decor!! smart-casts the nullable val to non-null for the rest of the test, which
        // the assert alone does not do.
        decor!!
        val content: ViewGroup = activity.findViewById(android.R.id.content)!!
        assertEquals("page content", (content.getChildAt(0) as TextView).text)
        // The content frame sits inside the overlay layout, so setContentView put the page into
        // the delegate's sub-decor.
        assertTrue(decor.contains(content))

        val selected = mutableListOf<Int>()
        val listener = object : ActionBar.TabListener {
            override fun onTabSelected(tab: ActionBar.Tab, ft: FragmentTransaction) {
                selected += tab.position
            }

            override fun onTabUnselected(tab: ActionBar.Tab, ft: FragmentTransaction) {}

            override fun onTabReselected(tab: ActionBar.Tab, ft: FragmentTransaction) {}
        }
        bar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS)
        bar.addTab(bar.newTab().setText("Agents").setTabListener(listener))
        bar.addTab(bar.newTab().setText("Tools").setTabListener(listener))
        // Adding the first tab in tabs mode selects it, so the listener reports position 0 before
        // any click. Adding the second tab does not change the selection.
        assertEquals(listOf(0), selected)
        assertEquals(View.VISIBLE, decor.tabContainer.visibility)
        assertEquals("Tools", (decor.tabContainer.getTabView(1) as TextView).text)
        // A click on the second tab's view goes through the tab container, which reports position
        // 1 and marks that view selected.
        decor.tabContainer.getTabView(1).performClick()
        assertEquals(listOf(0, 1), selected)
        assertTrue(decor.tabContainer.getTabView(1).isSelected)

        val searchBar = TextView(activity).apply { text = "search" }
        bar.setDisplayShowCustomEnabled(true)
        bar.setCustomView(searchBar)
        val navigationBar = TextView(activity).apply { text = "bottom navigation" }
        bar.setBottomView(navigationBar)
        assertTrue(decor.barContainer.contains(searchBar))
        assertTrue(decor.splitContainer.contains(navigationBar))
        // the bottom bar comes after the content
        assertTrue(decor.indexOfChild(decor.splitContainer) > decor.indexOfChild(content))

        // the options menu is built by the delegate's panel and shown in the bar
        idle()
        // With FIND_VIEWS_WITH_TEXT, a TextView matches when its text contains the search text,
        // ignoring case. One hit therefore means one shown item.
        val item = decor.menuContainer.findViewsWithText("Mine")
        assertEquals(1, item.size)
        item[0].performClick()
        assertEquals(listOf<CharSequence>("Mine"), activity.selectedItems)

        // the bar's invalidateOptionsMenu has the menu built again
        activity.menuTitle = "Profile"
        // menuTitle is read only when the menu is created. The old item vanishing and the new one
        // appearing after idle() show that the menu was built again.
        bar.invalidateOptionsMenu()
        idle()
        assertEquals(0, decor.menuContainer.findViewsWithText("Mine").size)
        assertEquals(1, decor.menuContainer.findViewsWithText("Profile").size)
    }

    /**
     * Wraps View.findViewsWithText, which fills a list the caller passes in, so that the call
     * returns the list of matches in this group and below.
     */
    private fun ViewGroup.findViewsWithText(text: String): ArrayList<View> =
        ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }

    @Test
    fun builderDialogShowsTitleMessageAndButtonsThroughAlertController() {
        val activity = Robolectric.buildActivity(WindowTestActivity::class.java).setup().get()
        val clicks = mutableListOf<Int>()
        val dialog = AlertDialogBuilderBase(activity)
            .setTitle("No network")
            .setMessage("Check the connection")
            .setPositiveButton("Settings") { _, which -> clicks += which }
            .setNegativeButton("Cancel", null)
            .create()
        dialog.show()
        idle()

        assertEquals("No network", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        val message = dialog.findViewById<TextView>(android.R.id.message)!!
        assertEquals("Check the connection", message.text)
        assertEquals(View.VISIBLE, message.visibility)
        val positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals("Settings", positive.text)
        assertEquals(View.VISIBLE, positive.visibility)
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text)
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).visibility)
        // AlertController sizes the window from the screen and puts it at the bottom
        assertEquals(android.view.Gravity.BOTTOM, dialog.window!!.attributes.gravity)

        // The listener gets which as BUTTON_POSITIVE, that is -1, and the dialog then dismisses.
        // idle() runs any dismissal posted to the looper.
        positive.performClick()
        idle()
        assertEquals(listOf(DialogInterface.BUTTON_POSITIVE), clicks)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun listDialogReportsTheTappedItemAndCloses() {
        val activity = Robolectric.buildActivity(WindowTestActivity::class.java).setup().get()
        var tapped = -1
        val dialog = AlertDialogBuilderBase(activity)
            .setItems(arrayOf("Remove 2 agents"), { _, which -> tapped = which }, true, null)
            .create()
        dialog.show()
        idle()

        val list = dialog.listView
        assertSame(dialog.alert.listView, list)
        assertEquals("Remove 2 agents", list.adapter.getItem(0))
        // the message slot is taken by the list, and the cancel button is below it
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)
        // Position 0 and id 0 mark a tap on the first row. A row view made fresh by the adapter is
        // passed in place of the one on screen.
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
        idle()
        assertEquals(0, tapped)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun windowActionModeShowsTheContextBarAndBackFinishesIt() {
        val activity = Robolectric.buildActivity(WindowTestActivity::class.java).setup().get()
        var destroyed = false
        // onCreateActionMode adds the Delete item and returns true, so the mode starts.
        // onPrepareActionMode returns false, meaning the menu needs no update.
        val callback = object : androidx.appcompat.view.ActionMode.Callback {
            override fun onCreateActionMode(mode: androidx.appcompat.view.ActionMode, menu: Menu): Boolean {
                menu.add("Delete")
                return true
            }

            override fun onPrepareActionMode(mode: androidx.appcompat.view.ActionMode, menu: Menu) = false

            override fun onActionItemClicked(mode: androidx.appcompat.view.ActionMode, item: MenuItem) = false

            override fun onDestroyActionMode(mode: androidx.appcompat.view.ActionMode) {
                destroyed = true
            }
        }
        // The delegate starts the mode, keeps it as actionMode and shows its context bar inside
        // the sub-decor, as the asserts below check.
        val mode = activity.startSupportActionMode(callback)
        assertNotNull(mode)
        assertEquals("Delete", mode!!.menu.getItem(0).title)
        assertSame(mode, activity.delegate.actionMode)
        assertTrue(activity.delegate.subDecor.contains(activity.delegate.actionModeView))

        // Back goes through the window callback as a down event, then an up event. It ends the
        // action mode, so onDestroyActionMode runs and actionMode is cleared, and the activity
        // does not finish.
        activity.window.callback.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK))
        activity.window.callback.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK))
        assertTrue(destroyed)
        assertEquals(null, activity.delegate.actionMode)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun permissionDialogReportsTheAnswerThroughItsListener() {
        val activity = Robolectric.buildActivity(WindowTestActivity::class.java).setup().get()
        val answers = mutableListOf<Boolean>()
        val builder = PermissionDialogBuilder(activity)
        // create() requires appName, permissions and permissionReasons, with one reason per
        // permission, as the next test shows.
        builder.appName = "Agent Store"
        builder.permissions = arrayOf("android.permission.CAMERA")
        builder.permissionReasons = arrayOf("scan codes")
        builder.listener = object : PermissionClickListener {
            override fun onPermissionClick(dialog: DialogInterface, alwaysDeny: Boolean, allow: Boolean) {
                answers += allow
            }
        }
        val dialog = builder.create()
        dialog.show()
        idle()

        assertEquals("Agent Store", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        val positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals(activity.getString(2131952051), positive.text)
        positive.performClick()
        idle()
        assertEquals(listOf(true), answers)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun permissionDialogNeedsAnAppNameAndOneReasonPerPermission() {
        val activity = Robolectric.buildActivity(WindowTestActivity::class.java).setup().get()
        val builder = PermissionDialogBuilder(activity)
        builder.permissions = arrayOf("android.permission.CAMERA")
        builder.permissionReasons = arrayOf("scan codes")
        assertEquals("appName can't be null",
            org.junit.Assert.assertThrows(IllegalArgumentException::class.java) { builder.create() }.message)
        builder.appName = "Agent Store"
        // An empty reason array against one permission fails the length check, 0 against 1.
        builder.permissionReasons = arrayOf()
        assertEquals("permissionReason.length must equal permissions.length",
            org.junit.Assert.assertThrows(IllegalArgumentException::class.java) { builder.create() }.message)
    }
}
