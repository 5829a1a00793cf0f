/*
 * Opens a web page on a screen with a title bar, whose back button closes the screen with a slide
 * animation.
 */
package com.drabetro.cloud.activities

import android.os.Bundle
import android.view.View
import com.cj.yun.huangmei.R
import com.drabetro.cloud.base.BaseActivity
import com.drabetro.cloud.fragments.WebFragment
import kotlinx.android.synthetic.main.aty_gdy_live.*

/**
 * Shows the "url" extra in a WebFragment under the "title" extra.
 */
class LinkActivity : BaseActivity() {
    private val webFragment = WebFragment()

    override fun getLayoutId(): Int = R.layout.aty_gdy_live

    override fun initData(savedInstanceState: Bundle?) {
        // All intent extras become the fragment's arguments, set here before afterViewInit adds
        // the fragment to R.id.container.
        webFragment.arguments = intent.extras
    }

    override fun initView() {
        titleView.setTitle(intent.getStringExtra("title"))
        titleView.initLeftButton()
        // Only the title bar's left button has this activity as its click listener.
        findViewById<View>(R.id.title_left).setOnClickListener(this)
    }

    override fun afterViewInit() {
        supportFragmentManager.beginTransaction().add(R.id.container, webFragment).commit()
    }

    override fun onClick(view: View?) {
        finishActi(this, 1)
    }
}
