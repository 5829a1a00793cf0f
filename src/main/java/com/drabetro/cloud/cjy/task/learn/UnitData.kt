/*
 * Wraps the list of units; the list is null until set.
 */
package com.drabetro.cloud.cjy.task.learn

class UnitData {
    var list: List<Unit>? = null
}
