/*
 * Reads the display width in pixels from the context's resources.
 */
package com.drabetro.cloud.utils

import android.content.Context

object ScreenSizeUtils {
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
