/*
 * Builds the app's settings screen and connects each action preference to a handler. The handlers
 * search the network for KNX IP interfaces, import group addresses from a .knxproj archive, and
 * export, share or import the whole configuration as a JSON backup. File pickers are registered
 * inside onCreatePreferences, and their result callbacks pass any non-null Uri to the private
 * handlers. Search and share results arrive as LiveData states observed with the fragment as
 * owner, so those handlers show a spinner and dismiss it on Success or Error. The backup handlers
 * get their data from the view model and hand imported backups back to it.
 */
package com.zaldemex.knx_home.ui.fragments.settings

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.zaldemex.knx_home.R
import com.zaldemex.knx_home.knx.KnxConnection
import com.zaldemex.knx_home.model.BackupFormat
import com.zaldemex.knx_home.model.State
import com.zaldemex.knx_home.utils.KNXGroupAddresses
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.AndroidEntryPoint
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.InputStream
import java.lang.reflect.Type
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import kotlin.concurrent.thread
import tuwien.auto.calimero.knxnetip.Discoverer
import tuwien.auto.calimero.knxnetip.servicetype.SearchResponse

@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment() {
    /**
     * Scoped to this fragment by viewModels(); it supplies allData for export and share, and
     * performs shareBackup and importBackup.
     */
    val mViewModel: SettingsViewModel by viewModels()

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The hierarchy must be inflated first because each findPreference below looks up a key
        // from R.xml.preferences; the !! makes a missing key crash when the screen is created.
        setPreferencesFromResource(R.xml.preferences, rootKey)

        val searchKnxInterfaces = findPreference<Preference>("search_knx_interfaces")!!
        searchKnxInterfaces.setOnPreferenceClickListener {
            searchKnxInterfaces()
            true
        }

        // The launchers are registered here, while the fragment is being created, because
        // registerForActivityResult must run before the fragment starts; the callback ignores a
        // null Uri, so no file means no import.
        val loadKnxProjFileLauncher = registerForActivityResult(
            LoadKnxProjFileContract()
        ) { uri ->
            if (uri != null) handleKnxProjFile(uri)
        }
        val importKnxProjFile = findPreference<Preference>("import_knxproj_file")!!
        importKnxProjFile.setOnPreferenceClickListener {
            // Passes a generic binary MIME type as the contract's input.
            loadKnxProjFileLauncher.launch("application/octet-stream")
            true
        }

        val exportConfig = findPreference<Preference>("export_config")

        val saveJsonFileLauncher = registerForActivityResult(
            SaveJsonFileContract()
        ) { uri ->
            if (uri != null) {
                // The export is written only on API 26 or later, where the java.time classes used
                // by exportConfig exist; on older devices the chosen Uri is left untouched.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    exportConfig(uri)
                }
            }
        }

        exportConfig!!.setOnPreferenceClickListener {
            saveJsonFileLauncher.launch("knx-home-export")
            true
        }

        val shareConfig = findPreference<Preference>("share_config")!!
        shareConfig.setOnPreferenceClickListener {
            shareConfig()
            true
        }

        val importConfig = findPreference<Preference>("import_config")!!
        val loadJsonFileLauncher = registerForActivityResult(
            LoadJsonFileContract()
        ) { uri ->
            if (uri != null) importConfig(uri)
        }
        // The file picker opens only after the user confirms the warning dialog; the negative
        // button just closes it.
        importConfig.setOnPreferenceClickListener {
            MaterialDialog(requireContext()).show {
                title(text = getString(R.string.import_warning_head))
                message(text = getString(R.string.import_warning_body))
                positiveButton(R.string.import_warning_continue) {
                    loadJsonFileLauncher.launch("")
                }
                negativeButton(R.string.import_warning_cancel) {}
            }
            true
        }

    }

    /**
     * Shows a spinner, then observes KnxConnection.foundKnxDevices and starts discovery on a
     * background thread, so the network search never blocks the main thread.
     */
    private fun searchKnxInterfaces() {
        val loadingDialog = MaterialDialog(requireContext()).show {
            customView(R.layout.loading_spinner)
            noAutoDismiss()
        }

        // With the fragment as lifecycle owner, updates stop when the fragment is destroyed; a
        // Loading state leaves the spinner showing.
        KnxConnection.foundKnxDevices.observe(this) {
            when (it) {
                is State.Loading -> { }
                is State.Success -> {
                    // An empty result is not treated as an error: the spinner closes and a
                    // no-interfaces toast appears instead of the picker.
                    if (it.data.size > 0) {
                        loadingDialog.dismiss()

                        val items = it.data.map { r: Discoverer.Result<SearchResponse> ->
                            "${r.remoteEndpoint().hostString} (${r.response.device.name})"
                        }.toTypedArray()

                        // Starts at 0 to match the item preselected in setSingleChoiceItems, so
                        // pressing OK without touching the list picks the first interface.
                        var checkedItem = 0
                        MaterialAlertDialogBuilder(requireContext(),
                            R.style.AlertDialogBuilderTheme).apply {
                            setTitle(resources.getString(R.string.select_ip_interface))
                            setNeutralButton(resources.getString(R.string.cancel)) { dialog, which -> }
                            setPositiveButton(resources.getString(R.string.ok)) { dialog, which ->
                                val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
                                val editor = sharedPreferences.edit()
                                // Host and port are stored as strings under knx_remote_ip and
                                // knx_remote_port, e.g. port 3671 becomes "3671"; apply saves them
                                // asynchronously.
                                editor.putString("knx_remote_ip",
                                    it.data[checkedItem].remoteEndpoint().hostString)
                                editor.putString("knx_remote_port",
                                    it.data[checkedItem].remoteEndpoint().port.toString())
                                editor.apply()
                            }
                            setSingleChoiceItems(items, 0) { dialog, which ->
                                checkedItem = which
                            }
                            show()
                        }
                    } else {
                        Toast.makeText(context, R.string.no_ip_interfaces_found,
                            Toast.LENGTH_LONG).show()
                        loadingDialog.dismiss()
                    }
                }
                is State.Error -> {
                    Toast.makeText(context, it.message, Toast.LENGTH_LONG).show()
                    loadingDialog.dismiss()
                }
            }
        }
        // Results reach the observer above through foundKnxDevices.
        thread {
            KnxConnection.searchKnxDevices()
        }
    }

    /**
     * Opens the chosen file as a zip archive, scans its entries in order and parses only the first
     * one whose name ends in 0.xml; any exception, including the NullPointerException from a null
     * descriptor, is shown as a toast.
     */
    private fun handleKnxProjFile(selectedFile: Uri) {
        try {
            val parcelFileDescriptor = requireContext().contentResolver.openFileDescriptor(
                selectedFile, "r")
            val fileDescriptor = parcelFileDescriptor!!.fileDescriptor
            val fileInputStream = FileInputStream(fileDescriptor)
            val zipInputStream = ZipInputStream(BufferedInputStream(fileInputStream))
            var zipEntry: ZipEntry?
            var imported = false
            // The zip stream and the file descriptor are closed when the import ends or fails.
            parcelFileDescriptor.use { zipInputStream.use {
                // nextEntry returns null at the end of the archive; also stores each entry in
                // zipEntry for the loop body.
                while (zipInputStream.nextEntry.also { zipEntry = it } != null) {
                    val entryName = zipEntry!!.name
                    if (entryName.endsWith("0.xml")) {
                        // read returns -1 at the end of the current entry, not of the archive, so
                        // this loop copies just that entry into xmlContent in chunks of up to 1024
                        // bytes.
                        val buffer = ByteArray(1024)
                        val xmlContent = ByteArrayOutputStream()
                        var len: Int
                        while (zipInputStream.read(buffer).also { len = it } != -1) {
                            xmlContent.write(buffer, 0, len)
                        }
                        // The bytes are decoded as UTF-8 before parsing; after saving, the break
                        // skips any later entries that also match.
                        val addresses = KNXGroupAddresses.extractAddressesFromXml(xmlContent.toString("UTF-8"))
                        KNXGroupAddresses.saveAddressesToStorage(requireContext(), addresses)
                        imported = true
                        break
                    }
                    zipInputStream.closeEntry()
                }
            } }
            // An archive without the project's 0.xml imports nothing, which the toast says.
            Toast.makeText(requireContext(), resources.getText(
                if (imported) R.string.knxproj_imported_successfully else R.string.no_group_addresses_imported),
                Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            Toast.makeText(requireContext(), e.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Waits for allData, wraps it in a BackupFormat stamped with the current time and passes it to
     * shareBackup; the text from the Success state is then shared as text/plain through
     * ACTION_SEND.
     */
    private fun shareConfig() {
        mViewModel.allData.observe(this) { allData ->
            try {
                // Back and outside touches cannot cancel this spinner, so it stays until
                // shareBackup reports Success or Error.
                val loadingDialog = MaterialDialog(requireContext()).show {
                    customView(R.layout.loading_spinner)
                    noAutoDismiss()
                    cancelable(false)
                    cancelOnTouchOutside(false)
                }

                // The time is truncated to milliseconds before ISO formatting, so the stamp keeps
                // its UTC offset but no sub-millisecond digits.
                val currentTime = DateTimeFormatter.ISO_DATE_TIME.format(
                    OffsetDateTime.now().truncatedTo(ChronoUnit.MILLIS))
                // The leading 1 is the format version stored in the backup; exportConfig writes
                // the same value.
                val backupFormat = BackupFormat(1, currentTime, allData)

                mViewModel.shareBackup(backupFormat).observe(this) {
                    when (it) {
                        is State.Loading -> { }
                        is State.Success -> {
                            loadingDialog.dismiss()
                            val sendIntent: Intent = Intent().apply {
                                action = Intent.ACTION_SEND
                                putExtra(Intent.EXTRA_TEXT, it.data)
                                type = "text/plain"
                            }
                            startActivity(sendIntent)
                        }
                        is State.Error -> {
                            loadingDialog.dismiss()
                            Toast.makeText(requireContext(), it.message, Toast.LENGTH_LONG).show()
                        }
                    }
                }
            } catch (e: Exception) {
                Toast.makeText(requireContext(), e.message, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Builds the same BackupFormat as shareConfig, serializes it with Gson and writes the JSON
     * bytes to the Uri chosen in the save picker; a null output stream throws and ends in the
     * error toast.
     */
    private fun exportConfig(uri: Uri) {
        mViewModel.allData.observe(this) { allData ->
            try {
                val currentTime = DateTimeFormatter.ISO_DATE_TIME.format(
                    OffsetDateTime.now().truncatedTo(ChronoUnit.MILLIS))
                val backupFormat = BackupFormat(1,
                    currentTime,
                    allData)

                val json = Gson().toJson(backupFormat)
                val outputStream = requireContext().contentResolver.openOutputStream(uri)!!
                // use closes the stream even when the write fails.
                outputStream.use {
                    it.write(json.toByteArray())
                    it.flush()
                }
                Toast.makeText(requireContext(), R.string.export_successful, Toast.LENGTH_SHORT)
                    .show()
            } catch (e: Exception) {
                Toast.makeText(requireContext(), e.message, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Reads the whole file as text, parses it into a BackupFormat and passes it to importBackup;
     * the success toast appears right after that call, while any read or parse exception shows its
     * message instead.
     */
    private fun importConfig(uri: Uri) {
        try {
            val inputStream: InputStream = requireContext().contentResolver.openInputStream(uri)!!
            val json = inputStream.bufferedReader().use { it.readText() }
            inputStream.close()
            // The TypeToken supplies BackupFormat as a reflective Type for fromJson.
            val type: Type = object : TypeToken<BackupFormat>() {}.type
            val backupFormat: BackupFormat = Gson().fromJson(json, type)

            mViewModel.importBackup(backupFormat)
            Toast.makeText(requireContext(), R.string.import_successful, Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            Toast.makeText(requireContext(), e.message, Toast.LENGTH_LONG).show()
        }
    }
}
