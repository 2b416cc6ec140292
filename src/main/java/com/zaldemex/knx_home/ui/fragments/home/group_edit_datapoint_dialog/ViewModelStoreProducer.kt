/*
 * Calls the owner producer on every invocation and returns that owner's current view model store.
 */
package com.zaldemex.knx_home.ui.fragments.home.group_edit_datapoint_dialog

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke() = ownerProducer().viewModelStore
}
