/*
 * Holds the rows in mList and passes view creation and binding on to the subclass's
 * onCreateItemViewHolder and onBindItemViewHolder. Every change to the list ends with
 * notifyDataSetChanged, so all rows bind again.
 */
package com.cmstopcloud.librarys.views.refresh

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter.BaseViewHolder

/**
 * An adapter over mList whose rows report taps to the item click listener.
 */
abstract class BaseRecyclerViewAdapter<T>(protected val mContext: Context) : RecyclerView.Adapter<BaseViewHolder>() {
    protected var mList: MutableList<T> = ArrayList()
    private var onItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(position: Int, view: View?)
    }

    abstract fun onCreateItemViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder

    abstract fun onBindItemViewHolder(holder: BaseViewHolder?, position: Int)

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    /**
     * Returns null for a position outside the list rather than throwing.
     */
    fun getItem(position: Int): T? = mList.getOrNull(position)

    fun getList(): MutableList<T> = mList

    fun setList(list: MutableList<T>) {
        // The given list is kept itself, not copied, so a later clearList or appendToList also
        // changes the caller's list.
        mList = list
        notifyDataSetChanged()
    }

    fun clearList() {
        mList.clear()
        notifyDataSetChanged()
    }

    fun appendToList(list: List<T>) {
        mList.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = mList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = onCreateItemViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        onBindItemViewHolder(holder, position)
        // The listener is read when the row is tapped, so one set after binding still gets taps;
        // the position is the one this row was bound at.
        holder.itemView.setOnClickListener { onItemClickListener?.onItemClick(position, it) }
    }
}
