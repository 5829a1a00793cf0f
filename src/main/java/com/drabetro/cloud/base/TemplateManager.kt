/*
 * Both values are read from resources on every call; nothing is cached.
 */
package com.drabetro.cloud.base

import android.content.Context
import com.cj.yun.huangmei.R

/**
 * The list template and theme colours, from the app's settings resources.
 */
object TemplateManager {
    @JvmStatic
    fun getTemplates(context: Context): Int = context.resources.getInteger(R.integer.templates)

    /**
     * ActivityUtils.getThemeColor reads the second entry of this array.
     */
    @JvmStatic
    fun getGradientThemeColor(context: Context): Array<String> =
        context.resources.getStringArray(R.array.gradient_theme_color)
}
