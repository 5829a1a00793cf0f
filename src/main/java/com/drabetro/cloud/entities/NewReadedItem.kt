package com.drabetro.cloud.entities

import com.cmstopcloud.librarys.sql.Table

/**
 * A row of newsReadedTable: a content id, or the url of an item that has none.
 */
@Table("newsReadedTable")
class NewReadedItem(var contentid: String? = null, var readed: Int = 0)
