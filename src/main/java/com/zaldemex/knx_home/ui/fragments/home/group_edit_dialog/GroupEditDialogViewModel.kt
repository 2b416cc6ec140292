package com.zaldemex.knx_home.ui.fragments.home.group_edit_dialog

import androidx.lifecycle.ViewModel
import com.zaldemex.knx_home.data.local.dao.GroupsDao
import com.zaldemex.knx_home.model.Group
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GroupEditDialogViewModel(
    private val groupsDao: GroupsDao
) : ViewModel() {

    /**
     * Each write runs in GlobalScope, so it still finishes when the dialog closes right after
     * asking for it and its ViewModel is cleared.
     */
    fun delete(group: Group) = GlobalScope.launch {
        groupsDao.deleteGroup(group)
    }

    /**
     * Each call returns its Job. launch only schedules the write, so a caller reading the group
     * back must join it first.
     */
    fun insertGroup(group: Group) = GlobalScope.launch {
        groupsDao.addGroup(group)
    }

    fun updateGroup(group: Group) = GlobalScope.launch {
        groupsDao.updateGroup(group)
    }
}
