package com.zaldemex.knx_home.ui.fragments.home.group_edit_datapoint_dialog

import android.view.View
import com.zaldemex.knx_home.ui.fragments.home.group_edit_datapoint_dialog.ga_picker.GroupAddressPickerDialogFragment

/**
 * Opens the picker with the given result key; the clicked view is not used.
 */
class GroupAddressPickerOpener(private val fragment: GroupEditDatapointDialogFragment) : (String, View) -> Unit {
    override fun invoke(resultKey: String, v: View) {
        GroupAddressPickerDialogFragment(fragment.datapoint, resultKey)
            .show(fragment.parentFragmentManager, GroupAddressPickerDialogFragment.TAG)
    }
}
