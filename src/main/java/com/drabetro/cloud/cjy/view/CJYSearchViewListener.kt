/*
 * Callbacks a search view uses to report searches and cancelling.
 */
package com.drabetro.cloud.cjy.view

/**
 * Told by CJYSearchView of a search for a trimmed, non-empty key, and of its cancel button.
 */
interface CJYSearchViewListener {
    fun cancelSearch()

    fun notifySearch(key: String)
}
