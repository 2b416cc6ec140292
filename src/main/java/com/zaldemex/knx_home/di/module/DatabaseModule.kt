/*
 * Provides one AppDatabase and one GroupsDao taken from it, so every injected DAO shares the same
 * database.
 */
package com.zaldemex.knx_home.di.module

import android.app.Application
import com.zaldemex.knx_home.data.local.AppDatabase
import com.zaldemex.knx_home.data.local.dao.GroupsDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class DatabaseModule {

    @Singleton
    @Provides
    fun provideAppDatabase(application: Application): AppDatabase = AppDatabase.getInstance(application)

    /**
     * Dagger supplies this from provideAppDatabase above.
     */
    @Singleton
    @Provides
    fun provideGroupsDao(database: AppDatabase): GroupsDao = database.getGroupsDao()
}
