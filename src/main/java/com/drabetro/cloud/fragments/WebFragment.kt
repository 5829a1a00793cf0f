/*
 * Shows a web page in a CmsWebView built in code, and shares its address through the system
 * chooser.
 */
package com.drabetro.cloud.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.drabetro.cloud.webview.CmsWebView

/**
 * Shows the "url" argument; share sends the "title" argument and the url.
 */
class WebFragment : Fragment() {
    var webView: CmsWebView? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = CmsWebView(inflater.context)
        webView = view
        // With no "url" argument the view loads a blank page.
        view.loadUrl(arguments?.getString("url") ?: "about:blank")
        return view
    }

    override fun onDestroyView() {
        // Dropping the reference lets the destroyed view be freed while the fragment lives on.
        webView = null
        super.onDestroyView()
    }

    /**
     * The member's token is left out of the shared link.
     */
    fun share() {
        // Cuts from the first "&token=" onwards: "a?id=1&token=x" becomes "a?id=1", and a url
        // without it is kept whole.
        val url = arguments?.getString("url")?.substringBefore("&token=")
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, arguments?.getString("title"))
            .putExtra(Intent.EXTRA_TEXT, url)
        startActivity(Intent.createChooser(intent, arguments?.getString("title")))
    }
}
