/*
 * Shows a grid of menu entries from a NewItem's items list and opens an entry when it is tapped.
 * The grid's MenuAdapter is attached once in init. bindItems then replaces its data, re-sets the
 * grid's click handler and toggles the bottom divider from isBottomVisible.
 */
package com.drabetro.cloud.cjy.home.views

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import com.cj.yun.huangmei.R
import com.drabetro.cloud.activities.LinkActivity
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.views.ScrollViewGridView

class CjhMenusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val adapter =  MenuAdapter()
    fun bindItems(newItem: NewItem) {
        // A null or empty list hides the whole view and returns early, leaving the adapter's
        // previous data and the divider untouched.
        if (newItem.items.isNullOrEmpty()) {
            visibility = GONE
            return
        }else{
            visibility = VISIBLE
        }
        adapter.setData(context, newItem.items)
        findViewById<ScrollViewGridView>(com.wondertek.cj_yun.R.id.gridView).onItemClickListener =
            object : AdapterView.OnItemClickListener {
                override fun onItemClick(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    val item = adapter.getItem(position)
                    // Only a direct_style of exactly "url" opens LinkActivity, with url and name
                    // as its url and title extras; any other value, null included, goes to the
                    // news detail screen.
                    when (item.direct_style) {
                        "url" -> {
                            val intent = Intent(context, LinkActivity::class.java)
                            intent.putExtra("url", item.url)
                            intent.putExtra("title", item.name)
                            context.startActivity(intent)
                        }

                        else -> {
                            ActivityUtils.startNewsDetailActivity(
                                context,
                                item
                            )
                        }
                    }

                }

            }
        findViewById<View>(com.wondertek.cj_yun.R.id.bottom_line).visibility =
            if (newItem.isBottomVisible) VISIBLE else GONE
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.cjy_cjh_menus_view, this)
        // The adapter is set here rather than in bindItems, so the grid keeps one adapter and
        // later binds only swap its data.
        findViewById<ScrollViewGridView>(com.wondertek.cj_yun.R.id.gridView).adapter = adapter

    }
}
