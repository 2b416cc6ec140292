/*
 * Holds the schema version and the migrations Room applies when opening an older database file.
 * The step from 1 to 2 changes nothing, and the step from 6 to 7 adds the order column to groups.
 */
package com.zaldemex.knx_home.data.local

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal object DatabaseMigrations {
    const val DB_VERSION = 7
    val MIGRATIONS: Array<Migration>
        get() = arrayOf(
            migration12(),
            migration67()
        )

    private fun migration12(): Migration {
        return object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
            }
        }
    }

    private fun migration67(): Migration {
        return object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // order is quoted because it is an SQL keyword, and existing rows get NULL in the
                // new column.
                database.execSQL("ALTER TABLE groups ADD COLUMN 'order' INTEGER")
            }
        }
    }
}
