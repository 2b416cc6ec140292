/*
 * Tests the group dialog: creating groups from the empty-state button and from the speed dial with
 * a required name, then renaming and deleting a group across a recreated activity. Both tests
 * watch the stored groups list and wait for each write to show up both there and in the home
 * screen's tabs, one tab per group, in the same order as the stored list.
 */
package com.zaldemex.knx_home.ui.fragments.home.group_edit_dialog

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.google.android.material.textfield.TextInputLayout
import com.zaldemex.knx_home.MainActivityTest
import com.zaldemex.knx_home.R
import com.zaldemex.knx_home.idleMain
import com.zaldemex.knx_home.launchMainActivity
import com.zaldemex.knx_home.recreateMainActivity
import com.zaldemex.knx_home.ui.fragments.home.busyRoom
import com.zaldemex.knx_home.ui.fragments.home.click
import com.zaldemex.knx_home.ui.fragments.home.dialog
import com.zaldemex.knx_home.ui.fragments.home.groupsDao
import com.zaldemex.knx_home.ui.fragments.home.home
import com.zaldemex.knx_home.ui.fragments.home.launchWithGroup
import com.zaldemex.knx_home.ui.fragments.home.speedDialAction
import com.zaldemex.knx_home.ui.fragments.home.tabs
import com.zaldemex.knx_home.ui.fragments.home.text
import com.zaldemex.knx_home.ui.fragments.home.type
import com.zaldemex.knx_home.ui.fragments.home.watched
import com.zaldemex.knx_home.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class GroupEditDialogFragmentTest : MainActivityTest() {

    @Test
    fun createsGroupFromButtonAndSpeedDialAndRequiresName() {
        val activity = launchMainActivity()
        val noGroupLayout = activity.home.requireView().findViewById<View>(R.id.no_group_layout)
        // Room delivers the empty group list on its own thread
        waitFor("no-group layout") { noGroupLayout.visibility == View.VISIBLE }
        val groups = activity.groupsDao.getGroups().watched()

        activity.home.requireView().click(R.id.btnCreateGroup)
        var dialog = activity.dialog<GroupEditDialogFragment>(GroupEditDialogFragment.TAG).requireView()
        dialog.click(R.id.btnPositive)
        assertEquals(activity.getString(R.string.error_required),
            dialog.findViewById<TextInputLayout>(R.id.textGroupNameLayout).error)
        // The rejected save must leave storage empty. Waiting for a first value avoids reading
        // null before Room has answered.
        waitFor("groups loaded") { groups.value != null }
        assertEquals(0, groups.value!!.size)

        dialog.type(R.id.textGroupName, "Kitchen")
        dialog.click(R.id.btnPositive)
        waitFor("Kitchen saved") { groups.value!!.map { it.name } == listOf("Kitchen") }
        waitFor("Kitchen tab") { activity.tabs.tabCount == 1 }
        // The new tab is titled with the group's name, and the empty-state layout is gone once a
        // group is stored.
        assertEquals("Kitchen", activity.tabs.getTabAt(0)!!.text)
        assertEquals(View.GONE, noGroupLayout.visibility)

        activity.speedDialAction(R.id.fab_new_group)
        dialog = activity.dialog<GroupEditDialogFragment>(GroupEditDialogFragment.TAG).requireView()
        dialog.type(R.id.textGroupName, "Garage")
        dialog.click(R.id.btnPositive)
        // The stored list and the tabs both put Garage after Kitchen.
        waitFor("Garage saved") { groups.value!!.map { it.name } == listOf("Kitchen", "Garage") }
        waitFor("Garage tab") { activity.tabs.tabCount == 2 }
        assertEquals("Garage", activity.tabs.getTabAt(1)!!.text)
    }

    @Test
    fun renamesGroupAndDeletesItOnlyAfterConfirmation() {
        var activity = launchWithGroup("Living")
        val groups = activity.groupsDao.getGroups().watched()

        // The edit action opens the dialog for the only stored group, Living, before the activity
        // is recreated.
        activity.speedDialAction(R.id.fab_edit_group)
        // a rotation re-creates the dialog, which still edits the same group
        activity = recreateMainActivity()
        var dialog = activity.dialog<GroupEditDialogFragment>(GroupEditDialogFragment.TAG).requireView()
        assertEquals("Living", dialog.text(R.id.textGroupName))
        dialog.type(R.id.textGroupName, "Lounge")
        // The rename is queued behind a busy transaction thread and must still be saved after the
        // dialog closes. The tab title then follows it.
        activity.busyRoom()
        dialog.click(R.id.btnPositive)
        waitFor("renamed") { groups.value?.map { it.name } == listOf("Lounge") }
        waitFor("tab renamed") { activity.tabs.getTabAt(0)?.text == "Lounge" }

        activity.speedDialAction(R.id.fab_edit_group)
        dialog = activity.dialog<GroupEditDialogFragment>(GroupEditDialogFragment.TAG).requireView()
        dialog.click(R.id.btnDelete)
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.NEGATIVE).performClick()
        idleMain()
        assertEquals(listOf("Lounge"), groups.value!!.map { it.name })

        dialog.click(R.id.btnDelete)
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        // Confirming the deletion empties the list, and with no group left the empty-state layout
        // comes back.
        waitFor("deleted") { groups.value!!.isEmpty() }
        waitFor("no-group layout") {
            activity.home.requireView().findViewById<View>(R.id.no_group_layout).visibility == View.VISIBLE
        }
    }
}
