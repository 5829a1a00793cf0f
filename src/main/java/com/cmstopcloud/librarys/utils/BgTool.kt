package com.cmstopcloud.librarys.utils

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView

/**
 * Styles a TextView as an icon: iconRes is a string resource set as the text, colorRes a colour
 * resource, and the typeface switches between default and default bold.
 */
object BgTool {
    /**
     * Shows the icon glyph of iconRes in the colour of colorRes, bold when bold is set.
     */
    fun setTextColorAndIcon(context: Context, textView: TextView, iconRes: Int, colorRes: Int, bold: Boolean) {
        textView.setText(iconRes)
        textView.setTextColor(context.getColor(colorRes))
        textView.typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }
}
