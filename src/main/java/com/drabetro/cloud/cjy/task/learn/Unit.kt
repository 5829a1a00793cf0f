/*
 * A plain holder of a unit's id, name and check flag.
 */
package com.drabetro.cloud.cjy.task.learn

/**
 * A unit that a member may join; check marks the member's unit.
 */
class Unit {
    var id: String? = null
    var name: String? = null
    var check: Boolean = false
}
