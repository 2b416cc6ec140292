package com.zaldemex.knx_home.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * Room row for one object. id stays null until insert so the database assigns it; ga1–ga3 and
 * status_ga1–status_ga3 hold group addresses as strings, value1–value3 extra settings. Deleting a
 * group deletes its datapoints, so clearing the groups clears all stored data.
 */
@Entity(
    tableName = "dataPoints",
    foreignKeys = [ForeignKey(
        entity = Group::class, parentColumns = ["uid"], childColumns = ["parentGroupId"],
        onDelete = ForeignKey.CASCADE
    )]
)
data class KnxObject (
    @PrimaryKey(autoGenerate = true) var id: Int? = null,
    @ColumnInfo(name = "parentGroupId") var groupId: Int? = null,
    @ColumnInfo(name = "name") var name: String? = null,
    @ColumnInfo(name = "order") var order: Int? = 0,
    @ColumnInfo(name = "description") var description: String? = null,
    @ColumnInfo(name = "icon") var icon: String? = null,
    @ColumnInfo(name = "object_type") var objectType: KnxDataPointType = KnxDataPointType.NONE,
    @ColumnInfo(name = "ga1") var groupAddress1: String? = null,
    @ColumnInfo(name = "ga2") var groupAddress2: String? = null,
    @ColumnInfo(name = "ga3") var groupAddress3: String? = null,
    @ColumnInfo(name = "status_ga1") var groupStatusAddress1: String? = null,
    @ColumnInfo(name = "status_ga2") var groupStatusAddress2: String? = null,
    @ColumnInfo(name = "status_ga3") var groupStatusAddress3: String? = null,
    @ColumnInfo(name = "value1") var extraValue1: String? = null,
    @ColumnInfo(name = "value2") var extraValue2: String? = null,
    @ColumnInfo(name = "value3") var extraValue3: String? = null,
)
