/*
 * Writes a message to the debug log under the given tag.
 */
package com.drabetro.cloud.utils

import android.util.Log

object LogUtil {
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
