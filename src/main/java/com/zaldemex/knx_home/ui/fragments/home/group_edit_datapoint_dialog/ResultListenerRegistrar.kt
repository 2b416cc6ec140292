/*
 * Registers a fragment-result listener for one request key. The listener parses the returned JSON
 * group address and writes its address into the matching text field of the dialog's view.
 */
package com.zaldemex.knx_home.ui.fragments.home.group_edit_datapoint_dialog

import androidx.fragment.app.setFragmentResultListener
import com.zaldemex.knx_home.R
import com.zaldemex.knx_home.model.KnxGroupAddress
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson

class ResultListenerRegistrar(private val fragment: GroupEditDatapointDialogFragment) : (String) -> Unit {
    override fun invoke(requestKey: String) {
        // Each call adds a listener for that key. The lambda's key parameter is ignored, and the
        // captured requestKey chooses the target field.
        fragment.setFragmentResultListener(requestKey) { key, bundle ->
            val result = bundle.getString(requestKey)

            // The JSON string is read from the bundle entry named after the request key itself.
            val address = Gson().fromJson(result, KnxGroupAddress::class.java)

            // Each listed key fills exactly one field, and unlisted keys change nothing. The
            // dialog's view must exist when the result arrives.
            when(requestKey) {
                "gaPickerResult" -> fragment.view!!.findViewById<TextInputEditText>(R.id.textDatapointGroupAddress).setText(address.address)
                "gaStatusPickerResult" -> fragment.view!!.findViewById<TextInputEditText>(R.id.textDatapointStatusGroupAddress).setText(address.address)
                "gaShuttersUpDownResult" -> fragment.view!!.findViewById<TextInputEditText>(R.id.shutters_updown).setText(address.address)
                "gaShuttersStopResult" -> fragment.view!!.findViewById<TextInputEditText>(R.id.shutters_stop).setText(address.address)
                "gaShuttersStatusResult" -> fragment.view!!.findViewById<TextInputEditText>(R.id.shutters_status_position).setText(address.address)
            }


        }
    }
}
