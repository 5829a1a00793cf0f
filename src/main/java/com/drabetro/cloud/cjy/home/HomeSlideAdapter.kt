/*
 * Binds NewItem entries to full-width slide cards. Each holder is inflated from the slide item
 * layout and given the base adapter's click listener. It is then filled with the item's title and
 * its thumb image, loaded through ImageDisplayUtils.
 */
package com.drabetro.cloud.cjy.home

import android.view.LayoutInflater
import android.view.ViewGroup
import com.cj.yun.huangmei.R
import com.drabetro.cloud.adapters.BaseItemAdapter
import com.drabetro.cloud.adapters.BaseItemAdapter.BaseItemViewHolder
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.utils.ImageDisplayUtils

class HomeSlideAdapter : BaseItemAdapter<NewItem>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.cjy_home_slide_view_item, parent, false)
        return HomeSlideViewHolder(view, itemClickListener)
    }

    override fun onBindViewHolder(holder: BaseItemViewHolder, position: Int) {
        // Null entries in items are skipped, so their holder keeps whatever it showed before.
        val item = items[position] ?: return
        if (holder is HomeSlideViewHolder) {
            holder.titleView.text = item.title
            ImageDisplayUtils.displayImage(item.thumb, holder.imageView, ImageOptionsUtils.getListOptions(15))
        }
    }
}
