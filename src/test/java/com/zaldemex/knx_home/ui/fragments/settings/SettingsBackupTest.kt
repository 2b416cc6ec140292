/*
 * Robolectric tests of the Settings backup preferences export_config, import_config and
 * share_config. Each test opens Settings over a database seeded with storedGroups. File pickers
 * are answered through the activity's shadow with backupUri, whose content the shadow content
 * resolver reads from or writes into in-memory streams. Imports pass a warning dialog before the
 * picker opens. Exports and imports are checked by parsing BackupFormat JSON with Gson. Shares run
 * against a local ShareServiceStandIn or a port with no listener.
 */
package com.zaldemex.knx_home.ui.fragments.settings

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.preference.Preference
import com.afollestad.materialdialogs.WhichButton
import com.google.gson.Gson
import com.zaldemex.knx_home.MainActivityTest
import com.zaldemex.knx_home.R
import com.zaldemex.knx_home.knx.KnxConnection
import com.zaldemex.knx_home.backupGroups
import com.zaldemex.knx_home.clickDialogButton
import com.zaldemex.knx_home.idleMain
import com.zaldemex.knx_home.data.remote.api.ShareServiceStandIn
import com.zaldemex.knx_home.latestDialogShows
import com.zaldemex.knx_home.launchMainActivity
import com.zaldemex.knx_home.model.BackupFormat
import com.zaldemex.knx_home.openSettings
import com.zaldemex.knx_home.request
import com.zaldemex.knx_home.seedDatabase
import com.zaldemex.knx_home.spinnerShown
import com.zaldemex.knx_home.storedGroups
import com.zaldemex.knx_home.ui.main.MainActivity
import com.zaldemex.knx_home.url
import com.zaldemex.knx_home.useShareService
import com.zaldemex.knx_home.waitFor
import com.zaldemex.knx_home.waitForStoredGroups
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.ServerSocket
import java.time.OffsetDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsBackupTest : MainActivityTest() {
    /**
     * This URI resolves only through the streams registered on the shadow content resolver; export
     * and import both use it.
     */
    private val backupUri = Uri.parse("content://com.zaldemex.knx_home.test/backup.json")
    private lateinit var activity: MainActivity
    private lateinit var settings: SettingsFragment

    /**
     * Seeds after launch and before opening Settings, so the screen opens over a database holding
     * storedGroups.
     */
    private fun openSettingsWithStoredGroups() {
        activity = launchMainActivity()
        seedDatabase(storedGroups)
        settings = openSettings(activity)
    }

    /**
     * Clicks by preference key, then calls idleMain before the next step inspects dialogs or
     * started activities.
     */
    private fun click(key: String) {
        settings.findPreference<Preference>(key)!!.performClick()
        idleMain()
    }

    /** Answers the file picker the preference opened with backupUri. */
    private fun pickBackupFile(expectedAction: String) {
        // Takes the next activity started for result; its action tells a create-document pick
        // (export) from an open-document pick (import).
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(expectedAction, request.intent.action)
        // Delivers RESULT_OK with backupUri as the data, as if the user had picked that file.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(backupUri))
    }

    /**
     * The content is registered first because it is read only after the picker returns; the
     * warning must be confirmed with POSITIVE before any picker opens.
     */
    private fun importFile(content: String) {
        shadowOf(activity.contentResolver).registerInputStream(backupUri, ByteArrayInputStream(content.toByteArray()))
        click("import_config")
        assertTrue(latestDialogShows(activity.getString(R.string.import_warning_head)))
        clickDialogButton(WhichButton.POSITIVE)
        pickBackupFile(Intent.ACTION_OPEN_DOCUMENT)
    }

    /** The toasts shown, leaving out the connection error that shows as no interface is set. */
    private fun toastsBesidesConnectionError() =
        ShadowToast.shownToastCount() - if (ShadowToast.showedToast(KnxConnection.errors.value ?: "")) 1 else 0

    @Test
    fun exportWritesBackupOfAllGroupsToChosenFile() {
        openSettingsWithStoredGroups()
        val file = ByteArrayOutputStream()
        // Export output lands in this in-memory stream, which file.toString() later turns back
        // into text.
        shadowOf(activity.contentResolver).registerOutputStream(backupUri, file)
        click("export_config")
        pickBackupFile(Intent.ACTION_CREATE_DOCUMENT)
        // The test waits for the success toast before it reads the stream.
        waitFor("export toast") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.export_successful) }
        val backup = Gson().fromJson(file.toString(), BackupFormat::class.java)
        assertEquals(1, backup.version)
        // Fails the test by throwing unless created parses as an ISO offset date-time; the parsed
        // value itself is not used.
        OffsetDateTime.parse(backup.created)
        assertEquals(storedGroups, backup.groups)

        // A later change of the stored data, in the same Settings screen, exports nothing again:
        // the export's and the import's toasts show once each.
        importFile(Gson().toJson(BackupFormat(1, "2026-12-01T10:00:00.000Z", backupGroups)))
        // The stored groups now equal backupGroups, yet the stream still holds the first export's
        // storedGroups, so no second export was written.
        waitForStoredGroups("backup replacing stored groups") { it == backupGroups }
        waitFor("the import toast") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.import_successful) }
        assertEquals(storedGroups, Gson().fromJson(file.toString(), BackupFormat::class.java).groups)
        // Counts exactly the export toast and the import toast; a connection-error toast, if
        // shown, is left out.
        assertEquals(2, toastsBesidesConnectionError())
    }

    @Test
    fun importReplacesStoredGroupsWithBackup() {
        openSettingsWithStoredGroups()
        importFile(Gson().toJson(BackupFormat(1, "2026-12-01T10:00:00.000Z", backupGroups)))
        assertEquals(activity.getString(R.string.import_successful), ShadowToast.getTextOfLatestToast())
        waitForStoredGroups("backup replacing stored groups") { it == backupGroups }
    }

    @Test
    fun importCancelledOrOfNonBackupFileKeepsStoredGroups() {
        openSettingsWithStoredGroups()
        click("import_config")
        // Cancelling the warning must not open a picker, so no activity is waiting for a result.
        clickDialogButton(WhichButton.NEGATIVE)
        assertNull(shadowOf(activity).nextStartedActivityForResult)

        // Text that is not BackupFormat JSON still goes through the full confirm-and-pick flow.
        importFile("not a backup")
        assertNotEquals(activity.getString(R.string.import_successful), ShadowToast.getTextOfLatestToast())
        // The failure shows one toast, which is not the success text.
        assertEquals(1, toastsBesidesConnectionError())
        waitForStoredGroups("stored groups kept") { it == storedGroups }
    }

    @Test
    fun shareUploadsBackupAndOpensShareSheetWithLink() {
        // Port 0 lets the server pick a free port; the finally block stops the server even when an
        // assertion fails.
        val service = ShareServiceStandIn(0)
        try {
            useShareService(service.url())
            openSettingsWithStoredGroups()
            click("share_config")
            var sent: Intent? = null
            // The share sheet is captured inside the condition because reading nextStartedActivity
            // removes it from the shadow's queue.
            waitFor("share sheet") { shadowOf(activity).nextStartedActivity?.also { sent = it } != null }
            assertTrue(spinnerShown())
            val send = sent!!
            assertEquals(Intent.ACTION_SEND, send.action)
            assertEquals("text/plain", send.type)
            val link = send.getStringExtra(Intent.EXTRA_TEXT)!!
            // The link must start with SHARE_LINK_URL; its id query parameter is the key the
            // upload was stored under.
            assertTrue(link.startsWith(SettingsViewModel.SHARE_LINK_URL))
            // Fetching that id back from the server shows that the uploaded body held the stored
            // groups.
            val uploaded = service.request("GET", "?id=" + Uri.parse(link).getQueryParameter("id"))
            assertEquals(storedGroups, Gson().fromJson(uploaded, BackupFormat::class.java).groups)
        } finally {
            service.stop()
        }
    }

    @Test
    fun shareWithServiceUnreachableShowsErrorToast() {
        // The ServerSocket binds port 0 and is closed right away, giving a port where nothing
        // listens, so the upload cannot connect.
        useShareService("http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/")
        openSettingsWithStoredGroups()
        click("share_config")
        waitFor("error toast") { ShadowToast.getTextOfLatestToast() != null }
        // On failure no share sheet is started.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
