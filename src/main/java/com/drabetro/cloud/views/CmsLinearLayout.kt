/*
 * Searches direct children only, in order; a row with no TextView child gives null.
 */
package com.drabetro.cloud.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A news row whose title is its first TextView child.
 */
open class CmsLinearLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    fun getTextView(): TextView? = (0 until childCount).map { getChildAt(it) }.firstOrNull { it is TextView } as TextView?
}
