/*
 * Dagger factory that builds HomeViewModel_AssistedFactory from a GroupsDao provider. get() and
 * create() both lead to newInstance.
 */
package com.zaldemex.knx_home.ui.fragments.home;

import com.zaldemex.knx_home.data.local.dao.GroupsDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_AssistedFactory_Factory implements Factory<HomeViewModel_AssistedFactory> {
  private final Provider<GroupsDao> groupsDaoProvider;

  public HomeViewModel_AssistedFactory_Factory(Provider<GroupsDao> groupsDaoProvider) {
    this.groupsDaoProvider = groupsDaoProvider;
  }

  @Override
  public HomeViewModel_AssistedFactory get() {
    // The provider is handed on unresolved, so no DAO is fetched until the assisted factory
    // creates a view model.
    return newInstance(groupsDaoProvider);
  }

  public static HomeViewModel_AssistedFactory_Factory create(
      Provider<GroupsDao> groupsDaoProvider) {
    return new HomeViewModel_AssistedFactory_Factory(groupsDaoProvider);
  }

  /**
   * Static entry point that builds the assisted factory without going through a Factory instance.
   */
  public static HomeViewModel_AssistedFactory newInstance(Provider<GroupsDao> groupsDao) {
    return new HomeViewModel_AssistedFactory(groupsDao);
  }
}
