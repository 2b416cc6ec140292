/*
 * Dagger factory for GroupEditDialogViewModel_AssistedFactory. The create method stores a
 * GroupsDao provider, and each get passes it through newInstance to build a new assisted factory.
 */
package com.zaldemex.knx_home.ui.fragments.home.group_edit_dialog;

import com.zaldemex.knx_home.data.local.dao.GroupsDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupEditDialogViewModel_AssistedFactory_Factory implements Factory<GroupEditDialogViewModel_AssistedFactory> {
  private final Provider<GroupsDao> groupsDaoProvider;

  public GroupEditDialogViewModel_AssistedFactory_Factory(
      Provider<GroupsDao> groupsDaoProvider) {
    this.groupsDaoProvider = groupsDaoProvider;
  }

  @Override
  public GroupEditDialogViewModel_AssistedFactory get() {
    return newInstance(groupsDaoProvider);
  }

  public static GroupEditDialogViewModel_AssistedFactory_Factory create(
      Provider<GroupsDao> groupsDaoProvider) {
    return new GroupEditDialogViewModel_AssistedFactory_Factory(groupsDaoProvider);
  }

  /**
   * Passes the provider itself rather than a resolved DAO, so resolution waits until the assisted
   * factory creates a view model.
   */
  public static GroupEditDialogViewModel_AssistedFactory newInstance(
      Provider<GroupsDao> groupsDaoProvider) {
    return new GroupEditDialogViewModel_AssistedFactory(groupsDaoProvider);
  }
}
