/*
 * Measures how long a user is actively learning and reports it for points. startLearn posts a
 * runnable that ticks once a second on the handler and adds one second to learnTime while learning
 * is true. refreshLearning records touches, and pause and resume toggle the flag. stopLearning
 * ends the ticking and submits learnTime if there is an item and a logged-in member. The
 * companion's syncAccountUnit reports the cached account unit and then refreshes it from the
 * server.
 */
package com.drabetro.cloud.cjy.task.learn

import android.content.Context
import android.os.Handler
import android.text.TextUtils

import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.entities.GoodsDetailEntityData
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.utils.LogUtil
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber

class LearnHelper {
    val tag="LearnHelper"
    private var maxIdleMillis: Long = 60 * 1000
    private var touchTime: Long = 0
    private var learnTime: Long = 0
    private var learning: Boolean = false
    private val handler: Handler = Handler()
    // Counts one second of learning time while the last touch is within the idle limit
    private val learnRunnable: Runnable = object :Runnable{
        override fun run() {
            val now = System.currentTimeMillis()
            val time = now - touchTime
            LogUtil.log(tag,"runnable : time:$time,learnTime:$learnTime")
            if (learning) {
                // Once false, learning stays false on later ticks until startLearn,
                // refreshLearning or resumeLearning sets it true. Example: with a touch at t, the
                // tick at t+59s keeps counting, but at t+60s time is 60000, which is not below the
                // limit.
                learning = time < maxIdleMillis
            }
            if (learning) {
                learnTime++
            }
            LogUtil.log(tag,"runnable : learnTime:$learnTime")
            handler.postDelayed(this, 1000)
        }
    }

    fun startLearn() {
        learning = true
        touchTime = System.currentTimeMillis()
        // Removing first means a repeated start never runs two loops that would count each second
        // twice.
        handler.removeCallbacks(learnRunnable)
        handler.post(learnRunnable)
        LogUtil.log(tag,"startLearn : touchTime:$touchTime")
    }

    fun refreshLearning() {
        learning = true
        touchTime = System.currentTimeMillis()
        LogUtil.log(tag,"learning : touchTime:$touchTime")
    }
    fun pauseLearning() {
        learning = false
        LogUtil.log(tag,"pauseLearn : learning:$learning")
    }

    /**
     * touchTime is not refreshed here, so after a pause longer than maxIdleMillis the next tick
     * turns learning off again.
     */
    fun resumeLearning() {
        learning = true
        LogUtil.log(tag,"resumeLearn : learning:$learning")
    }

    fun stopLearning(context: Context, newItem: NewItem?) {
        LogUtil.log(tag,"stopLearn : newItem:$newItem")
        learning = false
        handler.removeCallbacks(learnRunnable)
        if (newItem == null) {
            return
        }
        submitLearnIntegral(context, newItem)
    }

    private fun submitLearnIntegral(context: Context, newItem: NewItem) {
        if (!AccountUtils.isLogin(context)) {
            return
        }
        // learnTime counts seconds, so it is sent times 1000; for example, 90 ticks send 90000.
        CTMediaCloudRequest.getInstance().memberEarnIntegral(
            "SYS_LEARNING",
            AccountUtils.getMemberId(context),
            newItem.task_id, newItem.contentid, newItem.appid, newItem.siteid, learnTime * 1000
        )
    }
    companion object {
        fun syncAccountUnit(context: Context, subscriber: CmsSubscriber<String>?) {
            if (!AccountUtils.isLogin(context)) {
                return
            }

            val accountUnit = AccountUtils.getAccountUnit(context)
            // The cached unit is delivered before the request. The subscriber can then get
            // onSuccess twice, or onFailure after an earlier onSuccess.
            if (!TextUtils.isEmpty(accountUnit) && subscriber != null) {
                subscriber.onSuccess(accountUnit)
            }

            CTMediaCloudRequest.getInstance().requestMemberIntegral(
                AccountUtils.getMemberId(context), GoodsDetailEntityData::class.java,
                object : CmsSubscriber<GoodsDetailEntityData>(context) {
                    override fun onSuccess(data: GoodsDetailEntityData) {
                        val name = data.unit_name
                        AccountUtils.setAccountUnit(context, name)
                        subscriber?.onSuccess(name)
                    }

                    override fun onFailure(error: String) {
                        subscriber?.onFailure(error)
                    }
                })
        }
    }
}
