package com.zaldemex.knx_home.ui.fragments.home.group_edit_datapoint_dialog

import android.view.View
import com.zaldemex.knx_home.ui.fragments.home.group_edit_datapoint_dialog.ga_picker.GroupAddressPickerDialogFragment

/**
 * The text is handed to the picker as its result key; the clicked view is not used.
 */
class GroupAddressPickerOpener(private val fragment: GroupEditDatapointDialogFragment) : (String, View) -> Unit {
    override fun invoke(text: String, v: View) {
        GroupAddressPickerDialogFragment(fragment.datapoint, text)
            .show(fragment.parentFragmentManager, GroupAddressPickerDialogFragment.TAG)
    }
}
