/*
 * Taps the controls of switch, slider and shutter rows and waits until the KnxIpInterfaceStandIn
 * holds the expected bytes. On and off write 1 and 0, the slider writes its percentage scaled to a
 * byte, and shutter up and down write 0 and 1 to the first address while stop writes 0 to the
 * second.
 */
package com.zaldemex.knx_home.knx

import android.os.SystemClock
import android.view.MotionEvent
import com.zaldemex.knx_home.R
import com.zaldemex.knx_home.model.KnxDataPointType
import com.zaldemex.knx_home.model.KnxObject
import com.zaldemex.knx_home.waitFor
import kotlin.math.roundToInt
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WriteValuesTest : StandInTest() {

    @Test
    fun switchSliderAndShutterRowsWriteGroupValuesOfTheirTypes() {
        val standIn = standIn()
        val activity = launch()
        putGroup(
            KnxObject(name = "Light", objectType = KnxDataPointType.ONE_BIT_GENERIC_SWITCH, groupAddress1 = "1/1/1"),
            KnxObject(name = "Dimmer", objectType = KnxDataPointType.EIGHT_BIT_GENERIC_SLIDER_SCALING, groupAddress1 = "1/1/2"),
            KnxObject(name = "Blind", objectType = KnxDataPointType.SHUTTER, groupAddress1 = "1/1/3", groupAddress2 = "1/1/4"),
        )
        waitForDot(activity, R.color.material_green_900, "connected")
        // Bytes are masked to 0..255 so a value above 127 compares equal to its unsigned int, e.g.
        // byte -64 to 192.
        fun written(address: String, vararg data: Int) =
            waitFor("$address = ${data.toList()}") { standIn.value(address)?.map { it.toInt() and 0xff } == data.toList() }

        val light = row(activity, "Light")
        light.dpType1BitSwitchOn.performClick()
        written("1/1/1", 1)
        light.dpType1BitSwitchOff.performClick()
        written("1/1/1", 0)

        // a tap at three quarters of the track is a touch that ends there; the release sends the value
        val slider = row(activity, "Dimmer").slider
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val time = SystemClock.uptimeMillis()
            slider.dispatchTouchEvent(MotionEvent.obtain(time, time, action, slider.width * 0.75f, slider.height / 2f, 0))
        }
        // Expected from slider.value, as the value that a tap at 0.75 of the width gives depends
        // on the slider's track; 75 would give 75 × 255 / 100 = 191.25, rounded to 191.
        written("1/1/2", (slider.value * 255 / 100).roundToInt())

        val blind = row(activity, "Blind")
        blind.shuttersUp.performClick()
        written("1/1/3", 0)
        blind.shuttersDown.performClick()
        written("1/1/3", 1)
        blind.shuttersStop.performClick()
        written("1/1/4", 0)
    }
}
