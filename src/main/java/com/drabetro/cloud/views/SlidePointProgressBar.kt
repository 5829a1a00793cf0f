/*
 * Draws count equal bars across the view and colours the one at position; each setter stores its
 * value and invalidates, so the next draw uses it.
 */
package com.drabetro.cloud.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View

/**
 * One segment per slide across the width, the current one in the selected colour.
 */
class SlidePointProgressBar(context: Context) : View(context) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var selectedColor = Color.WHITE
    private var unSelectedColor = Color.GRAY
    private var position = 0
    private var count = 0

    fun setSelectedColor(color: Int) {
        selectedColor = color
        invalidate()
    }

    fun setUnSelectedColor(color: Int) {
        unSelectedColor = color
        invalidate()
    }

    fun setProgress(position: Int, count: Int) {
        this.position = position
        this.count = count
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // With no slides nothing is drawn, and the width is never divided by zero.
        if (count == 0) return
        val segment = width.toFloat() / count
        for (index in 0 until count) {
            // A position outside 0 until count matches no index, so every bar is drawn unselected.
            paint.color = if (index == position) selectedColor else unSelectedColor
            // Each bar is inset 2 pixels at both ends: width 300 and count 3 give a segment of
            // 100, so bar 1 spans 102 to 198, leaving a 4-pixel gap between bars.
            canvas.drawRect(index * segment + 2, 0f, (index + 1) * segment - 2, height.toFloat(), paint)
        }
    }
}
