/*
 * Serializable, so a whole item can travel in an intent extra, as the news detail screen receives
 * it.
 */
package com.drabetro.cloud.entities

import java.io.Serializable

/**
 * A news or module item; a module's children are in items or contents.
 */
class NewItem : Serializable {
    var contentid: String? = null
    var appid: Int = 0
    var siteid: String? = null
    var task_id: Int = 0
    var title: String? = null
    var name: String? = null
    var url: String? = null
    var thumb: String? = null
    var icon: String? = null
    var iconcolor: String? = null
    var published: String? = null
    var direct_style: String? = null
    var isBottomVisible: Boolean = false
    /**
     * Gives the Java setter of this Int flag the name setIsReaded.
     */
    @set:JvmName("setIsReaded")
    var isReaded: Int = 0
    var items: List<NewItem>? = null
    var contents: List<NewItem>? = null
}
