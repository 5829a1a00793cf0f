/*
 * Draws a shadowed round rectangle inside its bounds, rebuilding the corner array and path on
 * every draw from the fixed radii and corner flags. The paint holds the colour and shadow, and the
 * alpha and filter set on this drawable.
 */
package com.drabetro.cloud.views

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * A filled round rectangle over a shadow of shadowRadius, offset by dx and dy. radii holds the
 * x and y radius of each corner from the top left, clockwise; a corner whose flag in corners is
 * false stays square.
 */
class RoundRectDrawable(
    private val shadowRadius: Int,
    shadowColor: Int,
    dx: Int,
    dy: Int,
    color: Int,
    private val radii: FloatArray,
    private val corners: BooleanArray
) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        setShadowLayer(shadowRadius.toFloat(), dx.toFloat(), dy.toFloat(), shadowColor)
    }

    override fun draw(canvas: Canvas) {
        val rect = RectF(bounds)
        // Shrinks the shape by the shadow radius on every side, so the blur is drawn inside the
        // bounds instead of being clipped.
        rect.inset(shadowRadius.toFloat(), shadowRadius.toFloat())
        // Corner i owns entries 2i and 2i+1, so it / 2 picks its flag; with corners[2] false,
        // entries 4 and 5 become 0.
        val cornerRadii = FloatArray(8) { if (corners[it / 2]) radii[it] else 0f }
        val path = Path()
        path.addRoundRect(rect, cornerRadii, Path.Direction.CW)
        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Drawable")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
