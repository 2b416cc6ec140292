/*
 * Covers the group address picker. The first test imports a .knxproj archive through Settings and
 * then fills each address field of the datapoint dialog from the imported tree; the second checks
 * the picker's empty state when nothing was imported. importKnxproj zips one project XML entry,
 * answers the settings screen's document request with that file, checks the success toast and goes
 * back home. pickerFor opens the picker from a field's end icon. tapText searches the picker's
 * views for a label and clicks its nearest ancestor that has a click listener.
 */
package com.zaldemex.knx_home.ui.fragments.home.group_edit_datapoint_dialog.ga_picker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.Preference
import com.google.android.material.navigation.NavigationView
import com.google.android.material.textfield.TextInputLayout
import com.zaldemex.knx_home.MainActivityTest
import com.zaldemex.knx_home.R
import com.zaldemex.knx_home.idleMain
import com.zaldemex.knx_home.openSettings
import com.zaldemex.knx_home.model.KnxDataPointType
import com.zaldemex.knx_home.model.State
import com.zaldemex.knx_home.ui.fragments.home.HomeFragment
import com.zaldemex.knx_home.ui.fragments.home.chooseType
import com.zaldemex.knx_home.ui.fragments.home.click
import com.zaldemex.knx_home.ui.fragments.home.datapointDialog
import com.zaldemex.knx_home.ui.fragments.home.group.GroupFragment
import com.zaldemex.knx_home.ui.fragments.home.groupPage
import com.zaldemex.knx_home.ui.fragments.home.home
import com.zaldemex.knx_home.ui.fragments.home.launchWithGroup
import com.zaldemex.knx_home.ui.fragments.home.text
import com.zaldemex.knx_home.ui.main.MainActivity
import com.zaldemex.knx_home.utils.KNXGroupAddresses
import com.zaldemex.knx_home.waitFor
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GroupAddressPickerDialogFragmentTest : MainActivityTest() {

    /**
     * Addresses in the XML are raw numbers, while the picker labels use the three-level form. For
     * example, 2563 = 1×2048 + 2×256 + 3 is shown as 1/2/3, and range starts 2048 and 2560 appear
     * as main group 1 and middle group 2.
     */
    private val projectXml = run {
        val head = """<KNX xmlns="http://knx.org/xml/project/20"><Project><Installations><Installation>
        <GroupAddresses><GroupRanges>
          <GroupRange Name="Lights" RangeStart="2048" RangeEnd="4095">
            <GroupRange Name="Kitchen" RangeStart="2560" RangeEnd="2815">
              <GroupAddress Name="Ceiling" Address="2563" /><GroupAddress Name="Table" Address="2564" />"""
        // The two UTF-8 bytes of the "ü" fall on either side of byte 1024, where the import's reads split.
        val padding = " ".repeat(1023 - "$head<GroupAddress Name=\"Flur T".toByteArray().size)
        """$head$padding<GroupAddress Name="Flur Tür" Address="2565" />
            </GroupRange>
          </GroupRange>
        </GroupRanges></GroupAddresses></Installation></Installations></Project></KNX>"""
    }

    private fun MainActivity.importKnxproj() {
        val file = File(cacheDir, "home.knxproj")
        ZipOutputStream(file.outputStream()).use {
            it.putNextEntry(ZipEntry("P-0001/0.xml"))
            it.write(projectXml.toByteArray())
        }
        val settings = openSettings(this)
        settings.findPreference<Preference>("import_knxproj_file")!!.performClick()
        idleMain()
        // Under Robolectric the document request is only recorded. The test takes that request and
        // answers it with RESULT_OK and the zip file's Uri, as the system picker would.
        val request = shadowOf(this).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
        shadowOf(this).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        idleMain()
        assertEquals(getString(R.string.knxproj_imported_successfully), ShadowToast.getTextOfLatestToast())
        // The drawer's home entry replaces the settings screen. The wait ensures HomeFragment is
        // back in the container before the home helpers look it up.
        findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_home, 0)
        waitFor("home again") { supportFragmentManager.findFragmentById(R.id.fragment_container) is HomeFragment }
    }

    private fun View.tapText(text: String) {
        var view: View = all().first { it is TextView && it.text == text }
        // A label can sit inside a clickable row, so the search climbs through parents until it
        // reaches one that has a click listener.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        idleMain()
    }

    private fun View.all(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).all() } } ?: emptyList())

    private fun MainActivity.pickerFor(field: Int): View {
        datapointDialog().requireView().findViewById<TextInputLayout>(field)
            .findViewById<View>(com.google.android.material.R.id.text_input_end_icon).performClick()
        idleMain()
        // The picker is searched for by its tag in both the activity's manager and the manager
        // that holds the group page.
        return (supportFragmentManager.findFragmentByTag(GroupAddressPickerDialogFragment.TAG)
            ?: groupPage.parentFragmentManager.findFragmentByTag(GroupAddressPickerDialogFragment.TAG))!!.requireView()
    }

    @Test
    fun importsKnxprojAndPicksAddressIntoEachField() {
        val activity = launchWithGroup("Living")
        activity.importKnxproj()
        // The imported tree is read from the shared addresses object. It must have one top range,
        // Lights, and the third address under Kitchen must keep its ü intact even though the bytes
        // were split across reads.
        val lights = (KNXGroupAddresses.groupAddresses.value as State.Success).data
        assertEquals(listOf("Lights"), lights.map { it.name })
        assertEquals("Flur Tür", lights[0].subGroups[0].groupAddresses[2].name)
        // The import also saves a file named group_addresses that holds the addresses in the
        // three-level form.
        assertTrue(activity.openFileInput("group_addresses").reader().readText().contains("1/2/3"))

        waitFor("group page") { activity.home.childFragmentManager.fragments.any { it is GroupFragment } }
        activity.groupPage.requireView().click(R.id.btnCreateDataPoint)
        val dialog = activity.datapointDialog().requireView()
        dialog.chooseType(KnxDataPointType.ONE_BIT_GENERIC_SWITCH)
        dialog.click(R.id.ga_status_checkbox)
        val fields = listOf(
            R.id.textLayoutDatapointGroupAddress to R.id.textDatapointGroupAddress,
            R.id.textLayoutDatapointStatusGroupAddress to R.id.textDatapointStatusGroupAddress,
            R.id.shutters_layout_updown to R.id.shutters_updown,
            R.id.shutters_layout_stop to R.id.shutters_stop,
            R.id.shutters_layout_status_position to R.id.shutters_status_position)
        // The five fields are filled in turn. The first two exist for the switch with its status
        // checkbox ticked, and the type is switched to shutter before the three shutter fields.
        fields.forEachIndexed { index, (layout, field) ->
            if (layout == R.id.shutters_layout_updown) dialog.chooseType(KnxDataPointType.SHUTTER)
            val picker = activity.pickerFor(layout)
            picker.tapText("[1] Lights")
            picker.tapText("[2] Kitchen")
            // first throws if the Flur Tür label is missing, so this line also checks that the
            // third address is listed under Kitchen.
            picker.all().first { it is TextView && it.text == "[1/2/5] Flur Tür" }
            // Even indexes pick Ceiling (1/2/3) and odd ones pick Table (1/2/4), so neighbouring
            // fields get different addresses.
            val address = if (index % 2 == 0) "1/2/3" else "1/2/4"
            picker.tapText("[$address] ${if (index % 2 == 0) "Ceiling" else "Table"}")
            assertEquals(address, picker.text(R.id.selected_ga))
            picker.click(R.id.btnPositive)
            assertEquals(address, dialog.text(field))
        }
    }

    @Test
    fun pickerShowsEmptyLayoutWithNothingImported() {
        val activity = launchWithGroup("Living")
        // The addresses object outlives earlier tests, so it is reloaded from this test's empty storage.
        KNXGroupAddresses.loadGroupAddresses(activity)
        activity.groupPage.requireView().click(R.id.btnCreateDataPoint)
        val picker = activity.pickerFor(R.id.textLayoutDatapointGroupAddress)
        // With nothing imported, the picker shows its empty layout and hides the list container.
        waitFor("empty layout") { picker.findViewById<View>(R.id.no_datapoints_layout).visibility == View.VISIBLE }
        assertEquals(View.GONE, picker.findViewById<View>(R.id.container).visibility)
    }
}
