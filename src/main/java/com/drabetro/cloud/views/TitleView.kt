/*
 * Inflates a title bar layout into itself, and its setters look up the title, left and right views
 * by id on each call.
 */
package com.drabetro.cloud.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.cj.yun.huangmei.R

/**
 * A title bar: the title in the middle, a back button on the left and a share button on the right.
 */
class TitleView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    init {
        // Passing this as the root attaches the inflated views to this layout, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.title_view, this)
    }

    fun setTitle(title: String?) {
        findViewById<TextView>(R.id.title_middle).text = title
    }

    fun setTitle(titleRes: Int) {
        setTitle(context.getString(titleRes))
    }

    fun initLeftButton() {
        findViewById<View>(R.id.title_left).visibility = View.VISIBLE
    }

    fun initRightButton() {
        // Only the text changes; the right view's visibility is not touched here.
        findViewById<TextView>(R.id.title_right).setText(R.string.share)
    }
}
