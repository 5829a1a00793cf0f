/*
 * "More" opens the module's own item on the news detail screen, with its url and title.
 */
package com.drabetro.cloud.views

import android.content.Context
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.entities.NewItem

/**
 * A module header's "more" action.
 */
object ModuleHeaderView {
    fun openMore(context: Context, newItem: NewItem) {
        ActivityUtils.startNewsDetailActivity(context, newItem)
    }
}
