package com.zaldemex.knx_home.model

/**
 * defines a group with one or more knx objects
 */
data class Group(
    var id: Int? = null,
    var name: String? = null,
    var description: String? = null,
    var icon: String? = null,
    var order: Int? = 0
) {
}
