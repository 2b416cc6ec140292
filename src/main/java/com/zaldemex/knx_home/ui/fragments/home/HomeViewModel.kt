/*
 * Exposes the stored groups as LiveData taken from the DAO. loadGroups assigns the lateinit groups
 * inside a viewModelScope coroutine, so it must run before anything reads groups.
 */
package com.zaldemex.knx_home.ui.fragments.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zaldemex.knx_home.data.local.dao.GroupsDao
import com.zaldemex.knx_home.model.Group
import kotlinx.coroutines.launch

class HomeViewModel(private val groupsDao: GroupsDao) : ViewModel() {

    lateinit var groups: LiveData<List<Group>>

    fun loadGroups() {
        viewModelScope.launch {
            groups = groupsDao.getGroups()
        }
    }

    fun deleteGroup(groupId: Int) {

    }

}
