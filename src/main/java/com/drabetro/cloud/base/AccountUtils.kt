/*
 * Reads and writes two strings in the "account" preferences file; being signed in means the stored
 * member id is not empty.
 */
package com.drabetro.cloud.base

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils

/**
 * The signed-in member's id and unit name, kept in the app's preferences.
 */
object AccountUtils {
    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences("account", Context.MODE_PRIVATE)

    fun isLogin(context: Context): Boolean = !TextUtils.isEmpty(getMemberId(context))

    fun getMemberId(context: Context): String? = prefs(context).getString("memberid", null)

    fun setMemberId(context: Context, memberId: String?) {
        // Storing null removes the key, so isLogin turns false; apply updates memory at once and
        // writes to disk later.
        prefs(context).edit().putString("memberid", memberId).apply()
    }

    fun getAccountUnit(context: Context): String? = prefs(context).getString("unit", null)

    fun setAccountUnit(context: Context, unit: String?) {
        prefs(context).edit().putString("unit", unit).apply()
    }
}
