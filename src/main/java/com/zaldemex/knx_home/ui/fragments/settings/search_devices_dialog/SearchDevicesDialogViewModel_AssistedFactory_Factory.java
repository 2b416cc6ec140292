/*
 * Dagger factory for SearchDevicesDialogViewModel_AssistedFactory. The create method stores a
 * GroupsDao provider, and every get builds a new assisted factory from it through newInstance.
 */
package com.zaldemex.knx_home.ui.fragments.settings.search_devices_dialog;

import com.zaldemex.knx_home.data.local.dao.GroupsDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchDevicesDialogViewModel_AssistedFactory_Factory implements Factory<SearchDevicesDialogViewModel_AssistedFactory> {
  private final Provider<GroupsDao> groupsDaoProvider;

  public SearchDevicesDialogViewModel_AssistedFactory_Factory(
      Provider<GroupsDao> groupsDaoProvider) {
    this.groupsDaoProvider = groupsDaoProvider;
  }

  @Override
  public SearchDevicesDialogViewModel_AssistedFactory get() {
    // Returns a new object on each call, because this factory stores only the provider and never
    // an assisted factory instance.
    return newInstance(groupsDaoProvider);
  }

  public static SearchDevicesDialogViewModel_AssistedFactory_Factory create(
      Provider<GroupsDao> groupsDaoProvider) {
    return new SearchDevicesDialogViewModel_AssistedFactory_Factory(groupsDaoProvider);
  }

  public static SearchDevicesDialogViewModel_AssistedFactory newInstance(
      Provider<GroupsDao> groupsDaoProvider) {
    return new SearchDevicesDialogViewModel_AssistedFactory(groupsDaoProvider);
  }
}
