/*
 * Robolectric tests of the KNX interface search, started from the Settings preference keyed
 * search_knx_interfaces and from SearchDevicesDialogFragment. The answering tests first call
 * answeringInterfacePort, which clears the default shared preferences so no interface is stored.
 * They then start a search, wait for the AlertDialog chooser and confirm its single entry. The
 * choice is read back from the same preferences under knx_remote_ip and knx_remote_port. The
 * no-answer test skips that setup and expects a toast, with its spinner dismissed.
 */
package com.zaldemex.knx_home.ui.fragments.settings

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import com.afollestad.materialdialogs.MaterialDialog
import com.zaldemex.knx_home.R
import com.zaldemex.knx_home.idleMain
import com.zaldemex.knx_home.openSettings
import com.zaldemex.knx_home.knx.StandInTest
import com.zaldemex.knx_home.ui.fragments.settings.search_devices_dialog.SearchDevicesDialogFragment
import com.zaldemex.knx_home.ui.main.MainActivity
import com.zaldemex.knx_home.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SearchInterfacesTest : StandInTest() {
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    /** A stand-in that answers searches, with no interface stored yet. */
    private fun answeringInterfacePort() = standIn().endpoint().port.also { prefs.edit().clear().commit() }

    /**
     * Returns the fragment so a test can click the same preference again on the same screen; the
     * !! fails the test if the key is not on the settings screen.
     */
    private fun clickSearchInSettings(activity: MainActivity): SettingsFragment {
        val settings = openSettings(activity)
        settings.findPreference<Preference>("search_knx_interfaces")!!.performClick()
        return settings
    }

    /** Waits for the chooser, checks that it lists the stand-in, and picks it. */
    private fun chooseStandIn() {
        // Right after the click the latest dialog is the MaterialDialog spinner, so the as? cast
        // gives null and the condition stays false until an AlertDialog chooser is showing.
        waitFor("the chooser") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val chooser = ShadowDialog.getLatestDialog() as AlertDialog
        // Exactly one entry is expected: the single answering device.
        assertEquals(1, chooser.listView.adapter.count)
        assertEquals("127.0.0.1 (KNX IP Stand-in)", chooser.listView.adapter.getItem(0))
        // The positive button confirms the listed entry; idleMain runs before the caller's
        // assertions read the stored choice.
        chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleMain()
    }

    @Test
    fun settingsSearchShowsSpinnerThenChooserAndStoresTheChosenInterface() {
        val port = answeringInterfacePort()
        val settings = clickSearchInSettings(launch())
        assertTrue(ShadowDialog.getLatestDialog() is MaterialDialog && ShadowDialog.getLatestDialog().isShowing)
        chooseStandIn()
        assertEquals("127.0.0.1", prefs.getString("knx_remote_ip", null))
        // The port is stored as a string, so it is compared as text: port 3671 must be stored as
        // "3671".
        assertEquals("$port", prefs.getString("knx_remote_port", null))

        // A second search on the same screen gets its own results and dismisses its own spinner.
        settings.findPreference<Preference>("search_knx_interfaces")!!.performClick()
        // Captured before chooseStandIn so the check below targets this search's spinner and not
        // the first one.
        val spinner = ShadowDialog.getLatestDialog()
        chooseStandIn()
        assertFalse(spinner.isShowing)
    }

    @Test
    fun settingsSearchWithNoInterfaceAnsweringShowsToast() {
        // No answeringInterfacePort call here, so the search ends in a toast instead of a chooser.
        clickSearchInSettings(launch())
        val spinner = ShadowDialog.getLatestDialog()
        waitFor("the toast") { ShadowToast.showedToast("No IP interfaces found") }
        assertFalse(spinner.isShowing)
    }

    @Test
    fun searchDevicesDialogStoresTheChosenInterfaceAndReportsDeviceChanged() {
        val port = answeringInterfacePort()
        val activity = launch()
        var result: Bundle? = null
        // The listener is tied to the activity's lifecycle and keeps the bundle delivered under
        // DEVICE_CHANGED; result stays null if no such result is set.
        activity.supportFragmentManager.setFragmentResultListener("DEVICE_CHANGED", activity) { _, it -> result = it }
        // Shown under its TAG so the last assertion can look it up by that tag.
        SearchDevicesDialogFragment().show(activity.supportFragmentManager, SearchDevicesDialogFragment.TAG)
        chooseStandIn()
        assertEquals(true, result?.getBoolean("DEVICE_CHANGED"))
        assertEquals("$port", prefs.getString("knx_remote_port", null))
        // After the choice the dialog fragment must be gone, so no fragment with that tag remains.
        assertTrue(activity.supportFragmentManager.findFragmentByTag(SearchDevicesDialogFragment.TAG) == null)
    }
}
