/*
 * Builds a vertical pair in code: the cover image above the title.
 */
package com.drabetro.cloud.views

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.utils.ImageDisplayUtils

/**
 * A short video's cover, with its title below when showTitle is set.
 */
class HorizontalShortVideoView(context: Context) : LinearLayout(context) {
    private val coverView = ImageView(context)
    private val titleView = TextView(context)

    init {
        orientation = VERTICAL
        addView(coverView)
        addView(titleView)
    }

    fun setData(newItem: NewItem, showTitle: Boolean) {
        // The list options with radius 0 give the cover square corners and show the loading
        // placeholder until the thumb arrives.
        ImageDisplayUtils.displayImage(newItem.thumb, coverView, ImageOptionsUtils.getListOptions(0))
        titleView.text = newItem.title
        // GONE rather than INVISIBLE, so a hidden title takes no space.
        titleView.visibility = if (showTitle) VISIBLE else GONE
    }
}
