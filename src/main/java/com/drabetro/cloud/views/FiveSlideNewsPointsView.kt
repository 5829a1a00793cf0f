/*
 * Holds one indicator view, which setCurrent builds on first use and reuses afterwards.
 */
package com.drabetro.cloud.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.cj.yun.huangmei.R

/**
 * The slideshow's indicator, created on first use and centred at getViewWidth.
 */
open class FiveSlideNewsPointsView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr) {
    private var indicatorView: View? = null

    open fun getViewWidth(): Int = LayoutParams.MATCH_PARENT

    /**
     * Subclasses may return another view, but only a SlidePointProgressBar is given the position
     * and count.
     */
    open fun createIndicatorView(): View = SlidePointProgressBar(context)

    fun setCurrent(position: Int, count: Int) {
        val view = indicatorView ?: createIndicatorView().also {
            indicatorView = it
            // The indicator is DIMEN_2DP tall and centred by gravity; the default width fills the
            // frame.
            addView(it, LayoutParams(getViewWidth(), resources.getDimensionPixelSize(R.dimen.DIMEN_2DP), Gravity.CENTER))
        }
        (view as? SlidePointProgressBar)?.setProgress(position, count)
    }
}
