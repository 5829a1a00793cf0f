/*
 * Runs a repeating scroll of the FlowScrollLayout inside the inflated hot-items layout. While the
 * view is attached, a Handler posts scrollTask, which advances the flow by one step and re-posts
 * itself 50 ms later. Detaching removes the pending post and ends the loop.
 */
package com.drabetro.cloud.cjy.home.views

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.cj.yun.huangmei.R
import com.drabetro.cloud.cjy.home.views.flowscroll.FlowScrollLayout

class CjhHotsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Handler() binds to the looper of the thread that builds the view, so scrollTask runs on that
     * thread.
     */
    private val handler = Handler()

    private val scrollTask = object : Runnable {
        override fun run() {
            val flowLayout = findViewById<FlowScrollLayout>(com.wondertek.cj_yun.R.id.flowView)
            flowLayout.scrollStep()
            // 循环调用自身以形成无限循环
            startScrolling() // 50毫秒后再次调用
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startScrolling()// 确保在开始新的滚动前先停止任何正在进行的任务
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopScrolling() // 在视图从窗口分离时停止滚动任务
    }

    private fun startScrolling() {
        // Removing first keeps at most one pending post, so attaching twice does not double the
        // scroll rate.
        stopScrolling() // 确保在开始新的滚动前先停止任何正在进行的任务
        handler.postDelayed(scrollTask, 50) // 开始滚动任务
    }

    private fun stopScrolling() {
        handler.removeCallbacks(scrollTask) // 移除所有滚动任务
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.cjy_cjh_hot_view, this)
    }
}
