/*
 * Helpers for backup and share tests: sample group lists, writing to and watching the app's Room
 * database through the same GroupsDao singleton the app uses, pointing the share service
 * preference at ShareServiceStandIn and sending raw HTTP to its share path, and finding and
 * clicking content of Robolectric's shown dialogs.
 */
package com.zaldemex.knx_home

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.preference.PreferenceManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.google.android.material.navigation.NavigationView
import com.zaldemex.knx_home.data.local.AppDatabase
import com.zaldemex.knx_home.data.remote.api.ShareServiceStandIn
import com.zaldemex.knx_home.model.Group
import com.zaldemex.knx_home.model.GroupKnxObjectDetails
import com.zaldemex.knx_home.model.KnxDataPointType
import com.zaldemex.knx_home.model.KnxObject
import com.zaldemex.knx_home.ui.fragments.settings.SettingsFragment
import com.zaldemex.knx_home.ui.main.MainActivity
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** Groups as the backup query reads them back: description and icon are not part of it. */
val storedGroups = listOf(
    GroupKnxObjectDetails(Group(1, "Living room", order = 0), listOf(
        KnxObject(1, 1, "Light", 0, objectType = KnxDataPointType.ONE_BIT_GENERIC_SWITCH, groupAddress1 = "1/1/1"),
        KnxObject(2, 1, "Blinds", 1, objectType = KnxDataPointType.SHUTTER, groupAddress1 = "2/1/1", groupAddress2 = "2/1/2"))),
    GroupKnxObjectDetails(Group(2, "Kitchen", order = 1), listOf(
        KnxObject(3, 2, "Temperature", 2, objectType = KnxDataPointType.DISPLAY_TEMPERATURE, groupStatusAddress1 = "3/1/1"))),
)

/** Shares uid 2 and datapoint id 3 with storedGroups, so a merge would keep parts of the stored data. */
val backupGroups = listOf(
    GroupKnxObjectDetails(Group(2, "Garden", order = 0), listOf(
        KnxObject(3, 2, "Pump", 0, objectType = KnxDataPointType.ONE_BIT_GENERIC_SWITCH, groupAddress1 = "4/0/1"))),
)

/**
 * runBlocking returns only after both inserts are done, so a test can read the rows right after
 * seeding.
 */
fun seedDatabase(groups: List<GroupKnxObjectDetails>) = runBlocking {
    val dao = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getGroupsDao()
    dao.addGroups(groups.map { it.group })
    dao.addDatapoints(groups.flatMap { it.knxObjects })
}

/** Waits until the groups with datapoints read through the app's DAO satisfy the condition. */
fun waitForStoredGroups(what: String, condition: (List<GroupKnxObjectDetails>) -> Boolean) {
    val data = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getGroupsDao().getAllGroupsWithDataPoints()
    // Stays null until the first query result arrives, so the condition is never run before the
    // data is loaded.
    var latest: List<GroupKnxObjectDetails>? = null
    val observer = Observer<List<GroupKnxObjectDetails>> { latest = it }
    data.observeForever(observer)
    try {
        // waitFor idles the main looper each round, which delivers the values Room posts to the
        // observer.
        waitFor(what) { latest?.let(condition) == true }
    } finally {
        // Removed even when waitFor fails on timeout, so the observer does not stay on the
        // LiveData.
        data.removeObserver(observer)
    }
}

/** Points the app's share service setting at the stand-in or at any other local address. */
fun useShareService(url: String) = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
    .edit().putString("knxhome_api_url", url).commit()

fun ShareServiceStandIn.url() = "http://127.0.0.1:${port()}/"

fun ShareServiceStandIn.request(method: String, query: String = "", body: String? = null): String {
    // query is appended right after "share", so it carries its own "?" and parameters; url()
    // already ends in a slash.
    val connection = URL("${url()}share$query").openConnection() as HttpURLConnection
    connection.requestMethod = method
    if (body != null) {
        connection.doOutput = true
        connection.outputStream.use { it.write(body.toByteArray()) }
    }
    // For an error status HttpURLConnection throws on getInputStream, so the call fails instead of
    // returning the error body.
    return connection.inputStream.use { it.reader().readText() }
}

fun openSettings(activity: MainActivity): SettingsFragment {
    // Triggers the settings menu item as a tap would; idleMain lets the fragment transaction run
    // before the container is read.
    activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_settings, 0)
    idleMain()
    return activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as SettingsFragment
}

/**
 * Depth-first over this view and its descendants, stopping at the first view that passes.
 */
fun View.anyView(test: (View) -> Boolean): Boolean =
    test(this) || (this is ViewGroup && (0 until childCount).any { getChildAt(it).anyView(test) })

fun spinnerShown() = ShadowDialog.getShownDialogs().any { dialog -> dialog.window!!.decorView.anyView { it is ProgressBar } }

/**
 * False when there is no dialog or the latest one is no longer showing; the text must match in
 * full.
 */
fun latestDialogShows(text: String) = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
    ?.anyView { it is TextView && it.text.toString() == text } == true

/**
 * Assumes the latest dialog is a MaterialDialog; idleMain runs what the click posts.
 */
fun clickDialogButton(which: WhichButton) {
    (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(which).performClick()
    idleMain()
}
