/*
 * Gives the group screen a LiveData of one group with its datapoints, read from the DAO. It saves
 * reordered datapoints in viewModelScope, so each save is tied to this ViewModel's lifetime.
 */
package com.zaldemex.knx_home.ui.fragments.home.group

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zaldemex.knx_home.data.local.dao.GroupsDao
import com.zaldemex.knx_home.model.GroupKnxObjectDetails
import com.zaldemex.knx_home.model.KnxObject

import kotlinx.coroutines.launch

class GroupViewModel(
    private val groupsDao: GroupsDao
) : ViewModel() {

    fun getDatapoints(groupId: Int): LiveData<GroupKnxObjectDetails> {
        return groupsDao.getGroupWithDataPoints(groupId)
    }

    fun updateDataPointOrder(points: List<KnxObject>){
        viewModelScope.launch {
            groupsDao.updateDatapoints(points)
        }
    }
}
