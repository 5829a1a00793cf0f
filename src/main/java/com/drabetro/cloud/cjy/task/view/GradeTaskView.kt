/*
 * Renders a rounded card that lists tasks, or replaces the list with an accomplished tip. Each row
 * shows an icon, a name and a highlighted growth amount. showTasks keeps the list it is given,
 * rebuilds listLayout with one row and one divider per task, then sets the card background.
 * showAccomplished hides dataLayout and hands the area to loadingView. The caller picks between
 * the two paths, and isAllAccomplished reads the same kept list.
 */
package com.drabetro.cloud.cjy.task.view

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cj.yun.huangmei.R
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.cjy.task.entity.TaskEntity
import com.drabetro.cloud.views.RoundRectDrawable
import com.nostra13.universalimageloader.core.ImageLoader
import kotlinx.android.synthetic.main.task_grade_task_view.view.*
import java.util.ArrayList

class GradeTaskView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, def: Int = 0) : FrameLayout(context, attributeSet, def) {

    /**
     * Holds the last list passed to showTasks; it starts empty, so isAllAccomplished returns true
     * before any call.
     */
    private var taskList: List<TaskEntity> = ArrayList<TaskEntity>()

    init {
        LayoutInflater.from(context).inflate(R.layout.task_grade_task_view, this)
    }

    fun showTasks(title: String, list: List<TaskEntity>) {
        taskList = list
        // Old rows are cleared before the empty check, so an empty list leaves no rows while the
        // title and background keep whatever they had before.
        listLayout.removeAllViews()
        if (list.isEmpty()) {
            return
        }
        titleTV.text = title
        for (taskEntity in list) {
            addTaskItem(taskEntity)
        }
        updateBackground()
    }

    fun showAccomplished() {
        dataLayout.visibility = View.GONE
        loadingView.showTip(R.drawable.image_mission_accomplished, R.string.mission_accomplished)
        updateBackground()
    }

    fun isAllAccomplished(): Boolean {
        if (taskList.isEmpty()) {
            return true
        }
        // One unfinished task is enough to return false; an empty list counts as all accomplished.
        for (taskEntity in taskList) {
            if (!taskEntity.isAccomplished) {
                return false
            }
        }
        return true
    }

    private fun updateBackground() {
        val cornerRadius = resources.getDimensionPixelSize(R.dimen.DIMEN_7D5P)
        val color = resources.getColor(R.color.color_C1C1C1)
        val corner = resources.getDimension(R.dimen.DIMEN_6DP)
        // A new drawable is built from resource values on every showTasks or showAccomplished call
        // rather than reused.
        background = RoundRectDrawable(cornerRadius, color, 0, 0, Color.WHITE, floatArrayOf(corner, corner, corner, corner, corner, corner, corner, corner), booleanArrayOf(true, true, true, true))
    }

    private fun addTaskItem(taskEntity: TaskEntity) {
        // Inflated without a parent, so the row's layout params are set explicitly to full width
        // and a fixed height before it is added.
        val itemView = LayoutInflater.from(context).inflate(R.layout.task_grade_task_view_item_view, null)
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.DIMEN_70DP))
        itemView.layoutParams = params
        val iconView = itemView.findViewById<ImageView>(R.id.itemIconView)
        // taskEntity.icon goes straight to ImageLoader, which loads it into iconView
        // asynchronously with options built from icon_load.
        ImageLoader.getInstance().displayImage(taskEntity.icon, iconView, ImageOptionsUtils.getOptions(R.drawable.icon_load))
        itemView.findViewById<TextView>(R.id.itemTV).text = taskEntity.name
        itemView.findViewById<TextView>(R.id.itemNumTV).text = buildGrowthText(taskEntity.growth)
        listLayout.addView(itemView)

        // divider below each item
        val lineView = View(context)
        lineView.setBackgroundColor(resources.getColor(R.color.color_F2F4F6))
        lineView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.DIMEN_1DP))
        listLayout.addView(lineView)
    }

    /**
     * Prefixes the value with a plus sign, appends two spaces and the growth label, and colors
     * only the prefixed number; for "5" the text is "+5  " followed by the label, and the span
     * covers indices 0 to 2.
     */
    private fun buildGrowthText(text: String): SpannableString {
        val growth = "+$text"
        val gradeText = growth + "  " + resources.getString(R.string.growth)
        val spanString = SpannableString(gradeText)
        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FA8937))
        spanString.setSpan(colorSpan, 0, growth.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return spanString
    }

}
