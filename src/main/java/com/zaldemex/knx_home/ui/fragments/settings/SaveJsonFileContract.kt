package com.zaldemex.knx_home.ui.fragments.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

/**
 * Takes a file name and gives the Uri of the JSON document the user created, or null.
 */
class SaveJsonFileContract : ActivityResultContract<String, Uri?>() {
    /**
     * EXTRA_TITLE only suggests the name; the user or provider may change it, so rely on the
     * returned Uri.
     */
    override fun createIntent(context: Context, input: String): Intent =
        Intent(Intent.ACTION_CREATE_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE)
            .setType("application/json").putExtra(Intent.EXTRA_TITLE, input)

    /**
     * A cancel gives null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Uri? =
        if (resultCode == Activity.RESULT_OK) intent?.data else null
}
