/*
 * Singleton repository that Hilt builds with the groups DAO and the backup service, passing group
 * data on to callers as LiveData.
 */
package com.zaldemex.knx_home.data.repository

import androidx.lifecycle.LiveData
import com.zaldemex.knx_home.data.local.dao.GroupsDao
import com.zaldemex.knx_home.data.remote.api.KnxHomeService
import com.zaldemex.knx_home.model.Group
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PostsRepository @Inject constructor(
    private val postsDao: GroupsDao,
    private val knxHomeService: KnxHomeService
) {

    /**
     * Returns every group in ascending order, as given by the DAO query.
     */
    fun getPostById(postId: Int): LiveData<List<Group>> = postsDao.getGroups()


    fun getAllPosts() {

    }

}
