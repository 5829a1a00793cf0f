/*
 * Every public call goes through request, which runs post and then parse on a shared cached thread
 * pool, wraps the outcome in a Result and hands it to the subscriber through a main-looper
 * Handler. One eager instance serves the whole app, so baseUrl must be set before the first call.
 * If it is not set, the lateinit access throws inside the try and arrives as an ordinary failure.
 */
package com.drabetro.ctmediacloud

import android.os.Handler
import android.os.Looper
import com.alibaba.fastjson.JSON
import com.drabetro.ctmediacloud.base.CmsSubscriber
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.Executors

/**
 * The app server's calls. Each posts its parameters as a form to baseUrl + path off the main
 * thread. The server answers {"state": true, "data": ...} or {"state": false, "message": ...};
 * String results get the whole answer, other classes the parsed "data". The result or the error
 * reaches the subscriber on the main thread.
 */
class CTMediaCloudRequest private constructor() {
    lateinit var baseUrl: String
    private val executor = Executors.newCachedThreadPool()

    fun getGdyToken(memberId: String?, url: String?, clazz: Class<String>, subscriber: CmsSubscriber<String>) {
        request("gdy/token", mapOf("memberid" to memberId, "url" to url), clazz, subscriber)
    }

    /**
     * Reports learning time in milliseconds; nothing waits for the answer.
     */
    fun memberEarnIntegral(type: String, memberId: String?, taskId: Int, contentId: String?, appId: Int, siteId: String?, time: Long) {
        val params = mapOf(
            "type" to type, "memberid" to memberId, "task_id" to taskId, "contentid" to contentId,
            "appid" to appId, "siteid" to siteId, "time" to time
        )
        // A null subscriber makes request drop the result, so a failed report goes unseen.
        request("member/earn", params, String::class.java, null)
    }

    fun <T> requestMemberIntegral(memberId: String?, clazz: Class<T>, subscriber: CmsSubscriber<T>) {
        request("member/integral", mapOf("memberid" to memberId), clazz, subscriber)
    }

    fun <T> memberUnit(memberId: String?, clazz: Class<T>, subscriber: CmsSubscriber<T>) {
        request("member/units", mapOf("memberid" to memberId), clazz, subscriber)
    }

    fun <T> memberUnitJoin(memberId: String?, unitId: String?, clazz: Class<T>, subscriber: CmsSubscriber<T>) {
        request("member/unit/join", mapOf("memberid" to memberId, "unitid" to unitId), clazz, subscriber)
    }

    private fun <T> request(path: String, params: Map<String, Any?>, clazz: Class<T>, subscriber: CmsSubscriber<T>?) {
        executor.execute {
            // Any exception from connecting, reading or parsing becomes a failure instead of
            // escaping the pool thread.
            val result = try {
                Result.success(parse(post(path, params), clazz))
            } catch (e: Exception) {
                Result.failure(e)
            }
            if (subscriber != null) {
                Handler(Looper.getMainLooper()).post {
                    // A failure without a message falls back to toString: an answer with state
                    // false and no message throws IOException(null), so the subscriber gets the
                    // exception's class name.
                    result.fold({ subscriber.onSuccess(it) }, { subscriber.onFailure(it.message ?: it.toString()) })
                }
            }
        }
    }

    private fun post(path: String, params: Map<String, Any?>): String {
        // Null values are dropped instead of sent, so memberUnit(null) posts no memberid field at
        // all; keys are sent unencoded.
        val form = params.filterValues { it != null }.entries
            .joinToString("&") { it.key + "=" + URLEncoder.encode(it.value.toString(), "UTF-8") }
        val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            connection.outputStream.use { it.write(form.toByteArray()) }
            // Error statuses read the error stream, so a 4xx or 5xx answer that carries the state
            // and message JSON is still parsed.
            val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
            return stream.bufferedReader().use { it.readText() }
        } finally {
            connection.disconnect()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> parse(body: String, clazz: Class<T>): T {
        val json = JSON.parseObject(body) ?: throw IOException("empty answer")
        // A missing state counts as false, so any answer without state true fails.
        if (!json.getBooleanValue("state")) {
            throw IOException(json.getString("message"))
        }
        // For String results the whole body is returned, so a data value of abc arrives as the
        // full JSON text, not as abc.
        return if (clazz == String::class.java) body as T else json.getObject("data", clazz)
    }

    companion object {
        private val instance = CTMediaCloudRequest()

        @JvmStatic
        fun getInstance(): CTMediaCloudRequest = instance
    }
}
