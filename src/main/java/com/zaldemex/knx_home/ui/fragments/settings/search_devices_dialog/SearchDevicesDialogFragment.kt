/*
 * Lets the user pick a KNX IP interface found on the network and saves the choice to the default
 * shared preferences. onViewCreated first observes KnxConnection.foundKnxDevices, then starts the
 * search on a background thread, and the dialog reacts only through that observer. A non-empty
 * result opens a single-choice list; OK passes the selected endpoint to setInterface, which saves
 * it and posts a fragment result. Errors or an empty result show a toast and close the dialog.
 */
package com.zaldemex.knx_home.ui.fragments.settings.search_devices_dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.preference.PreferenceManager
import com.zaldemex.knx_home.R
import com.zaldemex.knx_home.databinding.FragmentSearchDevicesDialogBinding
import com.zaldemex.knx_home.knx.KnxConnection
import com.zaldemex.knx_home.model.State
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import java.net.InetSocketAddress
import kotlin.concurrent.thread

@AndroidEntryPoint
class SearchDevicesDialogFragment :
    Hilt_SearchDevicesDialogFragment() {

    companion object {
        const val TAG = "SearchDevicesDialogFragment"
    }

    override val mViewModel: SearchDevicesDialogViewModel by viewModels()

    override fun getViewBinding(): FragmentSearchDevicesDialogBinding {
        return FragmentSearchDevicesDialogBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_search_devices_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observed with the fragment as lifecycle owner, so no callbacks arrive once it is
        // destroyed; Loading is ignored and the dialog stays open while the search runs.
        KnxConnection.foundKnxDevices.observe(this) { state ->
            when (state) {
                is State.Loading -> {
                }
                is State.Error -> {
                    Toast.makeText(context, state.message, Toast.LENGTH_LONG).show()
                    dismiss()
                }
                is State.Success -> {
                    // An empty Success is treated as "nothing found" in the else branch instead of
                    // showing an empty picker.
                    if (state.data.isNotEmpty()) {
                        val interfaceNames =
                            state.data.map { it.remoteEndpoint().hostString + " (" + it.response.device.name + ")" }
                        // Starts at 0 to match the preselected item passed to
                        // setSingleChoiceItems, so pressing OK without tapping a row picks the
                        // first interface.
                        var checkedItem = 0

                        MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogBuilderTheme)
                            .setTitle(resources.getString(R.string.select_ip_interface))
                            .setNeutralButton(resources.getString(R.string.cancel)) { _, _ ->
                                dismiss()
                            }
                            .setPositiveButton(resources.getString(R.string.ok)) { _, _ ->

                                setInterface(state.data[checkedItem].remoteEndpoint())
                                dismiss()
                            }

                            .setSingleChoiceItems(interfaceNames.toTypedArray<CharSequence>(), 0) { _, which -> checkedItem = which }
                            .show()
                    } else {
                        Toast.makeText(context, R.string.no_ip_interfaces_found, Toast.LENGTH_LONG).show()
                        dismiss()
                    }
                }
            }
        }

        // The search runs on a new thread so it doesn't block the main thread.
        thread {
            KnxConnection.searchKnxDevices()
        }
    }

    /** Set interface.
     * @param remote [InetSocketAddress] - remote IP address
     */
    private fun setInterface(remote: InetSocketAddress) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(requireContext())
        with(prefs.edit()) {
            putString("knx_remote_ip", remote.hostString)
            putString("knx_remote_port", remote.port.toString())
            apply()
        }
        // Lets a parent listening for the "DEVICE_CHANGED" key react to the new interface.
        setFragmentResult("DEVICE_CHANGED", bundleOf("DEVICE_CHANGED" to true))
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart, once the dialog window exists, so the dialog spans the full screen
        // width.
        this.dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
