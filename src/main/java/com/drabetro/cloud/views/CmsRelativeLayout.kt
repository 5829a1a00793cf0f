/*
 * Looks only at direct children in index order, so a TextView nested deeper is not found, and a
 * row without one gives null.
 */
package com.drabetro.cloud.views

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.TextView

/**
 * A news row whose title is its first TextView child.
 */
open class CmsRelativeLayout(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    fun getTextView(): TextView? = (0 until childCount).map { getChildAt(it) }.firstOrNull { it is TextView } as TextView?
}
