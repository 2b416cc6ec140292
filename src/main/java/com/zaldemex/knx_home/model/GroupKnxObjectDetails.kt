package com.zaldemex.knx_home.model

/**
 * defines a reference between a group and its knx objects
 */
data class GroupKnxObjectDetails(
    val group: Group,
    val knxObjects: List<KnxObject>
)
