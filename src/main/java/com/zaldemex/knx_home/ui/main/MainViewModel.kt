/*
 * Shows the stored groups and restores a backup fetched from the remote service into the local
 * database. The groups field is set only inside the coroutine that getGroups launches, so it must
 * not be read before then. loadBackup returns LiveData that emits loading and then success or
 * error. importBackup then wipes the tables and refills them from that backup.
 */
package com.zaldemex.knx_home.ui.main

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.zaldemex.knx_home.data.local.dao.GroupsDao
import com.zaldemex.knx_home.data.remote.api.KnxHomeService
import com.zaldemex.knx_home.model.BackupFormat
import com.zaldemex.knx_home.model.Group
import com.zaldemex.knx_home.model.KnxObject
import com.zaldemex.knx_home.model.State
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainViewModel(
    private val groupsDao: GroupsDao,
    private val knxHomeService: KnxHomeService,
) : ViewModel() {

    lateinit var groups: LiveData<List<Group>>

    fun getGroups() {
        viewModelScope.launch {
            groups = groupsDao.getGroups()
        }
    }

    fun importBackup(backup: BackupFormat) {
        viewModelScope.launch { groupsDao.importBackup(backup) }
    }

    fun loadBackup(url: String): LiveData<State<BackupFormat>> {
        // Reads the "id" query parameter, so "...?id=abc" yields "abc"; a URL without it yields
        // null.
        val id = Uri.parse(url).getQueryParameter("id")
        return liveData(Dispatchers.IO) {
            emit(State.loading())
            try {
                // A null id throws here inside the try, so it surfaces as an error state rather
                // than a crash.
                val response = knxHomeService.getBackup(id!!)
                emit(State.success(response))
            } catch (e: Exception) {
                // The fallback text covers exceptions that carry no message.
                emit(State.error(e.message ?: "Error occured"))
            }
        }
    }
}

/**
 * Shared by MainViewModel and SettingsViewModel, which import a backup the same way.
 */
suspend fun GroupsDao.importBackup(backup: BackupFormat) {
    // Clearing first makes the backup replace the current data instead of merging with it.
    nukeTables()
    val groups = mutableListOf<Group>()
    backup.groups.forEach { groups.add(it.group) }
    // Groups are inserted before the datapoints that belong to them.
    addGroups(groups)
    val datapoints = mutableListOf<KnxObject>()
    backup.groups.forEach { datapoints.addAll(it.knxObjects) }
    addDatapoints(datapoints)
}
