/*
 * A Glide bitmap transformation that paints the source image through a rounded-rectangle path onto
 * a same-sized ARGB bitmap taken from Glide's pool, so only pixels inside the inset rectangle are
 * drawn. Radius, margin and corner type together make up the disk cache key, equals and hashCode,
 * so Glide treats two instances with equal values as one transformation and reuses their cached
 * results.
 */
package com.meizu.flyme.agentstore.utils

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Rounds the corners named by [cornerType] with [radius] px, inside a [margin] px inset.
 */
class RoundedCornersTransform(
    private val radius: Int,
    private val margin: Int,
    private val cornerType: CornerType,
) : BitmapTransformation() {

    enum class CornerType { ALL, TOP }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        // The result keeps the source's own size; outWidth and outHeight are not used.
        val result = pool.get(width, height, Bitmap.Config.ARGB_8888)
        result.setHasAlpha(true)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // The shader maps bitmap pixels to the same canvas coordinates, so the image is cropped by
        // the inset rectangle rather than scaled into it.
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        // Example: a 100x80 bitmap with margin 4 gives the rectangle from (4,4) to (96,76), and
        // the path covers only that area.
        val rect = RectF(margin.toFloat(), margin.toFloat(), (width - margin).toFloat(), (height - margin).toFloat())
        val r = radius.toFloat()
        // Corner radii in the order top-left, top-right, bottom-right, bottom-left (x and y each).
        val radii = when (cornerType) {
            CornerType.ALL -> floatArrayOf(r, r, r, r, r, r, r, r)
            // TOP gives radius r to the two upper corners only; the bottom corners stay square.
            CornerType.TOP -> floatArrayOf(r, r, r, r, 0f, 0f, 0f, 0f)
        }
        val path = Path()
        path.addRoundRect(rect, radii, Path.Direction.CW)
        Canvas(result).drawPath(path, paint)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The string holds every field, so transforms with different settings never share a cached
        // result; hashCode uses the same string.
        messageDigest.update("RoundedCornersTransform$radius.$margin.$cornerType".toByteArray())
    }

    override fun equals(other: Any?): Boolean =
        other is RoundedCornersTransform && other.radius == radius && other.margin == margin && other.cornerType == cornerType

    override fun hashCode(): Int = "RoundedCornersTransform$radius.$margin.$cornerType".hashCode()
}
