/*
 * Specialises the slide news view for the home page. It supplies its own layout and a
 * HomeSlideAdapter, and gives each slide view added to it the screen's full width. All three
 * constructors lead to the three-argument super constructor.
 */
package com.drabetro.cloud.cjy.home.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.cj.yun.huangmei.R
import com.drabetro.cloud.adapters.BaseItemAdapter
import com.drabetro.cloud.cjy.home.HomeSlideAdapter
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.views.FiveSlideNewsView
import com.drabetro.cloud.utils.ScreenSizeUtils

class HomeSlideView : FiveSlideNewsView {
    constructor(context: Context) : this(context, null, 0) {}
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }
    override fun getSlideAdapter(): BaseItemAdapter<NewItem> {
        // A new adapter is created on every call.
        return HomeSlideAdapter()
    }
    override fun addSlideView(view: View?) {
        if (view == null) {
            return
        }
        // Width is fixed to the screen width in pixels and height wraps the content, replacing any
        // params the view had.
        view.layoutParams = RelativeLayout.LayoutParams(
            ScreenSizeUtils.getScreenWidth(context),
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        addView(view)
    }
    override fun getLayoutId(): Int {
        return R.layout.cjy_home_slide_view
    }
}
