/*
 * Moves its content left by STEP pixels on each scrollStep call; the caller sets the pace by how
 * often it calls.
 */
package com.drabetro.cloud.cjy.home.views.flowscroll

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * A row that flows leftwards one step at a time; once its last child has passed the left edge,
 * the row comes in again from the right.
 */
class FlowScrollLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    fun scrollStep() {
        scrollBy(STEP, 0)
        val contentRight = if (childCount == 0) 0 else getChildAt(childCount - 1).right
        if (scrollX >= contentRight) {
            // Example: width 300 and last child's right edge at 500: at scrollX 500 the row has
            // gone, and scrolling to -300 puts it just beyond the right edge.
            scrollTo(-width, 0)
        }
    }

    companion object {
        private const val STEP = 2
    }
}
