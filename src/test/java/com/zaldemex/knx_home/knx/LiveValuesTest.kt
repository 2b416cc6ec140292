/*
 * Checks that the rows of a group page show values read from the bus at start, follow later group
 * writes on the bus, and read their values again after the link drops and returns. It ends by
 * checking that leaving the page removes every KNXHandler from KnxConnection's listeners.
 */
package com.zaldemex.knx_home.knx

import com.zaldemex.knx_home.R
import com.zaldemex.knx_home.openSettings
import com.zaldemex.knx_home.knx.handler.KNXHandler
import com.zaldemex.knx_home.model.KnxDataPointType
import com.zaldemex.knx_home.model.KnxObject
import com.zaldemex.knx_home.ui.main.MainActivity
import com.zaldemex.knx_home.waitFor
import knxip.KnxIpInterfaceStandIn
import kotlin.math.abs
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LiveValuesTest : StandInTest() {

    /** Bus values: switch on, slider 0x40 (25.1 %), shutter 0x66 (40 %), 0x0c31 (21.46 °C), 0x80 (50.2 %), 1. */
    private fun busWithValues(port: Int = 0) = standIn(port).apply {
        groupWrite("2/1/1", byteArrayOf(1), true)
        groupWrite("2/1/2", byteArrayOf(0x40), false)
        groupWrite("2/1/3", byteArrayOf(0x66), false)
        groupWrite("2/1/4", byteArrayOf(0x0c, 0x31), false)
        groupWrite("2/1/5", byteArrayOf(0x80.toByte()), false)
        groupWrite("2/1/6", byteArrayOf(1), true)
    }

    /**
     * All six rows must match in the same round; the slider is compared within 0.1 because its
     * value is a float scaled from one byte.
     */
    private fun shows(activity: MainActivity, on: Boolean, slider: Float, shutter: String, temperature: String, percentage: String, state: String) =
        waitFor("the rows to show $on, $slider, $shutter, $temperature, $percentage, $state") {
            val switch = row(activity, "Light")
            switch.dpType1BitSwitchToggleGroup.checkedButtonId == (if (on) switch.dpType1BitSwitchOn else switch.dpType1BitSwitchOff).id &&
                abs(row(activity, "Dimmer").slider.value - slider) < 0.1 &&
                row(activity, "Blind").shutterPercentage.text == shutter &&
                row(activity, "Inside").dpTypeText.text == temperature &&
                row(activity, "Humidity").dpTypeText.text == percentage &&
                row(activity, "Window").dpTypeText.text == state
        }

    @Test
    fun rowsShowReadValuesFollowBusWritesAndAreReadAgainAfterReconnect() {
        val bus: KnxIpInterfaceStandIn = busWithValues()
        val activity = launch()
        // The group is stored after launch, so the rows appear only when the page gets Room's
        // update.
        putGroup(
            KnxObject(name = "Inside", objectType = KnxDataPointType.DISPLAY_TEMPERATURE, groupStatusAddress1 = "2/1/4"),
            KnxObject(name = "Humidity", objectType = KnxDataPointType.DISPLAY_PERCENTAGE, groupStatusAddress1 = "2/1/5"),
            KnxObject(name = "Window", objectType = KnxDataPointType.DISPLAY_ONE_BIT_GENERIC, groupStatusAddress1 = "2/1/6",
                extraValue1 = "Open", extraValue2 = "Closed"),
            KnxObject(name = "Light", objectType = KnxDataPointType.ONE_BIT_GENERIC_SWITCH, groupAddress1 = "1/1/1", groupStatusAddress1 = "2/1/1"),
            KnxObject(name = "Dimmer", objectType = KnxDataPointType.EIGHT_BIT_GENERIC_SLIDER_SCALING, groupAddress1 = "1/1/2", groupStatusAddress1 = "2/1/2"),
            KnxObject(name = "Blind", objectType = KnxDataPointType.SHUTTER, groupAddress1 = "1/1/3", groupAddress2 = "1/1/4", groupStatusAddress1 = "2/1/3"),
        )
        // The expected text fixes the display formats: 21.46 °C is shown with one decimal as 21.5,
        // and 50.2 % with two decimals as 50.20.
        shows(activity, true, 25.1f, "40%", "21.5 °C", "50.20 %", "Open")

        bus.groupWrite("2/1/1", byteArrayOf(0), true)
        bus.groupWrite("2/1/2", byteArrayOf(0xcc.toByte()), false) // 80 %
        bus.groupWrite("2/1/3", byteArrayOf(0x33), false) // 20 %
        bus.groupWrite("2/1/4", byteArrayOf(0x07, 0xd0.toByte()), false) // 20.00 °C
        // 0x19 is 25, and 25 × 100 / 255 = 9.80.
        bus.groupWrite("2/1/5", byteArrayOf(0x19), false) // 9.8 %
        bus.groupWrite("2/1/6", byteArrayOf(0), true)
        shows(activity, false, 80f, "20%", "20.0 °C", "9.80 %", "Closed")

        // the interface restarts with the first values; the rows read them once the link is back
        bus.close()
        // Waiting for red makes the app see the loss; since the rows last showed the second set,
        // the first set shown next must come from new reads.
        waitForDot(activity, R.color.red, "the link lost")
        busWithValues(bus.endpoint().port)
        shows(activity, true, 25.1f, "40%", "21.5 °C", "50.20 %", "Open")

        // leaving the home screen unregisters the rows' handlers from the app-wide connection
        openSettings(activity)
        // groupAddressListeners is private, so it is read by reflection from the KnxConnection
        // object.
        val listeners = KnxConnection::class.java.getDeclaredField("groupAddressListeners")
            .apply { isAccessible = true }.get(KnxConnection) as Set<*>
        assertTrue(listeners.none { it is KNXHandler })
    }
}
