/*
 * Holds the image and title views of one slide card. On creation it sizes the image to the full
 * screen width with a 16:9 height, and passes the click listener up to BaseItemViewHolder.
 */
package com.drabetro.cloud.cjy.home

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.cj.yun.huangmei.R
import com.drabetro.cloud.adapters.BaseItemAdapter.BaseItemViewHolder
import com.drabetro.cloud.adapters.BaseItemAdapter.OnItemClickListener
import com.drabetro.cloud.utils.ScreenSizeUtils

class HomeSlideViewHolder(itemView: View, clickListener: OnItemClickListener?) :
    BaseItemViewHolder(itemView, clickListener) {
    val imageView: ImageView = itemView.findViewById(R.id.five_slide_image)
    val titleView: TextView = itemView.findViewById(R.id.five_slide_title)

    init {
        val screenWidth = ScreenSizeUtils.getScreenWidth(itemView.context)
        // Integer math rounds down: a 1080 px wide screen gives 1080 * 9 / 16 = 607 px.
        val height = screenWidth * 9 / 16
        val layoutParams = imageView.layoutParams ?: ViewGroup.LayoutParams(screenWidth, height)
        layoutParams.width = screenWidth
        layoutParams.height = height
        imageView.layoutParams = layoutParams
    }
}
