/*
 * Creates SearchDevicesDialogViewModel instances for the map-keyed view-model factory, handing
 * each one a GroupsDao resolved from its provider.
 */
package com.zaldemex.knx_home.ui.fragments.settings.search_devices_dialog;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.zaldemex.knx_home.data.local.dao.GroupsDao;

import javax.inject.Inject;
import javax.inject.Provider;

public final class SearchDevicesDialogViewModel_AssistedFactory implements ViewModelAssistedFactory<SearchDevicesDialogViewModel> {
  private final Provider<GroupsDao> groupsDao;

  @Inject
  SearchDevicesDialogViewModel_AssistedFactory(Provider<GroupsDao> groupsDao) {
    this.groupsDao = groupsDao;
  }

  @Override
  public SearchDevicesDialogViewModel create(SavedStateHandle handle) {
    // Only the DAO reaches the constructor, and the SavedStateHandle passed in is dropped.
    return new SearchDevicesDialogViewModel(groupsDao.get());
  }
}
