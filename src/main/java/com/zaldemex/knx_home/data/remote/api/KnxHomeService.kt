/*
 * Retrofit interface for sharing backups: a POST sends a BackupFormat body and returns an
 * UploadBackupResponse, and a GET with an id query parameter fetches a BackupFormat.
 */
package com.zaldemex.knx_home.data.remote.api

import com.zaldemex.knx_home.model.BackupFormat
import com.zaldemex.knx_home.model.UploadBackupResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface KnxHomeService {

    @POST("/share")
    suspend fun uploadBackup(@Body backup: BackupFormat): UploadBackupResponse

    @GET("/share")
    suspend fun getBackup(@Query("id") id: String): BackupFormat

    companion object {
        /**
         * Base URL for building the client, and the absolute paths above resolve against its host
         * root.
         */
        const val KNXHOME_API_URL = "https://api.backup-share.example/"
    }

}
