/*
 * The subclass supplies the adapter that feeds the pages; a posted Runnable drives the rotation,
 * and current keeps the shown page between calls. Attaching to a window restarts the rotation and
 * detaching stops it.
 */
package com.drabetro.cloud.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.cj.yun.huangmei.R
import com.drabetro.cloud.adapters.BaseItemAdapter
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.entities.NewItem

/**
 * A slideshow of an item's children: the layout of getLayoutId, added through addSlideView, holds
 * the pages (slide_pages) and the indicator (slide_points). One page shows at a time, and the next
 * follows every four seconds; a tap opens the page's item.
 */
abstract class FiveSlideNewsView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    RelativeLayout(context, attrs, defStyleAttr) {
    private val slideAdapter: BaseItemAdapter<NewItem> = getSlideAdapter()
    private var current = 0
    /**
     * Reads current when it runs, so it always moves on from the page shown last.
     */
    private val nextSlide = Runnable { showSlide(current + 1) }

    abstract fun getLayoutId(): Int

    abstract fun getSlideAdapter(): BaseItemAdapter<NewItem>

    open fun addSlideView(view: View?) {
        addView(view)
    }

    init {
        // The layout is inflated with this view as parent, for its layout params, but added
        // through addSlideView, which subclasses may override.
        addSlideView(LayoutInflater.from(context).inflate(getLayoutId(), this, false))
        slideAdapter.itemClickListener = BaseItemAdapter.OnItemClickListener { _, position ->
            ActivityUtils.startNewsDetailActivity(context, slideAdapter.items[position])
        }
        findViewById<RecyclerView>(R.id.slide_pages).adapter = slideAdapter
    }

    /**
     * Null or no children hide the slideshow.
     */
    fun bindItem(newItem: NewItem) {
        val items = newItem.items.orEmpty()
        visibility = if (items.isEmpty()) GONE else VISIBLE
        slideAdapter.setItems(context, items)
        showSlide(0)
    }

    private fun showSlide(position: Int) {
        // Removing first keeps at most one pending advance, however often this runs.
        removeCallbacks(nextSlide)
        val pages = findViewById<RecyclerView>(R.id.slide_pages)
        // count is the number of page views laid out in slide_pages; while there are none, nothing
        // is shown or queued until the next call.
        val count = pages.childCount
        if (count == 0) return
        // Wraps around: with 3 pages and current at 2, the next call gets 3, and 3 % 3 gives page
        // 0.
        current = position % count
        for (index in 0 until count) {
            pages.getChildAt(index).visibility = if (index == current) VISIBLE else GONE
        }
        findViewById<FiveSlideNewsPointsView>(R.id.slide_points).setCurrent(current, count)
        postDelayed(nextSlide, 4000)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resumes from the page shown before detaching.
        showSlide(current)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(nextSlide)
    }
}
