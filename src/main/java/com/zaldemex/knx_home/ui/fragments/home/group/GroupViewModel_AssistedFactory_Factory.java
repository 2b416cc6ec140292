/*
 * Dagger factory that builds GroupViewModel_AssistedFactory from a GroupsDao provider. get() and
 * create() both lead to newInstance.
 */
package com.zaldemex.knx_home.ui.fragments.home.group;

import com.zaldemex.knx_home.data.local.dao.GroupsDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupViewModel_AssistedFactory_Factory implements Factory<GroupViewModel_AssistedFactory> {
  private final Provider<GroupsDao> groupsDaoProvider;

  public GroupViewModel_AssistedFactory_Factory(Provider<GroupsDao> groupsDaoProvider) {
    this.groupsDaoProvider = groupsDaoProvider;
  }

  @Override
  public GroupViewModel_AssistedFactory get() {
    // The provider is passed on as is, so resolving the DAO waits until a GroupViewModel is
    // created.
    return newInstance(groupsDaoProvider);
  }

  public static GroupViewModel_AssistedFactory_Factory create(
      Provider<GroupsDao> groupsDaoProvider) {
    return new GroupViewModel_AssistedFactory_Factory(groupsDaoProvider);
  }

  /**
   * Static path that builds the assisted factory directly from a provider, with no Factory
   * instance.
   */
  public static GroupViewModel_AssistedFactory newInstance(Provider<GroupsDao> groupsDao) {
    return new GroupViewModel_AssistedFactory(groupsDao);
  }
}
