/*
 * A plain holder whose only field is the member's unit name.
 */
package com.drabetro.cloud.entities

/**
 * The member's integral details; the app reads the unit the member belongs to.
 */
class GoodsDetailEntityData {
    var unit_name: String? = null
}
