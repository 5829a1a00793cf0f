/*
 * Hides the soft keyboard using the window token of the activity's decor view, whichever view
 * holds focus.
 */
package com.drabetro.cloud.base

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentActivity

open class BaseFragmentActivity : FragmentActivity() {
    fun closeKeyboard() {
        val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(window.decorView.windowToken, 0)
    }
}
