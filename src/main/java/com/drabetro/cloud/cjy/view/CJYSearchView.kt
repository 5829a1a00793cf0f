/*
 * Wraps a search input with a clear button and a cancel button, and reports search and cancel
 * events to one CJYSearchViewListener. Text changes show the clear button only while the trimmed
 * text is not blank, and focus changes show or hide the cancel button. The keyboard search action
 * sends the trimmed text onward. Cancelling clears the text and focus before notifying, so the
 * watcher and focus callbacks reset both buttons first.
 */
package com.drabetro.cloud.cjy.view

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout
import android.widget.TextView
import com.cj.yun.huangmei.R
import com.drabetro.cloud.base.BaseFragmentActivity
import com.cmstopcloud.librarys.utils.BgTool
import com.cmstopcloud.librarys.utils.ToastUtils
import kotlinx.android.synthetic.main.cjy_search_view.view.*

class CJYSearchView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : RelativeLayout(context, attributeSet, defStyle), TextWatcher,
    View.OnClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener {

    // Only one listener is kept; until setCJYSearchViewListener is called, search and cancel
    // events go nowhere.
    private var listener: CJYSearchViewListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.cjy_search_view, this)
        cancelView.setOnClickListener(this)
        BgTool.setTextColorAndIcon(context, searchIconView, R.string.text_icon_search, R.color.color_999999, true)
        cleanView.setOnClickListener(this)
        BgTool.setTextColorAndIcon(context, cleanView, R.string.text_icon_clear, R.color.color_19000000, true)
        searchETView.addTextChangedListener(this)
        searchETView.setOnEditorActionListener(this)
        searchETView.onFocusChangeListener = this
    }

    override fun onClick(v: View?) {
        when (v) {
            cancelView -> cancelSearch()
            // Clearing fires onTextChanged, which hides the clear button again.
            cleanView -> searchETView.setText("")
        }
    }

    private fun cancelSearch() {
        searchETView.setText("")
        // Dropping focus runs onFocusChange, which hides the cancel button before the listener
        // hears about the cancel.
        searchETView.clearFocus()
        hideKeyboard()
        listener?.cancelSearch()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val content = searchETView.text.toString().trim()
        // Reads the field's whole text rather than s and trims it, so spaces alone count as empty.
        cleanView.visibility = if (TextUtils.isEmpty(content)) View.GONE else View.VISIBLE
    }

    override fun afterTextChanged(s: Editable?) {

    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val content = searchETView.text.toString().trim()
            if (TextUtils.isEmpty(content)) {
                ToastUtils.show(context, context.resources.getString(R.string.input_search_content))
                // Returning false leaves the action to the editor's default handling.
                return false
            }
            hideKeyboard()
            notifySearch(content)
            return true
        }
        return false
    }

    private fun notifySearch(content: String) {
        // The cancel button is forced visible after a search regardless of focus, until a later
        // focus loss hides it.
        cancelView.visibility = View.VISIBLE
        listener?.notifySearch(content)
    }

    private fun hideKeyboard() {
        // Only a context that is itself a BaseFragmentActivity can close the keyboard; any other
        // context, including a wrapper around one, leaves the keyboard as is.
        if (context is BaseFragmentActivity) {
            (context as BaseFragmentActivity).closeKeyboard()
        }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        cancelView.visibility = if (hasFocus) View.VISIBLE else View.GONE
    }

    fun setCJYSearchViewListener(listener: CJYSearchViewListener) {
        this.listener = listener
    }
}
