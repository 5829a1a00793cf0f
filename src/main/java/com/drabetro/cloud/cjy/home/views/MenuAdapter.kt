/*
 * Feeds an AdapterView with menu cells from a list of NewItem, each cell showing the item's name
 * and its icon, with the loading placeholder until the icon arrives.
 */
package com.drabetro.cloud.cjy.home.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.cj.yun.huangmei.R
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.utils.ImageDisplayUtils

/**
 * Menu cells: the item's icon over its name.
 */
class MenuAdapter : BaseAdapter() {
    private var items: List<NewItem> = emptyList()
    private lateinit var context: Context

    fun setData(context: Context, list: List<NewItem>?) {
        this.context = context
        // A null list shows no cells; until setData runs the count is 0, so getView never reads
        // context before it is set.
        items = list.orEmpty()
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): NewItem = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled cell is reused as it is; text and image are both set again below, so nothing
        // from the old item shows through.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.cjy_cjh_menus_item, parent, false)
        val item = getItem(position)
        view.findViewById<TextView>(R.id.textView).text = item.name
        ImageDisplayUtils.displayImage(item.icon, view.findViewById<ImageView>(R.id.icon), ImageOptionsUtils.getOptions(R.drawable.icon_load))
        return view
    }
}
