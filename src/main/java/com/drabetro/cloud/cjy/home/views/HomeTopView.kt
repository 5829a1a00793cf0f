package com.drabetro.cloud.cjy.home.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cj.yun.huangmei.R
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.entities.NewItem

/**
 * 首页顶部
 */
class HomeTopView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Shows the item's title, and shows the bottom divider only when isBottomVisible is true. The
     * tag view and padding set in init are not changed here.
     */
    fun bindItem(newItem: NewItem) {
        findViewById<TextView>(com.wondertek.cj_yun.R.id.titleView).run {
            text = newItem.title
        }

        findViewById<View>(com.wondertek.cj_yun.R.id.bottomLineView).visibility =
            if (newItem.isBottomVisible) View.VISIBLE else View.GONE
    }

    init {
        this.orientation = VERTICAL
        // The layout is inflated into this view, so bindItem's findViewById calls find its title
        // and divider.
        LayoutInflater.from(context).inflate(R.layout.cjy_home_top_view, this)
        // The tag's background is built in code by ShapeUtils from color_f7423c and the DIMEN_1DP
        // size.
        findViewById<TextView>(com.wondertek.cj_yun.R.id.tagView).background =
            ShapeUtils.createRectangleGradientDrawableWithBorder(
                0f,
                ContextCompat.getColor(context, R.color.color_f7423c),
                0,
                resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_1DP)
            )
        val paddingStart = resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP)
        val paddingTop = resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_5DP)
        // Top padding is twice the DIMEN_5DP size. If that size is 15 px, the inner layout gets 30
        // px above, 15 px below and DIMEN_15DP on both sides.
        findViewById<LinearLayout>(com.wondertek.cj_yun.R.id.layout).setPadding(
            paddingStart,
            paddingTop * 2,
            paddingStart,
            paddingTop,
        )
        setBackgroundColor(Color.WHITE)
    }
}
