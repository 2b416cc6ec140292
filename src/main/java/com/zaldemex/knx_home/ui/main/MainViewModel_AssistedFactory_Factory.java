/*
 * Dagger factory for MainViewModel_AssistedFactory. get() hands over the providers themselves
 * rather than their values, so no dao or service is obtained until the assisted factory's create
 * is called. Each get() builds a new assisted factory.
 */
package com.zaldemex.knx_home.ui.main;

import com.zaldemex.knx_home.data.local.dao.GroupsDao;
import com.zaldemex.knx_home.data.remote.api.KnxHomeService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_AssistedFactory_Factory implements Factory<MainViewModel_AssistedFactory> {
  private final Provider<GroupsDao> groupsDaoProvider;

  private final Provider<KnxHomeService> knxHomeServiceProvider;

  public MainViewModel_AssistedFactory_Factory(Provider<GroupsDao> groupsDaoProvider,
      Provider<KnxHomeService> knxHomeServiceProvider) {
    this.groupsDaoProvider = groupsDaoProvider;
    this.knxHomeServiceProvider = knxHomeServiceProvider;
  }

  @Override
  public MainViewModel_AssistedFactory get() {
    return newInstance(groupsDaoProvider, knxHomeServiceProvider);
  }

  public static MainViewModel_AssistedFactory_Factory create(
      Provider<GroupsDao> groupsDaoProvider, Provider<KnxHomeService> knxHomeServiceProvider) {
    return new MainViewModel_AssistedFactory_Factory(groupsDaoProvider, knxHomeServiceProvider);
  }

  /**
   * Builds the assisted factory directly from the two providers; get() delegates to it.
   */
  public static MainViewModel_AssistedFactory newInstance(Provider<GroupsDao> groupsDaoProvider,
      Provider<KnxHomeService> knxHomeServiceProvider) {
    return new MainViewModel_AssistedFactory(groupsDaoProvider, knxHomeServiceProvider);
  }
}
