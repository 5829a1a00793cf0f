/*
 * Builds Universal Image Loader display options in which one placeholder image stands for loading,
 * an empty url and failure.
 */
package com.drabetro.cloud.base

import com.cj.yun.huangmei.R
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer

object ImageOptionsUtils {
    /**
     * The placeholder shows while loading, for an empty url and on failure.
     */
    fun getOptions(placeholder: Int): DisplayImageOptions = builder(placeholder).build()

    /**
     * List images: the loading placeholder and corners rounded by cornerRadius pixels.
     */
    fun getListOptions(cornerRadius: Int): DisplayImageOptions =
        builder(R.drawable.icon_load).displayer(RoundedBitmapDisplayer(cornerRadius)).build()

    /**
     * Both kinds of options cache in memory and on disk, so an image shown again need not be
     * fetched again.
     */
    private fun builder(placeholder: Int) = DisplayImageOptions.Builder()
        .showImageOnLoading(placeholder).showImageForEmptyUri(placeholder).showImageOnFail(placeholder)
        .cacheInMemory(true).cacheOnDisk(true)
}
