/*
 * Supplies a GroupsDao to the dependency graph. get() resolves an AppDatabase from its provider,
 * and the static provideGroupsDao asks DatabaseModule for the DAO from that database. create()
 * only wraps the module and the provider.
 */
package com.zaldemex.knx_home.di.module;

import com.zaldemex.knx_home.data.local.AppDatabase;
import com.zaldemex.knx_home.data.local.dao.GroupsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideGroupsDaoFactory implements Factory<GroupsDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public DatabaseModule_ProvideGroupsDaoFactory(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public GroupsDao get() {
    // The database is resolved on each call, and nothing is cached in this class.
    return provideGroupsDao(module, databaseProvider.get());
  }

  public static DatabaseModule_ProvideGroupsDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DatabaseModule_ProvideGroupsDaoFactory(module, databaseProvider);
  }

  public static GroupsDao provideGroupsDao(DatabaseModule instance, AppDatabase database) {
    // A null DAO from the module throws a NullPointerException here, so it never reaches the view
    // models.
    return Preconditions.checkNotNull(instance.provideGroupsDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
