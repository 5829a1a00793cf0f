/*
 * Shows one state at a time inside an inflated layout: the spinner, or a text with an optional
 * image above it. Every state but loaded goes through show, which resets the view first.
 */
package com.drabetro.cloud.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.cj.yun.huangmei.R

/**
 * The state of a load: a spinner while loading, a failure that retries on a tap, no data, or a tip
 * with an image; hidden once loaded.
 */
class LoadingView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var failedClickListener: OnClickListener? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        LayoutInflater.from(context).inflate(R.layout.loading_view, this)
        // Stays hidden until a state is shown.
        visibility = View.GONE
    }

    fun setFailedClickListener(listener: OnClickListener) {
        failedClickListener = listener
    }

    fun startLoading() {
        show(true, null, 0)
    }

    fun stopLoading() = loadSuccess()

    fun loadSuccess() {
        visibility = View.GONE
    }

    fun loadFailed() {
        show(false, context.getString(R.string.load_failed), 0)
        // The retry listener is attached only in the failed state; show removes it again when the
        // next state begins.
        setOnClickListener(failedClickListener)
    }

    fun loadNoData() {
        show(false, context.getString(R.string.no_data), 0)
    }

    fun showTip(imageRes: Int, textRes: Int) {
        show(false, context.getString(textRes), imageRes)
    }

    private fun show(loading: Boolean, text: String?, imageRes: Int) {
        visibility = View.VISIBLE
        setOnClickListener(null)
        // setOnClickListener makes the view clickable even for a null listener, so this line keeps
        // the other states from taking taps.
        isClickable = false
        findViewById<ProgressBar>(R.id.loading_progress).visibility = if (loading) View.VISIBLE else View.GONE
        val textView = findViewById<TextView>(R.id.loading_text)
        textView.text = text
        // A resource of 0 removes the top image, as the loading, failure and no-data states pass.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, imageRes, 0, 0)
    }
}
