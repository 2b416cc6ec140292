/*
 * A tree node: each range holds nested sub-ranges and its own group addresses.
 */
package com.zaldemex.knx_home.model

data class KnxGroupRange(
    var name: String = "",
    var address: Int = 0,
    var subGroups: MutableList<KnxGroupRange> = mutableListOf(),
    var groupAddresses: MutableList<KnxGroupAddress> = mutableListOf(),
)
