package com.zaldemex.knx_home.ui.fragments.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

/**
 * Takes a mime type and gives the Uri of the document the user picked, or null.
 */
class LoadKnxProjFileContract : ActivityResultContract<String, Uri?>() {
    /**
     * input is the mime type filter, e.g. "application/json"; only openable documents are offered.
     */
    override fun createIntent(context: Context, input: String): Intent =
        Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType(input)

    /**
     * A cancel, or a result without data, gives null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Uri? =
        if (resultCode == Activity.RESULT_OK) intent?.data else null
}
