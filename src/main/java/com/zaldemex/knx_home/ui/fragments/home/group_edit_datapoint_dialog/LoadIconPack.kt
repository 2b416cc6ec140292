/*
 * Builds the default icon pack and loads all its drawables on the Default dispatcher. It then
 * stores the pack on the app singleton back in the calling context.
 */
package com.zaldemex.knx_home.ui.fragments.home.group_edit_datapoint_dialog

import com.zaldemex.knx_home.KnxHomeApp
import com.maltaisn.icondialog.pack.IconPackLoader
import com.maltaisn.iconpack.defaultpack.IconPackDefault
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadIconPackInBackground(fragment: GroupEditDatapointDialogFragment) = with(fragment) {
    val app = KnxHomeApp.getInstance()!!
    app.iconPack = withContext(Dispatchers.Default) {
        // Load default icon pack
        val loader = IconPackLoader(requireContext())
        val pack = IconPackDefault.createDefaultIconPack(loader)

        // Load drawables for all icons in the pack
        pack.loadDrawables(loader.drawableLoader)
        pack
    }
    // This line runs only after iconPack is assigned; if loading throws, packLoadJob keeps its
    // value.
    packLoadJob = null
}
