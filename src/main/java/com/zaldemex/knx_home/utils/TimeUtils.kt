/*
 * Counts local hours 0–7 and 18–23 as night.
 */
package com.zaldemex.knx_home.utils

import java.util.Calendar

fun isNight() : Boolean {
    Calendar.getInstance().get(Calendar.HOUR_OF_DAY).apply {
        return this <= 7 || this >= 18
    }
}
