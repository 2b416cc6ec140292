/*
 * Tests that open MainActivity from an ACTION_VIEW share link. Before each test the app is pointed
 * at a local ShareServiceStandIn, which is stopped afterward. openLink launches with the link and
 * then seeds storedGroups, so the outcome shows as either backupGroups replacing them or
 * storedGroups kept. A valid link shows a spinner and then the import warning, and confirming it
 * replaces the groups. A link with no id or an unknown id gives an error toast and no warning.
 */
package com.zaldemex.knx_home.ui.main

import android.content.Intent
import android.net.Uri
import com.afollestad.materialdialogs.WhichButton
import com.google.gson.Gson
import com.zaldemex.knx_home.MainActivityTest
import com.zaldemex.knx_home.R
import com.zaldemex.knx_home.backupGroups
import com.zaldemex.knx_home.clickDialogButton
import com.zaldemex.knx_home.data.remote.api.ShareServiceStandIn
import com.zaldemex.knx_home.latestDialogShows
import com.zaldemex.knx_home.launchMainActivity
import com.zaldemex.knx_home.model.BackupFormat
import com.zaldemex.knx_home.model.UploadBackupResponse
import com.zaldemex.knx_home.request
import com.zaldemex.knx_home.seedDatabase
import com.zaldemex.knx_home.spinnerShown
import com.zaldemex.knx_home.storedGroups
import com.zaldemex.knx_home.ui.fragments.settings.SettingsViewModel
import com.zaldemex.knx_home.url
import com.zaldemex.knx_home.useShareService
import com.zaldemex.knx_home.waitFor
import com.zaldemex.knx_home.waitForStoredGroups
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SharedLinkTest : MainActivityTest() {
    /**
     * Port 0 picks a free port; each test instance gets its own server.
     */
    private val service = ShareServiceStandIn(0)

    @Before
    fun pointAppAtStandIn() {
        useShareService(service.url())
    }

    @After
    fun stopStandIn() = service.stop()

    private fun openLink(link: String): MainActivity {
        val activity = launchMainActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        seedDatabase(storedGroups)
        return activity
    }

    @Test
    fun sharedLinkLoadsBackupAndReplacesStoredGroupsOnContinue() {
        val backup = Gson().toJson(BackupFormat(1, "2026-12-01T10:00:00.000Z", backupGroups))
        // Uploads the backup straight to the server with POST and reads the returned fileId; the
        // link is SHARE_LINK_URL followed by that id.
        val fileId = Gson().fromJson(service.request("POST", body = backup), UploadBackupResponse::class.java).fileId
        val activity = openLink(SettingsViewModel.SHARE_LINK_URL + fileId)
        assertTrue(spinnerShown())
        val warning = activity.getString(R.string.import_warning_head)
        waitFor("import warning") { latestDialogShows(warning) }
        // Confirms the import warning, after which the stored groups are replaced.
        clickDialogButton(WhichButton.POSITIVE)
        waitForStoredGroups("backup replacing stored groups") { it == backupGroups }
    }

    @Test
    fun linkWithoutIdOrWithUnknownIdShowsErrorToastAndKeepsStoredGroups() {
        // Maps each link to the toast text it must produce: a link with no id gives the generic
        // error text, and an id the server does not know gives its 404 status line.
        val errors = mapOf(
            "https://api.home-app.example/share" to "Error occured",
            SettingsViewModel.SHARE_LINK_URL + "unknown" to "HTTP 404 Not Found",
        )
        // Both cases run in one test, each with a fresh launch and fresh seeding.
        for ((link, error) in errors) {
            val activity = openLink(link)
            waitFor("error toast for $link") { ShadowToast.showedToast(error) }
            // A failed load must not lead to the import warning.
            assertFalse(latestDialogShows(activity.getString(R.string.import_warning_head)))
            waitForStoredGroups("stored groups kept") { it == storedGroups }
        }
    }
}
