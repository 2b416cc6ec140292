package com.zaldemex.knx_home.ui.fragments.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.zaldemex.knx_home.data.local.dao.GroupsDao
import com.zaldemex.knx_home.data.remote.api.KnxHomeService
import com.zaldemex.knx_home.model.BackupFormat
import com.zaldemex.knx_home.model.GroupKnxObjectDetails
import com.zaldemex.knx_home.model.State
import com.zaldemex.knx_home.ui.main.importBackup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SettingsViewModel(
    private val groupsDao: GroupsDao,
    private val knxHomeService: KnxHomeService,
) : ViewModel() {

    /**
     * Every group with its datapoints, the content of a backup. Each read gives one value, the data
     * as stored at that moment, so each export or share runs once with its own data.
     */
    val allData: LiveData<List<GroupKnxObjectDetails>>
        get() = MediatorLiveData<List<GroupKnxObjectDetails>>().apply {
            // Each read of allData builds a new MediatorLiveData, so an observer must keep the one
            // it got.
            val source = groupsDao.getAllGroupsWithDataPoints()
            // The source is dropped after its first value, so later database changes do not fire
            // the export again.
            addSource(source) { removeSource(source); value = it }
        }

    fun importBackup(backup: BackupFormat) {
        // Cancelled if the ViewModel is cleared before the import finishes.
        viewModelScope.launch { groupsDao.importBackup(backup) }
    }

    /**
     * Uploads the backup; the success text is the link that MainActivity opens as a deep link,
     * carrying the stored file's id as the "id" query parameter that MainViewModel.loadBackup reads.
     */
    fun shareBackup(backup: BackupFormat): LiveData<State<String>> {
        // Each call returns a new LiveData; the upload runs on IO once it is observed.
        return liveData(Dispatchers.IO) {
            emit(State.loading())
            try {
                val response = knxHomeService.uploadBackup(backup)
                emit(State.success("$SHARE_LINK_URL${response.fileId}"))
            } catch (e: Exception) {
                // A null exception message falls back to a fixed text.
                emit(State.error(e.message ?: "Error occured"))
            }
        }
    }

    companion object {
        const val SHARE_LINK_URL = "https://api.home-app.example/share?id="
    }
}
