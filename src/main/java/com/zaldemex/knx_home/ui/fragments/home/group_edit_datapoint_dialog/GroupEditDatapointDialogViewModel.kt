package com.zaldemex.knx_home.ui.fragments.home.group_edit_datapoint_dialog

import androidx.lifecycle.ViewModel

import com.zaldemex.knx_home.data.local.dao.GroupsDao
import com.zaldemex.knx_home.model.KnxObject

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GroupEditDatapointDialogViewModel(private val groupsDao: GroupsDao): ViewModel() {

    fun deleteDataPoint(dp: KnxObject) {
        GlobalScope.launch {
            groupsDao.deleteDatapoint(dp)
        }
    }

    /**
     * Each write is fire-and-forget: callers get no result, and a write runs in GlobalScope, so it
     * still finishes when the dialog closes right after asking for it and its ViewModel is cleared.
     */
    fun updateDataPoint(dp: KnxObject) {
        GlobalScope.launch {
            groupsDao.updateDatapoint(dp)
        }
    }

    fun insertDataPoint(dp: KnxObject) {
        GlobalScope.launch {
            groupsDao.addDatapoint(dp)
        }
    }

    suspend fun getMaxDataPointOrder(): Int{
        // With no datapoints the largest order is null, so this returns 0.
        return groupsDao.getLargestDataPointOrder() ?: 0
    }
}
