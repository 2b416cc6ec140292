/*
 * Holds the fileId returned after a backup upload.
 */
package com.zaldemex.knx_home.model

data class UploadBackupResponse(
    var fileId: String,
)
