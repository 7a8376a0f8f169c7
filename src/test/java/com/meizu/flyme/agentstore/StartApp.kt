/*
 * A single Robolectric run with native graphics, so views draw real pixels. It finds the launcher
 * activity through the package manager rather than naming a class, accepts the consent dialog,
 * then prints and captures what is visible.
 */
package com.meizu.flyme.agentstore

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import flyme.support.v7.app.PermissionAlertDialog
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Starts the app for a look (README: `mvn test -Dtest=StartApp`): the stand-in server, the
 * manifest's launcher activity, consent given as a user would; prints the texts on screen and saves
 * a screenshot (-Dscreenshot=path, target/screenshot.png by default).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val rule = StandInServerRule()

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        // A text counts only if its view and all ancestors are shown, it is not blank, and part of
        // it lies inside the visible window area.
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() && view.getGlobalVisibleRect(Rect()) }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun start() {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(rule.app.packageName)
        val component = rule.app.packageManager.resolveActivity(launcher, 0)!!.activityInfo
        println("launching ${component.name}")
        // The launcher must resolve to a FragmentActivity, because its fragment manager is used
        // below; otherwise asSubclass throws ClassCastException.
        val activityClass = Class.forName(component.name).asSubclass(FragmentActivity::class.java)
        val activity = Robolectric.buildActivity(activityClass, launcher).setup().get()
        rule.waitUntil { ShadowDialog.getLatestDialog() is PermissionAlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as PermissionAlertDialog
        println("dialog: " + texts(dialog.window!!.decorView).joinToString(" | "))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        rule.waitUntil { activity.supportFragmentManager.findFragmentByTag("home")?.isVisible == true }
        // Waits past the home fragment until more than 8 visible texts are on screen, so the
        // loaded content is in the printout and the screenshot.
        rule.waitUntil { texts(activity.window.decorView).size > 8 }
        val root = activity.window.decorView
        println("screen: " + texts(root).joinToString(" | "))
        // The bitmap takes the decor view's laid-out size, so drawing captures the whole window.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(System.getProperty("screenshot") ?: "target/screenshot.png")
        // PNG is lossless, so the quality of 100 has no effect. use closes the stream even if
        // compress throws.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath}")
    }
}
