/*
 * Builds a list that pairs six KNX data point types with text labels read from the app's string
 * resources. The list comes out in a fixed order: the three display types first, then switch,
 * slider and shutter.
 */
package com.zaldemex.knx_home.model

import android.content.Context
import com.zaldemex.knx_home.R

object DataPointDescriptionTypes {
    /**
     * Each call creates a new mutable list, so a caller may edit the list it gets without changing
     * what other callers receive.
     */
    fun getTypes(context: Context): MutableList<DataPointDescriptionType> {
        // The list order differs from the enum's numeric codes (3 to 5 come before 1, 2 and 6),
        // and NONE is left out.
        val types = mutableListOf(
            DataPointDescriptionType(
                KnxDataPointType.DISPLAY_ONE_BIT_GENERIC,
                context.getString(R.string.dp_type_display_1_bit)
            ),
            DataPointDescriptionType(
                KnxDataPointType.DISPLAY_TEMPERATURE,
                context.getString(R.string.dp_type_display_temperature)
            ),
            DataPointDescriptionType(
                KnxDataPointType.DISPLAY_PERCENTAGE,
                context.getString(R.string.dp_type_display_percentage)
            ),
            DataPointDescriptionType(
                KnxDataPointType.ONE_BIT_GENERIC_SWITCH,
                context.getString(R.string.dp_type_1_bit_switch)
            ),
            DataPointDescriptionType(
                KnxDataPointType.EIGHT_BIT_GENERIC_SLIDER_SCALING,
                context.getString(R.string.dp_type_8_bit_slider)
            ),
            DataPointDescriptionType(
                KnxDataPointType.SHUTTER,
                context.getString(R.string.dp_type_shutter)
            )
        )
        return types
    }
}
