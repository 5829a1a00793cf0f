/*
 * Keeps its own copy of the items, and hands each holder the click listener when the holder is
 * built.
 */
package com.drabetro.cloud.adapters

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter over a list of items whose holders report taps to itemClickListener.
 */
abstract class BaseItemAdapter<T> : RecyclerView.Adapter<BaseItemAdapter.BaseItemViewHolder>() {
    lateinit var context: Context
    val items: MutableList<T> = ArrayList()
    var itemClickListener: OnItemClickListener? = null

    fun setItems(context: Context, list: List<T>?) {
        // context is lateinit, so reading it before the first setItems throws.
        this.context = context
        items.clear()
        // A null list leaves the adapter empty.
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    fun interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    open class BaseItemViewHolder(itemView: View, listener: OnItemClickListener?) : RecyclerView.ViewHolder(itemView) {
        init {
            // The listener comes in through the constructor, so a holder built while
            // itemClickListener was null ignores taps; adapterPosition is read at the moment of
            // the tap.
            itemView.setOnClickListener { listener?.onItemClick(it, adapterPosition) }
        }
    }
}
