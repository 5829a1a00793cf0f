/*
 * A RecyclerView built from layout attributes; its nested open holder is the base for the rows of
 * BaseRecyclerViewAdapter.
 */
package com.cmstopcloud.librarys.views.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewWithHeaderFooter(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
