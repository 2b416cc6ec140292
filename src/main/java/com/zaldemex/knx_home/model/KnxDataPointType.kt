/*
 * Lists the data point kinds, each with a fixed integer code; NONE uses -1.
 */
package com.zaldemex.knx_home.model

enum class KnxDataPointType(val value: Int) {
    NONE(-1),
    ONE_BIT_GENERIC_SWITCH(1),
    EIGHT_BIT_GENERIC_SLIDER_SCALING(2),
    SHUTTER(6),
    DISPLAY_ONE_BIT_GENERIC(3),
    DISPLAY_TEMPERATURE(4),
    DISPLAY_PERCENTAGE(5)
}
