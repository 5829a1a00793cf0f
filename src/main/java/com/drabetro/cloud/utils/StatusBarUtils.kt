/*
 * Sets the status bar colour of an activity's window.
 */
package com.drabetro.cloud.utils

import android.app.Activity
import android.view.View

object StatusBarUtils {
    /**
     * Colours the status bar; darkIcons asks for dark icons on a light bar.
     */
    fun setStatusBar(activity: Activity, color: Int, darkIcons: Boolean) {
        val window = activity.window
        window.statusBarColor = color
        if (darkIcons) {
            // The flag is only added, never cleared here, so a false darkIcons keeps whatever icon
            // style the window already has.
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }
}
