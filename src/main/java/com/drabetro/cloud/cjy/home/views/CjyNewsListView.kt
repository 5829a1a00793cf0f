/*
 * Renders a category block of news rows from a NewItem. bindNewsList rebuilds one row per entry in
 * contents, then fills the header's title, optional colored icon and "more" button. Each row comes
 * from createNewsItemView, which shows the entry's title and published time and opens its detail
 * screen when tapped.
 */
package com.drabetro.cloud.cjy.home.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cj.yun.huangmei.R
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.utils.ImageDisplayUtils
import com.drabetro.cloud.views.ModuleHeaderView

class CjyNewsListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.cjy_news_list_view, this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.color_F7F8FA))
    }

    fun bindNewsList(newItem: NewItem) {
        // With null contents nothing is touched, so rows and header from an earlier bind stay. An
        // empty list clears all rows but still fills the header.
        newItem.contents?.let { list ->
            val newsLayout = findViewById<LinearLayout>(com.wondertek.cj_yun.R.id.newsLayout)
            // Clearing first keeps repeated binds from stacking rows: binding three entries twice
            // still leaves three rows.
            newsLayout.removeAllViews()
            for (item in list) {
                newsLayout.addView(createNewsItemView(item))
            }
            val category_title: TextView = findViewById(com.wondertek.cj_yun.R.id.category_title)
            category_title.text = newItem.title
            // A null or empty icon hides the tag image; otherwise the tag is shown and tinted with
            // iconcolor.
            if (TextUtils.isEmpty(newItem.icon)) {
                findViewById<ImageView>(com.wondertek.cj_yun.R.id.category_tag).visibility = GONE
            } else {
                findViewById<ImageView>(com.wondertek.cj_yun.R.id.category_tag).visibility = VISIBLE
                ImageDisplayUtils.displayColoredIcon(
                    newItem.icon,
                    findViewById<ImageView>(com.wondertek.cj_yun.R.id.category_tag),
                    newItem.iconcolor
                )
            }
            val category_more = findViewById<RelativeLayout>(com.wondertek.cj_yun.R.id.category_more)
            category_more.setOnClickListener {
                ModuleHeaderView.openMore(context, newItem)
            }

        }
    }

    private fun createNewsItemView(newItem: NewItem): View {
        // Inflating with a null parent drops the row root's XML layout params, so newsLayout
        // applies its default params when the row is added.
        val root = LayoutInflater.from(context).inflate(R.layout.cjy_news_list_item_view, null)
        val titleView = root.findViewById<TextView>(R.id.titleView)
        val dataTimeView = root.findViewById<TextView>(R.id.dataTimeView)
        titleView.text = newItem.title
        dataTimeView.text = newItem.published
        root.setOnClickListener {
            ActivityUtils.startNewsDetailActivity(context, newItem)
        }
        return root
    }
}
