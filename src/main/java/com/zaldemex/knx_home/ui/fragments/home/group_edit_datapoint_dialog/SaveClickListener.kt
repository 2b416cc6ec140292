/*
 * Copies the form into the datapoint, and if it validates, either updates it or inserts it last,
 * then dismisses the dialog.
 */
package com.zaldemex.knx_home.ui.fragments.home.group_edit_datapoint_dialog

import android.view.View
import kotlinx.coroutines.runBlocking

class SaveClickListener(private val fragment: GroupEditDatapointDialogFragment) : View.OnClickListener{
    override fun onClick(view: View?) {
        fragment.updateDataPointModel()

        if (fragment.validate()) {


            if (fragment.isEditMode) {
                fragment.mViewModel.updateDataPoint(fragment.selectedDatapoint!!)
            } else {
                runBlocking {
                    // Blocks the click until the highest order is fetched. A maximum of 4 gives
                    // order 5.
                    fragment.selectedDatapoint!!.order = fragment.mViewModel.getMaxDataPointOrder() + 1
                }
                fragment.mViewModel.insertDataPoint(fragment.selectedDatapoint!!)
            }
            fragment.dismiss()
        }
    }
}
