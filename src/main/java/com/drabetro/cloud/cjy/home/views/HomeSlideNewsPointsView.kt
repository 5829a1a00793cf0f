/*
 * Customises the points view used under the home slider. Its width comes from the DIMEN_150DP
 * dimension. Each indicator the base class builds is recolored when it is a SlidePointProgressBar:
 * color_d8d8d8 for unselected points and the theme color for the selected one.
 */
package com.drabetro.cloud.cjy.home.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.views.FiveSlideNewsPointsView
import com.drabetro.cloud.views.SlidePointProgressBar
import com.zt.player.R

class HomeSlideNewsPointsView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FiveSlideNewsPointsView(context, attrs, defStyleAttr) {
    override fun getViewWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.DIMEN_150DP)
    }

    //重写返回指示器
    override fun createIndicatorView(): View {
        // Inside apply, this is the indicator, so the outer view is named explicitly to reach its
        // context. Other indicator types are returned unchanged.
        return super.createIndicatorView().apply {
            if (this is SlidePointProgressBar) {
                setUnSelectedColor(
                    ContextCompat.getColor(
                        this@HomeSlideNewsPointsView.context,
                        com.cj.yun.huangmei.R.color.color_d8d8d8
                    )
                )
                setSelectedColor(ActivityUtils.getThemeColor(this@HomeSlideNewsPointsView.context))
            }
        }
    }
}
