/*
 * Click handler that holds the edit fragment and, separately, the dialog it closes.
 */
package com.zaldemex.knx_home.ui.fragments.home.group_edit_datapoint_dialog

import android.view.View
import androidx.fragment.app.DialogFragment

/**
 * Deletes the datapoint being edited and closes the dialog.
 */
class DeleteDatapointClickListener(
    private val fragment: GroupEditDatapointDialogFragment,
    private val dialog: DialogFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        // selectedDatapoint must be set; a null throws here before dismiss, and the dialog stays
        // open.
        fragment.mViewModel.deleteDataPoint(fragment.selectedDatapoint!!)
        dialog.dismiss()
    }
}
