/*
 * Dagger factory that produces GroupAddressPickerDialogViewModel_AssistedFactory objects from a
 * GroupsDao provider. Its get method delegates to newInstance, and create wraps a provider in a
 * reusable factory.
 */
package com.zaldemex.knx_home.ui.fragments.home.group_edit_datapoint_dialog.ga_picker;

import com.zaldemex.knx_home.data.local.dao.GroupsDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupAddressPickerDialogViewModel_AssistedFactory_Factory implements Factory<GroupAddressPickerDialogViewModel_AssistedFactory> {
  /**
   * Kept as a Provider rather than a resolved DAO, so the DAO is fetched only when a view model is
   * created.
   */
  private final Provider<GroupsDao> groupsDaoProvider;

  public GroupAddressPickerDialogViewModel_AssistedFactory_Factory(
      Provider<GroupsDao> groupsDaoProvider) {
    this.groupsDaoProvider = groupsDaoProvider;
  }

  @Override
  public GroupAddressPickerDialogViewModel_AssistedFactory get() {
    // Each get call builds a fresh assisted factory, and no instance is cached here.
    return newInstance(groupsDaoProvider);
  }

  public static GroupAddressPickerDialogViewModel_AssistedFactory_Factory create(
      Provider<GroupsDao> groupsDaoProvider) {
    return new GroupAddressPickerDialogViewModel_AssistedFactory_Factory(groupsDaoProvider);
  }

  public static GroupAddressPickerDialogViewModel_AssistedFactory newInstance(
      Provider<GroupsDao> groupsDaoProvider) {
    return new GroupAddressPickerDialogViewModel_AssistedFactory(groupsDaoProvider);
  }
}
