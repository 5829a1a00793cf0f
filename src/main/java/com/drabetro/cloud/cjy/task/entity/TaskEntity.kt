/*
 * A task's icon, name, growth text and whether it is accomplished.
 */
package com.drabetro.cloud.cjy.task.entity

class TaskEntity {
    var icon: String? = null
    var name: String? = null
    var growth: String = ""
    var isAccomplished: Boolean = false
}
