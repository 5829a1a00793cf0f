/*
 * Makes rectangle drawables with corners rounded by radius pixels, a fill colour and an optional
 * border.
 */
package com.drabetro.cloud.base

import android.graphics.drawable.GradientDrawable

object ShapeUtils {
    /**
     * A stroke width of 0 draws no border.
     */
    fun createRectangleGradientDrawable(radius: Float, color: Int): GradientDrawable =
        createRectangleGradientDrawableWithBorder(radius, 0, color, 0)

    fun createRectangleGradientDrawableWithBorder(radius: Float, strokeColor: Int, fillColor: Int, strokeWidth: Int) =
        GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = radius
            setColor(fillColor)
            setStroke(strokeWidth, strokeColor)
        }
}
