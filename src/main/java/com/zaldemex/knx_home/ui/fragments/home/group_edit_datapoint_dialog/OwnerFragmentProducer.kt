/*
 * Returns the same fragment given at construction every time it is invoked.
 */
package com.zaldemex.knx_home.ui.fragments.home.group_edit_datapoint_dialog

import androidx.fragment.app.Fragment

class OwnerFragmentProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke() = fragment
}
