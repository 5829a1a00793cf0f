/*
 * Shows NewItem entries as HorizontalShortVideoView cells in a RecyclerView. Each view type gets
 * the same cell and holder, and the base adapter's item click listener is handed to every holder.
 */
package com.drabetro.cloud.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.views.HorizontalShortVideoView

class HorizontalShortVideoAdapter(context: Context) : BaseItemAdapter<NewItem>() {
    init {
        // The base adapter keeps the context, and createShortVideoHolder uses it to build each
        // cell.
        this.context = context
    }

    override fun onBindViewHolder(holder: BaseItemViewHolder, position: Int) {
        bindShortVideoHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemViewHolder {
        return createShortVideoHolder(parent, viewType)
    }

    fun createShortVideoHolder(viewGroup: ViewGroup, viewType: Int): BaseItemViewHolder {
        val itemView: View = HorizontalShortVideoView(context)
        // viewType is ignored, so every row is a HorizontalShortVideoView.
        return ShortVideoViewHolder(itemView, itemClickListener)
    }

    fun bindShortVideoHolder(viewHolder: BaseItemViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever produces ShortVideoViewHolder.
        val holder: ShortVideoViewHolder = viewHolder as ShortVideoViewHolder
        holder.bindItem(items[position])
    }

    fun setItems(list: List<NewItem>){
        // Forwards to the base overload together with the context kept at construction.
        setItems(context,list)
    }

    internal class ShortVideoViewHolder(itemView: View, onItemClickListener: OnItemClickListener?)
        : BaseItemViewHolder(itemView, onItemClickListener) {
        private var shortVideoView: View

        fun bindItem(newItem: NewItem) {
            (shortVideoView as HorizontalShortVideoView).setData(newItem, true)
        }

        init {
            shortVideoView = itemView
        }
    }
}
