/*
 * Starts the sign-in and news detail screens, and reads the theme colour.
 */
package com.drabetro.cloud.base

import android.content.Context
import android.content.Intent
import android.graphics.Color
import com.drabetro.cloud.activities.LinkActivity
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.listener.LoginType
import com.drabetro.signin.SignInActivity

object ActivityUtils {
    fun startLoginActivity(context: Context, loginType: LoginType) {
        context.startActivity(Intent(context, SignInActivity::class.java).putExtra("loginType", loginType))
    }

    /**
     * The news detail is the item's page, titled with the item's title.
     */
    fun startNewsDetailActivity(context: Context, item: NewItem) {
        // LinkActivity hands these extras to its WebFragment; NewItem is Serializable, so the
        // whole item fits in the intent.
        context.startActivity(
            Intent(context, LinkActivity::class.java)
                .putExtra("url", item.url).putExtra("title", item.title).putExtra("newItem", item)
        )
    }

    /**
     * Reads the second entry of the gradient array, so the array needs at least two colour strings
     * that Color.parseColor accepts.
     */
    fun getThemeColor(context: Context): Int = Color.parseColor(TemplateManager.getGradientThemeColor(context)[1])
}
