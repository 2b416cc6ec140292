/*
 * Supplies a KnxHomeService to the dependency graph. get() takes an Application from its provider
 * and passes it, with the ApiModule, to the static provideRetrofitService, which asks the module
 * for the service. create() simply builds the factory from the module and the provider.
 */
package com.zaldemex.knx_home.di.module;

import android.app.Application;

import com.zaldemex.knx_home.data.remote.api.KnxHomeService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideRetrofitServiceFactory implements Factory<KnxHomeService> {
  private final ApiModule module;

  private final Provider<Application> applicationProvider;

  public ApiModule_ProvideRetrofitServiceFactory(ApiModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public KnxHomeService get() {
    // No result is kept here, so every get() asks the module again for a fresh call.
    return provideRetrofitService(module, applicationProvider.get());
  }

  public static ApiModule_ProvideRetrofitServiceFactory create(ApiModule module,
      Provider<Application> applicationProvider) {
    return new ApiModule_ProvideRetrofitServiceFactory(module, applicationProvider);
  }

  public static KnxHomeService provideRetrofitService(ApiModule instance, Application application) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message, so
    // injection sites never get a null service.
    return Preconditions.checkNotNull(instance.provideRetrofitService(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
