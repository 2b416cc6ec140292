/*
 * Dagger factory that builds GroupEditDatapointDialogViewModel_AssistedFactory from a GroupsDao
 * provider. get() and create() both lead to newInstance.
 */
package com.zaldemex.knx_home.ui.fragments.home.group_edit_datapoint_dialog;

import com.zaldemex.knx_home.data.local.dao.GroupsDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupEditDatapointDialogViewModel_AssistedFactory_Factory implements Factory<GroupEditDatapointDialogViewModel_AssistedFactory> {
  private final Provider<GroupsDao> groupsDaoProvider;

  public GroupEditDatapointDialogViewModel_AssistedFactory_Factory(
      Provider<GroupsDao> groupsDaoProvider) {
    this.groupsDaoProvider = groupsDaoProvider;
  }

  @Override
  public GroupEditDatapointDialogViewModel_AssistedFactory get() {
    // The provider is forwarded unresolved, so the DAO is fetched only when the assisted factory
    // creates a dialog view model, not when this factory runs.
    return newInstance(groupsDaoProvider);
  }

  public static GroupEditDatapointDialogViewModel_AssistedFactory_Factory create(
      Provider<GroupsDao> groupsDaoProvider) {
    return new GroupEditDatapointDialogViewModel_AssistedFactory_Factory(groupsDaoProvider);
  }

  /**
   * Static path that builds the assisted factory straight from a provider, with no Factory
   * instance.
   */
  public static GroupEditDatapointDialogViewModel_AssistedFactory newInstance(
      Provider<GroupsDao> groupsDao) {
    return new GroupEditDatapointDialogViewModel_AssistedFactory(groupsDao);
  }
}
