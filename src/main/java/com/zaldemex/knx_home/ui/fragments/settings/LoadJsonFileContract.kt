package com.zaldemex.knx_home.ui.fragments.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

/**
 * Gives the Uri of the JSON document the user picked, or null; the input is not used.
 */
class LoadJsonFileContract : ActivityResultContract<String, Uri?>() {
    /**
     * The input is never read. CATEGORY_OPENABLE offers only documents that open as a stream.
     */
    override fun createIntent(context: Context, input: String): Intent =
        Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE)
            .setType("application/json")

    /**
     * A cancel, or a result without data, gives null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Uri? =
        if (resultCode == Activity.RESULT_OK) intent?.data else null
}
