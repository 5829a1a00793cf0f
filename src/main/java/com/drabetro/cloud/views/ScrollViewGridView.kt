/*
 * Lets a grid measure every row instead of only what fits the parent.
 */
package com.drabetro.cloud.views

import android.content.Context
import android.util.AttributeSet
import android.widget.GridView

/**
 * A grid that takes the height of all its rows, for use inside a scrolling parent.
 */
class ScrollViewGridView(context: Context, attrs: AttributeSet?) : GridView(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Int.MAX_VALUE shr 2 is the largest size the 30 size bits of a measure spec can hold, and
        // AT_MOST lets the grid grow up to it.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST))
    }
}
