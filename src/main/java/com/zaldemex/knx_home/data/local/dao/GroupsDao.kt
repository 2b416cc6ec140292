/*
 * Room DAO for groups and their datapoints. Writes are suspend functions, so callers run them from
 * coroutines, while reads return LiveData that emits again whenever the queried tables change.
 */
package com.zaldemex.knx_home.data.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.zaldemex.knx_home.model.Group
import com.zaldemex.knx_home.model.GroupKnxObjectDetails
import com.zaldemex.knx_home.model.KnxObject

/**
 * Defines all DAO (Data Access Object) classes for room
 * eg. Generic methods for insert, update, delete as well as custom SQL queries
 */
@Dao
interface GroupsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addGroup(group: Group)

    /**
     * Bulk inserts skip rows whose key already exists, which keeps the stored rows, unlike the
     * single inserts that replace them.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun addGroups(groups: List<Group>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addDatapoint(dp: KnxObject)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun addDatapoints(dp: List<KnxObject>)

    @Delete
    suspend fun deleteGroup(group: Group)

    /**
     * Deletes all groups
     */
    @Query("DELETE FROM groups")
    suspend fun nukeTables()

    /**
     * Update matches rows by primary key, and an object with no stored row changes nothing.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateGroup(group: Group)

    @Delete
    suspend fun deleteDatapoint(dp: KnxObject)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateDatapoint(dp: KnxObject)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateDatapoints(dp: List<KnxObject>)

    /**
     * SQLite sorts NULL before any number in ascending order, so groups whose order is still NULL
     * after migration 6 to 7 come first.
     */
    @Query("SELECT * FROM groups ORDER BY `order` ASC")
    fun getGroups(): LiveData<List<Group>>

    @Query("SELECT * FROM dataPoints WHERE parentGroupId = :groupId ORDER BY `order` ASC")
    fun getGroup(groupId: Int): LiveData<Group>

    /**
     * The group row and its related datapoint rows are read in one transaction, so the combined
     * result is consistent.
     */
    @Transaction
    @Query("SELECT * FROM groups where uid = :groupId")
    fun getGroupWithDataPoints(groupId: Int): LiveData<GroupKnxObjectDetails>


    /**
     * Only these group columns are loaded, and Room fills each result's relation with its
     * datapoints inside the same transaction.
     */
    @Transaction
    @Query("SELECT uid, name,`order`, isExpanded,hideInApp FROM groups ORDER BY `order` ASC")
    fun getAllGroupsWithDataPoints(): LiveData<List<GroupKnxObjectDetails>>


    /**
     * MAX on an empty table returns SQL NULL, so the result is nullable.
     */
    @Query("SELECT MAX(`order`) FROM dataPoints")
    suspend fun getLargestDataPointOrder(): Int?

}
