/*
 * Sets up shared services once per process, before any activity starts: the image loader that
 * ImageDisplayUtils needs, and the server base URL.
 */
package com.drabetro.cloud.base

import android.app.Application
import com.cj.yun.huangmei.R
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration

class CloudApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this))
        CTMediaCloudRequest.getInstance().baseUrl = getString(R.string.server_address)
    }
}
