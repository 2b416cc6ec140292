/*
 * Holds one monitored telegram: source and destination addresses, service code (-1 unless set) and
 * payload bytes.
 */
package com.zaldemex.knx_home.model

data class GroupMonitorEvent(
    val sourceAddress: String? = null,
    val destinationAddress: String? = null,
    val svcCode: Int = -1,
    val data: ByteArray? = null
)
