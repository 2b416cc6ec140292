/*
 * Pairs one KNX data point type with its display text.
 */
package com.zaldemex.knx_home.model

data class DataPointDescriptionType(
    val datapointType: KnxDataPointType,
    val description: String
)
