package com.zaldemex.knx_home.model

import androidx.room.Embedded
import androidx.room.Relation

/**
 * defines a reference between a group and its knx objects
 */
data class GroupKnxObjectDetails(
    @Embedded val group: Group,
    @Relation(parentColumn = "uid", entityColumn = "parentGroupId")
    val knxObjects: List<KnxObject>
)
