/*
 * Shows a live web page for the NewItem passed in the intent, once it has fetched an access token
 * for the logged-in member. The order is initData (read the item, subscribe to login results),
 * then initView (title bar), then afterViewInit. That last step either opens login or requests the
 * token. A successful token request appends the token to the item's url and adds a WebFragment
 * into the container. A LearnHelper is created only for task items, and it follows the page's
 * lifecycle and touches.
 */
package com.drabetro.cloud.activities

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.cj.yun.huangmei.R
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.base.BaseActivity
import com.drabetro.cloud.utils.StatusBarUtils
import com.drabetro.cloud.cjy.task.learn.LearnHelper
import com.drabetro.cloud.entities.LoginAccountEntity
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.fragments.WebFragment
import com.drabetro.cloud.listener.LoginType
import com.drabetro.cloud.webview.CmsWebView
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.cmstopcloud.librarys.utils.ToastUtils
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import de.greenrobot.event.EventBus
import kotlinx.android.synthetic.main.aty_gdy_live.*

@NBSInstrumented
class GdyLiveLinkActivity : BaseActivity() {
    private var webFragment: WebFragment? = null
    private var newItem: NewItem? = null
    private var learnHelper: LearnHelper? = null
    override fun getLayoutId(): Int = R.layout.aty_gdy_live

    // The left button steps back through the web view history and closes the activity only when
    // there is no page to go back to, or when no fragment exists yet because the token request is
    // still pending. The right button hands sharing to the fragment, so it does nothing before the
    // page is shown.
    override fun onClick(view: View?) {
        val id: Int? = view?.id
        if (id != null && id == R.id.title_left) {
            if (webFragment != null) {
                val cmsWebView: CmsWebView? = webFragment!!.webView
                if (cmsWebView != null && cmsWebView.canGoBack()) {
                    webFragment?.webView?.goBack()
                } else {
                    finishActi(this@GdyLiveLinkActivity, 1)
                }
            } else {
                finishActi(this@GdyLiveLinkActivity, 1)
            }
        } else if (id != null && id == R.id.title_right) {
            webFragment?.share()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The intent must carry a NewItem under "newItem", because the non-null cast throws if the
        // extra is absent.
        if (intent != null) newItem = intent.getSerializableExtra("newItem") as NewItem
        StatusBarUtils.setStatusBar(this, 0, true)
        // The method named afterLogin receives LoginAccountEntity events, and onDestroy undoes
        // this registration.
        EventBus.getDefault().register(this, "afterLogin", LoginAccountEntity::class.java)
    }

    override fun initView() {
        titleView.setTitle(newItem?.title)
        titleView.initLeftButton()
        findViewById<View>(R.id.title_left).setOnClickListener(this)
        titleView.initRightButton()
        val shareView: TextView = findView(R.id.title_right)
        shareView.visibility = View.VISIBLE
        shareView.setOnClickListener(this)
        // Only task items track learning progress
        if (newItem != null && newItem!!.task_id > 0)
            learnHelper = LearnHelper()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        if (newItem != null)
            // stopLearning needs the item, so it is skipped without one, and learnHelper itself is
            // null for items that are not tasks.
            learnHelper?.stopLearning(this, newItem!!)
    }

    override fun afterViewInit() {
        checkLoginAndLoad()
    }

    private fun checkLoginAndLoad() {
        // Without a login the activity only opens the login screen and waits, and loading resumes
        // through afterLogin.
        if (!AccountUtils.isLogin(this)) {
            ActivityUtils.startLoginActivity(this, LoginType.GDY_LOGIN)
            return
        }
        loadGdyToken()
    }

    private fun loadGdyToken() {
        loadingView.startLoading()
        // The token is requested for the current member and the item's url.
        CTMediaCloudRequest.getInstance().getGdyToken(AccountUtils.getMemberId(this), newItem?.url, String::class.java, object : CmsSubscriber<String>(this){
            override fun onSuccess(t: String?) {
                parseToken(t)
            }
            private fun parseToken(t: String?) {
                // The token sits at data.token.token, and each level is read null-safely, so a
                // missing key gives a null token instead of throwing.
                val jsonObject = JSON.parseObject(t)
                val dataObj: JSONObject? = jsonObject?.getJSONObject("data")
                val tokenObj: JSONObject? = dataObj?.getJSONObject("token")
                val token: String? = tokenObj?.getString("token")
                loadingView.stopLoading()
                showWebFragment(token)
                // Learning time starts counting only after the page has been added.
                learnHelper?.startLearn()
            }
            override fun onFailure(errStr: String?) {
                ToastUtils.show(this@GdyLiveLinkActivity.activity, errStr)
                loadingView.loadFailed()
            }
        })

    }

    private fun showWebFragment(token: String?) {
        // The live page authenticates through the token query parameter
        if (newItem != null) newItem!!.url = newItem!!.url + "&token=" + token
        webFragment = WebFragment()
        val bundle = Bundle()
        bundle.putSerializable("newItem", newItem)
        bundle.putString("url", newItem?.url)
        bundle.putString("title", newItem?.title)
        webFragment!!.arguments = bundle
        supportFragmentManager.beginTransaction()
                .add(R.id.container, webFragment!!)
                .commit()
    }

    // The event bus finds this method by its name, so the name must survive shrinking.
    @Keep
    fun afterLogin(loginEntity: LoginAccountEntity) {
        // If login fails or is cancelled, the activity closes, because the page cannot load
        // without a token.
        if (loginEntity.isSuccess)
            loadGdyToken()
        else
            finish()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Every touch-down counts as user activity for the learning tracker.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            learnHelper?.refreshLearning()
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onResume() {
        super.onResume()
        // Tracking follows visibility: it resumes here and pauses in onPause.
        learnHelper?.resumeLearning()
    }

    override fun onPause() {
        super.onPause()
        learnHelper?.pauseLearning()
    }
}
