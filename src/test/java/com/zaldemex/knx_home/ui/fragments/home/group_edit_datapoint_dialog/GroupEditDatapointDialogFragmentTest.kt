/*
 * Drives the datapoint dialog end to end: creating a datapoint from the group page, its validation
 * errors, editing and deleting from a row's menu across a recreated activity, and choosing an
 * icon. Each test seeds one group through launchWithGroup and keeps that group's stored datapoints
 * observed. It works the form through the shared view helpers, then waits for both the stored rows
 * and the group page's adapter list to catch up. The shared switch fixture carries both addresses
 * and both texts, so the edit test can check that each one is loaded back into the form.
 */
package com.zaldemex.knx_home.ui.fragments.home.group_edit_datapoint_dialog

import android.util.Base64
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.maltaisn.icondialog.IconDialog
import com.zaldemex.knx_home.MainActivityTest
import com.zaldemex.knx_home.KnxHomeApp
import com.google.android.material.textfield.TextInputLayout
import com.zaldemex.knx_home.R
import com.zaldemex.knx_home.model.DataPointDescriptionType
import com.zaldemex.knx_home.model.KnxDataPointType
import com.zaldemex.knx_home.model.KnxObject
import com.zaldemex.knx_home.ui.fragments.home.busyRoom
import com.zaldemex.knx_home.ui.fragments.home.chooseType
import com.zaldemex.knx_home.ui.fragments.home.click
import com.zaldemex.knx_home.ui.fragments.home.datapointDialog
import com.zaldemex.knx_home.ui.fragments.home.editRow
import com.zaldemex.knx_home.ui.fragments.home.groupPage
import com.zaldemex.knx_home.ui.fragments.home.groupsDao
import com.zaldemex.knx_home.ui.fragments.home.launchWithGroup
import com.zaldemex.knx_home.ui.fragments.home.row
import com.zaldemex.knx_home.ui.fragments.home.speedDialAction
import com.zaldemex.knx_home.ui.fragments.home.text
import com.zaldemex.knx_home.ui.fragments.home.type
import com.zaldemex.knx_home.ui.fragments.home.watched
import com.zaldemex.knx_home.recreateMainActivity
import com.zaldemex.knx_home.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GroupEditDatapointDialogFragmentTest : MainActivityTest() {

    /**
     * Order 4 rather than 1 lets the create test show that a new datapoint goes after the highest
     * stored order, not after the row count.
     */
    private val switch = KnxObject(name = "Lamp", order = 4, objectType = KnxDataPointType.ONE_BIT_GENERIC_SWITCH,
        groupAddress1 = "1/1/1", groupStatusAddress1 = "1/1/2", extraValue1 = "Up", extraValue2 = "Down")

    @Test
    fun createsDatapointAfterHighestOrderWithRowForItsType() {
        val activity = launchWithGroup("Living", switch)
        val stored = activity.groupsDao.getGroupWithDataPoints(1).watched()

        activity.groupPage.requireView().click(R.id.btnCreateDataPoint)
        val dialog = activity.datapointDialog().requireView()
        assertEquals(activity.getString(R.string.create_datapoint), dialog.text(R.id.edit_dp_dialog_title))
        val offered = dialog.findViewById<AutoCompleteTextView>(R.id.datapoint_type_dropdown).adapter
        // The dropdown must offer every type except NONE. Sorting the offered types by enum
        // ordinal lets the check pass whatever order the adapter lists them in.
        assertEquals(KnxDataPointType.values().filter { it != KnxDataPointType.NONE },
            (0 until offered.count).map { (offered.getItem(it) as DataPointDescriptionType).datapointType }.sorted())
        dialog.chooseType(KnxDataPointType.DISPLAY_TEMPERATURE)
        dialog.type(R.id.textDatapointName, "Hall")
        dialog.type(R.id.textDatapointGroupAddress, "2/0/7")
        dialog.click(R.id.btnPositive)

        waitFor("datapoint saved") { stored.value?.knxObjects?.size == 2 }
        val saved = stored.value!!.knxObjects.first { it.name == "Hall" }
        // The highest stored order is 4, so the new datapoint gets 5 even though it is only the
        // second one.
        assertEquals(5, saved.order)
        assertEquals(KnxDataPointType.DISPLAY_TEMPERATURE, saved.objectType)
        waitFor("row shown") { activity.groupPage.mAdapter.currentList.size == 2 }
        val row = activity.row(1)
        assertEquals("Hall", row.text(R.id.datapoint_name))
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.layout_dp_type_text).visibility)
        assertEquals(View.GONE, row.findViewById<View>(R.id.layout_dp_type_1_bit_switch).visibility)
    }

    @Test
    fun showsEachValidationErrorAndSavesNothing() {
        val activity = launchWithGroup("Living")
        val stored = activity.groupsDao.getGroupWithDataPoints(1).watched()
        val required = activity.getString(R.string.error_required)
        // error reads the message set on a TextInputLayout; it is null when that field passed.
        fun View.error(id: Int) = findViewById<TextInputLayout>(id).error

        activity.speedDialAction(R.id.fab_new_datapoint)
        val fragment = activity.datapointDialog()
        val dialog = fragment.requireView()
        // An empty form flags the name, the type and the group address in a single save attempt.
        dialog.click(R.id.btnPositive)
        assertEquals(required, dialog.error(R.id.textDatapointNameLayout))
        assertEquals(required, dialog.error(R.id.datapoint_type_text))
        assertEquals(required, dialog.error(R.id.textLayoutDatapointGroupAddress))

        dialog.type(R.id.textDatapointName, "Lamp")
        dialog.chooseType(KnxDataPointType.ONE_BIT_GENERIC_SWITCH)
        // A text that is not a group address gets the same required error as an empty field.
        // Picking the switch type clears the name and type errors and adds its on and off text
        // fields to the checks.
        dialog.type(R.id.textDatapointGroupAddress, "not an address")
        dialog.click(R.id.btnPositive)
        assertNull(dialog.error(R.id.textDatapointNameLayout))
        assertNull(dialog.error(R.id.datapoint_type_text))
        assertEquals(required, dialog.error(R.id.textLayoutDatapointGroupAddress))
        assertEquals(required, dialog.error(R.id.dp_type_1_bit_switch_layout_text_on))
        assertEquals(required, dialog.error(R.id.dp_type_1_bit_switch_layout_text_off))

        // After switching to shutter, its two address fields are flagged while empty. They stay
        // flagged after typing up/down and 32/0/0, still with the required message.
        dialog.chooseType(KnxDataPointType.SHUTTER)
        dialog.click(R.id.btnPositive)
        assertEquals(required, dialog.error(R.id.shutters_layout_updown))
        assertEquals(required, dialog.error(R.id.shutters_layout_stop))
        dialog.type(R.id.shutters_updown, "up/down")
        dialog.type(R.id.shutters_stop, "32/0/0")
        dialog.click(R.id.btnPositive)
        assertEquals(required, dialog.error(R.id.shutters_layout_updown))
        assertEquals(required, dialog.error(R.id.shutters_layout_stop))

        // The dialog stays added after every rejected save, and the group's stored list remains
        // empty.
        assertTrue(fragment.isAdded)
        waitFor("group loaded") { stored.value != null }
        assertEquals(0, stored.value!!.knxObjects.size)
    }

    @Test
    fun editsDatapointFromRowMenuAndDeletesIt() {
        // This display datapoint has only a status address, yet the edit form is expected to show
        // it in the group address field.
        val display = KnxObject(name = "Heat", order = 5, objectType = KnxDataPointType.DISPLAY_PERCENTAGE,
            groupStatusAddress1 = "3/0/1")
        var activity = launchWithGroup("Living", switch, display)
        val stored = activity.groupsDao.getGroupWithDataPoints(1).watched()
        waitFor("rows") { activity.groupPage.mAdapter.currentList.size == 2 }

        // a rotation while the dialog shows re-creates it (the new home screen then closes it)
        activity.editRow(0)
        activity = recreateMainActivity()
        // The new activity's group page loads its rows again, so the list is awaited before a
        // row's menu is used.
        waitFor("rows again") { activity.groupPage.mAdapter.currentList.size == 2 }
        activity.editRow(0)
        var dialog = activity.datapointDialog().requireView()
        assertEquals(activity.getString(R.string.edit_datapoint), dialog.text(R.id.edit_dp_dialog_title))
        assertEquals("Lamp", dialog.text(R.id.textDatapointName))
        assertEquals(activity.getString(R.string.dp_type_1_bit_switch), dialog.text(R.id.datapoint_type_dropdown))
        assertEquals("1/1/1", dialog.text(R.id.textDatapointGroupAddress))
        // With a stored status address, the checkbox comes back ticked and the status field comes
        // back filled.
        assertTrue(dialog.findViewById<CheckBox>(R.id.ga_status_checkbox).isChecked)
        assertEquals("1/1/2", dialog.text(R.id.textDatapointStatusGroupAddress))
        assertEquals("Up", dialog.text(R.id.dp_type_1_bit_switch_text_on))
        dialog.type(R.id.textDatapointName, "Ceiling")
        // The rename must still reach storage even though the dialog has closed before Room's
        // transaction thread gets to the write.
        activity.busyRoom()
        dialog.click(R.id.btnPositive)
        waitFor("renamed") { stored.value!!.knxObjects.any { it.name == "Ceiling" } }

        activity.editRow(1)
        dialog = activity.datapointDialog().requireView()
        assertEquals("Heat", dialog.text(R.id.textDatapointName))
        assertEquals("3/0/1", dialog.text(R.id.textDatapointGroupAddress))
        // The edit form shows the delete button. Tapping it removes the row from storage and from
        // the adapter with no confirmation step in between.
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.btnDelete).visibility)
        dialog.click(R.id.btnDelete)
        waitFor("deleted") { stored.value!!.knxObjects.map { it.name } == listOf("Ceiling") }
        waitFor("row removed") { activity.groupPage.mAdapter.currentList.size == 1 }
    }
    @Test
    fun choosesIconFromPackStoredAsBase64PngAndShownInRow() {
        val activity = launchWithGroup("Living", switch)
        val stored = activity.groupsDao.getGroupWithDataPoints(1).watched()
        waitFor("row") { activity.groupPage.mAdapter.currentList.size == 1 }
        activity.editRow(0)
        val fragment = activity.datapointDialog()
        val before = fragment.requireView().findViewById<ImageView>(R.id.icon).drawable
        fragment.requireView().click(R.id.icon)
        // The icon dialog uses the app's icon pack, which is awaited before the dialog is looked
        // up by its icon-dialog tag in the fragment's child manager.
        waitFor("icon pack loaded") { KnxHomeApp.getInstance()!!.iconPack != null }
        val icons = (fragment.childFragmentManager.findFragmentByTag("icon-dialog") as IconDialog)
            .requireDialog().findViewById<RecyclerView>(com.maltaisn.icondialog.R.id.icd_rcv_icon_list)
        // The icon list fills only after the dialog shows. The first icon's foreground is clicked
        // to select it, and the select button then confirms the choice.
        waitFor("icons listed") { icons.findViewById<View>(com.maltaisn.icondialog.R.id.icd_imv_icon) != null }
        icons.findViewById<View>(com.maltaisn.icondialog.R.id.icd_icon_foreground).performClick()
        icons.rootView.click(com.maltaisn.icondialog.R.id.icd_btn_select)
        // Comparing the drawables by identity shows that the form took a new icon before the save.
        assertNotSame(before, fragment.requireView().findViewById<ImageView>(R.id.icon).drawable)
        fragment.requireView().click(R.id.btnPositive)

        waitFor("icon saved") { stored.value!!.knxObjects[0].icon != null }
        // The icon is stored as Base64 text. A PNG file starts with one byte followed by the
        // letters PNG, so bytes 1 to 3 of the decoded data show it is a PNG image.
        val png = Base64.decode(stored.value!!.knxObjects[0].icon, Base64.DEFAULT)
        assertEquals("PNG", String(png, 1, 3))
        waitFor("row icon") { activity.row(0).findViewById<ImageView>(R.id.icon).drawable != null }
    }
}
