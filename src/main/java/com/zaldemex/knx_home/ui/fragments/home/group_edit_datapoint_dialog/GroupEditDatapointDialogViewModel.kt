package com.zaldemex.knx_home.ui.fragments.home.group_edit_datapoint_dialog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zaldemex.knx_home.data.local.dao.GroupsDao
import com.zaldemex.knx_home.model.KnxObject

import kotlinx.coroutines.launch

class GroupEditDatapointDialogViewModel(private val groupsDao: GroupsDao): ViewModel() {

    fun deleteDataPoint(dp: KnxObject) {
        viewModelScope.launch {
            groupsDao.deleteDatapoint(dp)
        }
    }

    /**
     * Each write is fire-and-forget: callers get no result, and pending writes are cancelled when
     * the ViewModel is cleared.
     */
    fun updateDataPoint(dp: KnxObject) {
        viewModelScope.launch {
            groupsDao.updateDatapoint(dp)
        }
    }

    fun insertDataPoint(dp: KnxObject) {
        viewModelScope.launch {
            groupsDao.addDatapoint(dp)
        }
    }

    suspend fun getMaxDataPointOrder(): Int{
        // With no datapoints the largest order is null, so this returns 0.
        return groupsDao.getLargestDataPointOrder() ?: 0
    }
}
