/*
 * Sets up a web view when it is built; @JvmOverloads also gives Java callers a constructor that
 * takes only a context.
 */
package com.drabetro.cloud.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * A web view with JavaScript on that opens links in itself.
 */
class CmsWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    init {
        settings.javaScriptEnabled = true
        // With a client set, clicked links load in this view instead of going to another app.
        webViewClient = WebViewClient()
    }
}
