/*
 * Keeps read ids as one string, with a comma after each id.
 */
package com.cmstopcloud.librarys.utils

import android.content.Context

object AppUtil {
    /**
     * Adds id to the comma-separated string of read ids kept in the app's preferences, once.
     */
    @JvmStatic
    fun addStringToReadedString(context: Context, id: String?) {
        if (id.isNullOrEmpty()) return
        val prefs = context.getSharedPreferences("readed", Context.MODE_PRIVATE)
        val readed = prefs.getString("readed_string", "")!!
        // Example: stored "12,34," splits into 12, 34 and an empty last part; id "34" adds
        // nothing, while id "5" stores "12,34,5,".
        if (!readed.split(",").contains(id)) {
            prefs.edit().putString("readed_string", "$readed$id,").apply()
        }
    }
}
