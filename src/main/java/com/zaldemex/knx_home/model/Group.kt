package com.zaldemex.knx_home.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * defines a group with one or more knx objects
 */
@Entity(tableName = "groups")
data class Group(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "uid") var id: Int? = null,
    var name: String? = null,
    var description: String? = null,
    var icon: String? = null,
    var order: Int? = 0,
    var isExpanded: Boolean? = false,
    var hideInApp: Boolean? = false
) {
}
