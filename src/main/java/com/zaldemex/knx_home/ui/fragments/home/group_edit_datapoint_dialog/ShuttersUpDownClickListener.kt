/*
 * Opens the group address picker with the shutters up/down key; the registered listener then fills
 * the up/down field.
 */
package com.zaldemex.knx_home.ui.fragments.home.group_edit_datapoint_dialog

import android.view.View

class ShuttersUpDownClickListener(private val pickerOpener: GroupAddressPickerOpener) : View.OnClickListener {
    override fun onClick(v: View) {
        pickerOpener.invoke(
            "gaShuttersUpDownResult",
            v
        )
    }
}
