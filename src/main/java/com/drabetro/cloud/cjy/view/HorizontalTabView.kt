/*
 * Builds a horizontally scrolling row of text tabs with an optional underline, styles the selected
 * tab and scrolls it toward the center. Style values are read once from XML attributes at
 * construction, or come from the public fields set in code before tabs are built or selected.
 * setTabs inflates one item per label in the unselected style, and nothing is selected until
 * setCurrentItem runs. setCurrentItem restyles every child, reapplies the underline shape and
 * schedules the scroll. A click selects its tab and then calls the tab-changed listener with its
 * index.
 */
package com.drabetro.cloud.cjy.view

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cj.yun.huangmei.R
import com.drabetro.cloud.base.ActivityUtils
import kotlinx.android.synthetic.main.horizontal_tab_view.view.*

class HorizontalTabView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : HorizontalScrollView(context, attributeSet, defStyle) {

    // Only the value 1 makes setCurrentItem toggle underline visibility; with any other value the
    // underline keeps the visibility given by the item layout.
    var type = 0
    var selectTextSize = 0
    var selectTextColor = 0
    var unSelectTextSize = 0
    var unSelectTextColor = 0
    // Passed as a Typeface style to the selected tab, such as Typeface.BOLD; unselected tabs
    // always get NORMAL.
    var selectTextStyle = 0
    var bottomLineHeight = 0
    var bottomLineRadius = 0
    var bottomLineMarginLeft = 0
    var bottomLineMarginRight = 0
    var bottomLineColor = 0
    // Pending scroll, kept so that a newer selection can cancel it; set back to null once it runs.
    private var scrollRunnable: Runnable? = null

    // Called only on tab clicks, with the clicked index; calling setCurrentItem from code does not
    // fire it.
    private var onTabChangedListener: ((Int) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.horizontal_tab_view, this)
        readAttributes(attributeSet)
    }

    fun setOnTabChangedListener(listener: ((Int) -> Unit)?) {
        onTabChangedListener = listener
    }

    private fun readAttributes(attributeSet: AttributeSet?) {
        // Without XML attributes every field stays 0, meaning text size 0 and transparent colors
        // unless they are set in code before setTabs.
        if (attributeSet == null) {
            return
        }
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.HorizontalTabView)
        // Text sizes are read as plain ints and later applied as sp.
        type = typedArray.getInt(R.styleable.HorizontalTabView_type, 0)
        selectTextSize = typedArray.getInt(R.styleable.HorizontalTabView_selectTextSize, 20)
        selectTextColor = typedArray.getColor(R.styleable.HorizontalTabView_selectTextColor, ActivityUtils.getThemeColor(context))
        unSelectTextSize = typedArray.getInt(R.styleable.HorizontalTabView_unSelectTextSize, 18)
        unSelectTextColor = typedArray.getColor(R.styleable.HorizontalTabView_unSelectTextColor, ContextCompat.getColor(context, R.color.color_636363))
        selectTextStyle = typedArray.getInt(R.styleable.HorizontalTabView_selectTextStyle, 0)
        bottomLineColor = typedArray.getColor(R.styleable.HorizontalTabView_bottomLineColor, ActivityUtils.getThemeColor(context))
        bottomLineHeight = typedArray.getDimensionPixelSize(R.styleable.HorizontalTabView_bottomLineHeight, resources.getDimensionPixelSize(R.dimen.DIMEN_2DP))
        bottomLineRadius = typedArray.getDimensionPixelSize(R.styleable.HorizontalTabView_bottomLineRadius, resources.getDimensionPixelSize(R.dimen.DIMEN_1D5P))
        bottomLineMarginLeft = typedArray.getDimensionPixelSize(R.styleable.HorizontalTabView_bottomLineMarginLeft, 0)
        bottomLineMarginRight = typedArray.getDimensionPixelSize(R.styleable.HorizontalTabView_bottomLineMarginRight, 0)
        typedArray.recycle()
    }

    fun setTabs(list: List<String>?) {
        if (list == null || list.isEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        // Old tabs are removed, so child indices match positions in the new list.
        layoutView.removeAllViews()
        list.forEachIndexed { index, s ->
            val tabView = createTabView(index, s)
            layoutView.addView(tabView)
        }
    }

    private fun createTabView(index: Int, s: String): View {
        val tabView = LayoutInflater.from(context).inflate(R.layout.horizontal_tab_item_view, null)
        tabView.setPadding(resources.getDimensionPixelSize(R.dimen.DIMEN_10DP), 0, resources.getDimensionPixelSize(R.dimen.DIMEN_10DP), 0)
        val textView = tabView.findViewById<TextView>(R.id.textView)
        // New tabs all start unselected even if one was selected before, so setCurrentItem has to
        // be called after setTabs to mark one.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, unSelectTextSize.toFloat())
        textView.setTextColor(unSelectTextColor)
        textView.text = s

        val bottomLineView = tabView.findViewById<View>(R.id.bottomLineView)
        // The item layout's underline background must be a GradientDrawable, or this cast throws.
        val drawable = bottomLineView.background as GradientDrawable
        bottomLineView.minimumWidth = resources.getDimensionPixelSize(R.dimen.DIMEN_5DP)
        drawable.setColor(bottomLineColor)
        bottomLineView.background = drawable

        // Selection is styled first, so the listener already sees the updated tabs.
        tabView.setOnClickListener {
            setCurrentItem(index)
            onTabChangedListener?.invoke(index)
        }
        return tabView
    }

    fun setCurrentItem(position: Int) {
        // Every child is restyled, so at most one tab ends up selected; a position outside 0 until
        // childCount leaves all tabs unselected and does not scroll.
        for (index in 0 until layoutView.childCount) {
            val tabView = layoutView.getChildAt(index)
            val textView = tabView.findViewById<TextView>(R.id.textView)
            val bottomLineView = tabView.findViewById<View>(R.id.bottomLineView)
            // Underline radius, color, margins and height are reapplied on each selection, picking
            // up any field changed since the tabs were built.
            setBottomLineStyle(bottomLineView)
            if (index == position) {
                textView.setTextColor(selectTextColor)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, selectTextSize.toFloat())
                if (type == 1) {
                    bottomLineView.visibility = View.VISIBLE
                }
                textView.setTypeface(Typeface.DEFAULT, selectTextStyle)
                scrollToTab(position)
            } else {
                textView.setTextColor(unSelectTextColor)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, unSelectTextSize.toFloat())
                if (type == 1) {
                    bottomLineView.visibility = View.INVISIBLE
                }
                textView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
            }
        }
    }

    private fun setBottomLineStyle(bottomLineView: View?) {
        if (bottomLineView == null) {
            return
        }
        val drawable = bottomLineView.background as GradientDrawable
        drawable.cornerRadius = bottomLineRadius.toFloat()
        drawable.setColor(bottomLineColor)
        // Requires the underline's parent in the item layout to be a RelativeLayout.
        val lp = bottomLineView.layoutParams as RelativeLayout.LayoutParams
        lp.leftMargin = bottomLineMarginLeft
        lp.rightMargin = bottomLineMarginRight
        lp.height = bottomLineHeight
        bottomLineView.layoutParams = lp
    }

    // scrolls so that the selected tab is centered
    private fun scrollToTab(position: Int) {
        val tabView = layoutView.getChildAt(position)
        // Only the latest selection's scroll runs; any earlier pending one is removed.
        if (scrollRunnable != null) {
            removeCallbacks(scrollRunnable)
        }
        // Posted so that left offsets and widths are read after layout; for example, tab left 300,
        // tab width 100 and view width 400 give x = 300 - (400 - 100) / 2 = 150, and
        // HorizontalScrollView clamps x to the scrollable range.
        scrollRunnable = Runnable {
            val x = tabView.left - (width - tabView.width) / 2
            smoothScrollTo(x, 0)
            scrollRunnable = null
        }
        post(scrollRunnable)
    }

}
