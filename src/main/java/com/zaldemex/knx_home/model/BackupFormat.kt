/*
 * Holds a backup's version number, creation text and groups, each with its KNX objects.
 */
package com.zaldemex.knx_home.model

data class BackupFormat(
    var version: Int,
    var created: String,
    var groups: List<GroupKnxObjectDetails>
)
