/*
 * Room type converters that store KnxDataPointType as its Int value and turn stored Ints back into
 * the enum.
 */
package com.zaldemex.knx_home.model

import androidx.room.TypeConverter

class KnxObjectConverters {

    @TypeConverter
    fun toKnxDataPointType(value: Int): KnxDataPointType? {
        // An Int with no matching enum value yields null.
        return KnxDataPointType.values().find { it.value == value }
    }
    @TypeConverter
    fun fromKnxDataPointType(value: KnxDataPointType): Int {
        return value.value
    }
}
