/*
 * Adapter for the unit list. Each row is inflated from the item layout and bound by
 * UnitViewHolder, which shows the unit's name and shows the check icon only when the item's check
 * flag is true.
 */
package com.drabetro.cloud.cjy.task.learn

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.cj.yun.huangmei.R
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter

class UnitAdapter(context: Context) : BaseRecyclerViewAdapter<Unit>(context)  {

    override fun onCreateItemViewHolder(
        parent: ViewGroup?,
        viewType: Int
    ): RecyclerViewWithHeaderFooter.BaseViewHolder {
        val view  =
            LayoutInflater.from(mContext).inflate(R.layout.task_select_unit_item_view, parent, false)
        return UnitViewHolder(view)
    }

    override fun onBindItemViewHolder(holder: RecyclerViewWithHeaderFooter.BaseViewHolder?, position: Int) {
        // Only UnitViewHolder rows are bound; any other holder is left as it is.
        if (holder is UnitViewHolder) {
            holder.bind(mList[position])
        }
    }

    class UnitViewHolder(itemView: View) :RecyclerViewWithHeaderFooter.BaseViewHolder(itemView){
        private val nameView: TextView =itemView.findViewById(R.id.textView)
        private val checkIcon: ImageView = itemView.findViewById(androidx.core.R.id.icon)

        /**
         * The full name refers to this package's Unit item class, whose check flag
         * SelectUnitActivity toggles.
         */
        fun bind(item: com.drabetro.cloud.cjy.task.learn.Unit) {
            nameView.text = item.name
            checkIcon.visibility = if (item.check) View.VISIBLE else View.GONE
        }

    }
}
