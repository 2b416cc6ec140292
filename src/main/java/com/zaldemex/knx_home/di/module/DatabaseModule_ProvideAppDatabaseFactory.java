/*
 * Lets the dependency graph obtain AppDatabase by calling DatabaseModule.provideAppDatabase with
 * the Application from its provider. get resolves the provider on each call, and the static method
 * checks the module's result for null.
 */
package com.zaldemex.knx_home.di.module;

import android.app.Application;

import com.zaldemex.knx_home.data.local.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the AppDatabase from the DatabaseModule and an Application provider; it holds no instance
 * between calls.
 */
public final class DatabaseModule_ProvideAppDatabaseFactory implements Factory<AppDatabase> {
  private final DatabaseModule module;

  private final Provider<Application> applicationProvider;

  public DatabaseModule_ProvideAppDatabaseFactory(DatabaseModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppDatabase get() {
    return provideAppDatabase(module, applicationProvider.get());
  }

  public static DatabaseModule_ProvideAppDatabaseFactory create(DatabaseModule module,
      Provider<Application> applicationProvider) {
    return new DatabaseModule_ProvideAppDatabaseFactory(module, applicationProvider);
  }

  /**
   * Exposed statically so callers can run the module method and its null check without building a
   * factory.
   */
  public static AppDatabase provideAppDatabase(DatabaseModule instance, Application application) {
    // A null from the module method fails here as a NullPointerException with this message,
    // instead of reaching the graph.
    return Preconditions.checkNotNull(instance.provideAppDatabase(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
