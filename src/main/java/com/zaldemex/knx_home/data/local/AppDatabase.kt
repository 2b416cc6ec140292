package com.zaldemex.knx_home.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.zaldemex.knx_home.data.local.dao.GroupsDao
import com.zaldemex.knx_home.model.Group
import com.zaldemex.knx_home.model.KnxObject
import com.zaldemex.knx_home.model.KnxObjectConverters

@Database(
    entities = [Group::class, KnxObject::class],
    version = DatabaseMigrations.DB_VERSION,
    exportSchema = false
)
/**
 * KnxObjectConverters stores a datapoint's KnxDataPointType in a single Int column.
 */
@TypeConverters(KnxObjectConverters::class)
abstract class AppDatabase : RoomDatabase() {

    /**
     * Returns an instance of the GroupsDao
     */
    abstract fun getGroupsDao(): GroupsDao

    companion object {
        const val DB_NAME = "groups_database"

        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getInstance(context: Context): AppDatabase {
            // INSTANCE is checked again inside the lock, so two threads that both see null build
            // one database.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    DB_NAME
                )
                    .fallbackToDestructiveMigration()
                    .addMigrations(*DatabaseMigrations.MIGRATIONS)
                    .build()
                    .also { INSTANCE = it }
            }
        }
    }
}
