package app.outline

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

import com.google.android.material.chip.Chip
import com.meizu.common.widget.SmoothCornerView

// ViewOutlineProvider whose outline comes from [target]: kind 0 is a chip, kind 1 a smooth-corner view.
class ShapeOutlineProvider(val kind: Int, val target: Any) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        // kind must match the runtime type of target; a mismatch throws ClassCastException from
        // the cast.
        when (kind) {
            0 -> {
                val shape = (target as Chip).chipDrawable

                if (shape != null) {
                    shape.getOutline(outline)
                } else {
                    // With no shape, the outline is made fully transparent, so it casts no visible
                    // shadow.
                    outline.setAlpha(0.0f)
                }
            }
            1 -> {
                val cornerView = target as SmoothCornerView
                cornerView.c(false)
                
                val path = cornerView.a

                outline.setPath(path)
            }

            else // Any other kind: round rect with the background's corner radius.
            -> {

                // Radius of zero is equivalent to a rectangle outline.

                var cornerRadius = 0.0F

                val background = (target as View).background

                if (background != null) {

                    // A scratch Outline receives the background's shape, and only its radius is
                    // read from it.
                    val backgroundOutline = Outline()

                    background.getOutline(backgroundOutline)

                    cornerRadius = backgroundOutline.radius

                }

                // The rect always spans the whole view, whatever bounds the background's own
                // outline had.
                outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)

            }

        }

    }

}
