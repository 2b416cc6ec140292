/*
 * Checks where the datapoint dialog stores each type's fields, and which controls each type's row
 * shows. The first test creates four datapoints one after another through a local save helper. The
 * helper opens the dialog from the group page, picks the type, names the datapoint after that
 * type, fills the type's own fields, and then reads back the row Room stored. The second test
 * seeds three rows of different types and checks which control layouts are visible in each row.
 */
package com.zaldemex.knx_home.ui.fragments.home.group_edit_datapoint_dialog

import android.view.View
import com.zaldemex.knx_home.MainActivityTest
import com.zaldemex.knx_home.R
import com.zaldemex.knx_home.model.KnxDataPointType
import com.zaldemex.knx_home.model.KnxObject
import com.zaldemex.knx_home.ui.fragments.home.chooseType
import com.zaldemex.knx_home.ui.fragments.home.click
import com.zaldemex.knx_home.ui.fragments.home.datapointDialog
import com.zaldemex.knx_home.ui.fragments.home.groupPage
import com.zaldemex.knx_home.ui.fragments.home.groupsDao
import com.zaldemex.knx_home.ui.fragments.home.launchWithGroup
import com.zaldemex.knx_home.ui.fragments.home.row
import com.zaldemex.knx_home.ui.fragments.home.text
import com.zaldemex.knx_home.ui.fragments.home.type
import com.zaldemex.knx_home.ui.fragments.home.watched
import com.zaldemex.knx_home.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DatapointRulesTest : MainActivityTest() {

    @Test
    fun storesAddressesWhereEachTypeKeepsThemAndFirstDatapointGetsOrderOne() {
        val activity = launchWithGroup("Living")
        val stored = activity.groupsDao.getGroupWithDataPoints(1).watched()
        // save depends on stored being watched, so that its value follows each insert. Finding the
        // saved row by name works because each type is used only once in this test.
        fun save(type: KnxDataPointType, fill: View.() -> Unit): KnxObject {
            activity.groupPage.requireView().click(R.id.btnCreateDataPoint)
            val dialog = activity.datapointDialog().requireView()
            dialog.chooseType(type)
            dialog.type(R.id.textDatapointName, type.name)
            dialog.fill()
            dialog.click(R.id.btnPositive)
            waitFor("$type saved") { stored.value?.knxObjects?.any { it.name == type.name } == true }
            return stored.value!!.knxObjects.first { it.name == type.name }
        }

        val shutter = save(KnxDataPointType.SHUTTER) {
            type(R.id.shutters_updown, "4/0/1"); type(R.id.shutters_stop, "4/0/2"); type(R.id.shutters_status_position, "4/0/3")
        }
        // The shutter is the first datapoint in an empty group, so it gets order 1. Its up/down,
        // stop and position fields land in groupAddress1, groupAddress2 and groupStatusAddress1.
        assertEquals(listOf(1, "4/0/1", "4/0/2", "4/0/3"),
            listOf(shutter.order, shutter.groupAddress1, shutter.groupAddress2, shutter.groupStatusAddress1))
        val display = save(KnxDataPointType.DISPLAY_ONE_BIT_GENERIC) {
            type(R.id.textDatapointGroupAddress, "5/0/1"); type(R.id.dp_type_1_bit_switch_text_on, "Open")
        }
        // For the one-bit display, the typed group address is expected in groupStatusAddress1
        // while groupAddress1 stays null. Its on text goes to extraValue1.
        assertEquals(listOf(null, "5/0/1", "Open"), listOf(display.groupAddress1, display.groupStatusAddress1, display.extraValue1))
        val switch = save(KnxDataPointType.ONE_BIT_GENERIC_SWITCH) {
            type(R.id.textDatapointGroupAddress, "6/0/1"); type(R.id.dp_type_1_bit_switch_text_on, "Go")
            // The status checkbox is ticked before the status address is typed. The saved switch
            // then holds both addresses plus the on and off texts in extraValue1 and extraValue2.
            type(R.id.dp_type_1_bit_switch_text_off, "Stay"); click(R.id.ga_status_checkbox)
            type(R.id.textDatapointStatusGroupAddress, "6/0/2")
        }
        assertEquals(listOf("6/0/1", "6/0/2", "Go", "Stay"),
            listOf(switch.groupAddress1, switch.groupStatusAddress1, switch.extraValue1, switch.extraValue2))
        val slider = save(KnxDataPointType.EIGHT_BIT_GENERIC_SLIDER_SCALING) {
            type(R.id.textDatapointGroupAddress, "7/0/1"); type(R.id.textDatapointStatusGroupAddress, "7/0/2")
        }
        // The slider is the fourth save, so its order is 4. The status address typed for it is
        // expected not to be stored.
        assertEquals(listOf(4, "7/0/1", null), listOf(slider.order, slider.groupAddress1, slider.groupStatusAddress1))
    }

    @Test
    fun rowsShowControlsOfEachType() {
        val activity = launchWithGroup("Living",
            KnxObject(name = "Switch", order = 1, objectType = KnxDataPointType.ONE_BIT_GENERIC_SWITCH, groupAddress1 = "1/0/1"),
            KnxObject(name = "Slider", order = 2, objectType = KnxDataPointType.EIGHT_BIT_GENERIC_SLIDER_SCALING, groupAddress1 = "1/0/2"),
            KnxObject(name = "Shutter", order = 3, objectType = KnxDataPointType.SHUTTER, groupAddress1 = "1/0/3"))
        waitFor("rows") { activity.groupPage.mAdapter.currentList.size == 3 }
        // shown lists which of the four type layouts are visible in a row. Each equality assertion
        // therefore also checks that the other three layouts are hidden.
        fun shown(position: Int) = listOf(R.id.layout_dp_type_1_bit_switch, R.id.layout_8_bit_slider, R.id.layout_shutters,
            R.id.layout_dp_type_text).filter { activity.row(position).findViewById<View>(it).visibility == View.VISIBLE }

        assertEquals(listOf(R.id.layout_dp_type_1_bit_switch), shown(0))
        assertEquals(listOf("On", "Off"), listOf(activity.row(0).text(R.id.dp_type_1_bit_switch_on), activity.row(0).text(R.id.dp_type_1_bit_switch_off)))
        assertEquals(listOf(R.id.layout_8_bit_slider), shown(1))
        assertEquals(listOf(R.id.layout_shutters), shown(2))
    }
}
