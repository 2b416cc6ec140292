/*
 * Holds a group address's name, its address and its data point type, all as text.
 */
package com.zaldemex.knx_home.model

data class KnxGroupAddress(
    var name: String = "",
    var address: String = "",
    var dataPointType: String = ""
)
