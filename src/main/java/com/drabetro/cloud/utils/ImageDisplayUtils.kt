/*
 * Routes all image display through the Universal Image Loader singleton, which must be initialised
 * first.
 */
package com.drabetro.cloud.utils

import android.graphics.Color
import android.text.TextUtils
import android.widget.ImageView
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader

object ImageDisplayUtils {
    fun displayImage(url: String?, imageView: ImageView, options: DisplayImageOptions) {
        ImageLoader.getInstance().displayImage(url, imageView, options)
    }

    /**
     * Shows the icon tinted with color, a "#RRGGBB" string; an empty color leaves it untinted.
     */
    fun displayColoredIcon(url: String?, imageView: ImageView, color: String?) {
        ImageLoader.getInstance().displayImage(url, imageView)
        // Clearing matters for reused views, which would otherwise keep the filter from an earlier
        // icon; a malformed color makes parseColor throw.
        if (TextUtils.isEmpty(color)) imageView.clearColorFilter() else imageView.setColorFilter(Color.parseColor(color))
    }
}
