package com.zaldemex.knx_home.ui.fragments.home.group_edit_dialog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zaldemex.knx_home.data.local.dao.GroupsDao
import com.zaldemex.knx_home.model.Group
import kotlinx.coroutines.launch

class GroupEditDialogViewModel(
    private val groupsDao: GroupsDao
) : ViewModel() {

    fun delete(group: Group) = viewModelScope.launch {
        groupsDao.deleteGroup(group)
    }

    fun insertGroup(group: Group) = viewModelScope.launch {
        groupsDao.addGroup(group)
    }

    fun updateGroup(group: Group) = viewModelScope.launch {
        groupsDao.updateGroup(group)
    }
}
