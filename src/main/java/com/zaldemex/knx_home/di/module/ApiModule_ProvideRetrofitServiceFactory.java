package com.zaldemex.knx_home.di.module;

import com.zaldemex.knx_home.data.remote.api.KnxHomeService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the KnxHomeService binding; each get() calls the module method again with no caching
 * of its own.
 */
public final class ApiModule_ProvideRetrofitServiceFactory implements Factory<KnxHomeService> {
  private final ApiModule module;

  public ApiModule_ProvideRetrofitServiceFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public KnxHomeService get() {
    return provideRetrofitService(module);
  }

  public static ApiModule_ProvideRetrofitServiceFactory create(ApiModule module) {
    return new ApiModule_ProvideRetrofitServiceFactory(module);
  }

  public static KnxHomeService provideRetrofitService(ApiModule instance) {
    // A null from ApiModule.provideRetrofitService fails here with a NullPointerException carrying
    // this message, so a missing service surfaces at injection time rather than at first use.
    return Preconditions.checkNotNull(instance.provideRetrofitService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
