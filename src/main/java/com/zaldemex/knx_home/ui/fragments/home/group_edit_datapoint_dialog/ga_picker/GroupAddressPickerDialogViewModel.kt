/*
 * Wraps the groups DAO so the UI can delete or update a datapoint. Each call runs in a coroutine
 * in viewModelScope, so the work is cancelled if the ViewModel is cleared.
 */
package com.zaldemex.knx_home.ui.fragments.home.group_edit_datapoint_dialog.ga_picker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zaldemex.knx_home.data.local.dao.GroupsDao
import com.zaldemex.knx_home.model.KnxObject
import kotlinx.coroutines.launch

class GroupAddressPickerDialogViewModel(private val groupsDao: GroupsDao) : ViewModel() {
    fun deleteDataPoint(dp: KnxObject) {
        viewModelScope.launch {
            groupsDao.deleteDatapoint(dp)
        }
    }

    fun updateDataPoint(dp: KnxObject) {
        viewModelScope.launch {
            groupsDao.updateDatapoint(dp)
        }
    }
}
