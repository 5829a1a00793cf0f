/*
 * Subclasses fill in the four hooks, which onCreate runs in order; clicks reach them through
 * View.OnClickListener.
 */
package com.drabetro.cloud.base

import android.app.Activity
import android.os.Bundle
import android.view.View

/**
 * onCreate sets the layout of getLayoutId, then runs initData, initView and afterViewInit.
 */
abstract class BaseActivity : BaseFragmentActivity(), View.OnClickListener {
    val activity: Activity
        get() = this

    abstract fun getLayoutId(): Int

    abstract fun initData(savedInstanceState: Bundle?)

    abstract fun initView()

    abstract fun afterViewInit()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        // The layout is set first so that initData and the later hooks can find views;
        // afterViewInit runs last, once the views are set up.
        initData(savedInstanceState)
        initView()
        afterViewInit()
    }

    fun <T : View> findView(id: Int): T = findViewById(id)

    /**
     * Type 1 closes with the slide-out animation.
     */
    fun finishActi(activity: Activity, type: Int) {
        // Any other type finishes with the default transition.
        activity.finish()
        if (type == 1) {
            activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
        }
    }
}
