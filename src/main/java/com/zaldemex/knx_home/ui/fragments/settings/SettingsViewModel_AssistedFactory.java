/*
 * Creates SettingsViewModel instances for the map-keyed view-model factory, supplying a GroupsDao
 * and a KnxHomeService that are each resolved from their own provider.
 */
package com.zaldemex.knx_home.ui.fragments.settings;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.zaldemex.knx_home.data.local.dao.GroupsDao;
import com.zaldemex.knx_home.data.remote.api.KnxHomeService;

import javax.inject.Inject;
import javax.inject.Provider;

public final class SettingsViewModel_AssistedFactory implements ViewModelAssistedFactory<SettingsViewModel> {
  private final Provider<GroupsDao> groupsDao;

  private final Provider<KnxHomeService> knxHomeService;

  @Inject
  SettingsViewModel_AssistedFactory(Provider<GroupsDao> groupsDao,
      Provider<KnxHomeService> knxHomeService) {
    this.groupsDao = groupsDao;
    this.knxHomeService = knxHomeService;
  }

  @Override
  public SettingsViewModel create(SavedStateHandle handle) {
    // The constructor takes the DAO first and the service second. The handle is ignored, and both
    // providers are queried anew on every call.
    return new SettingsViewModel(groupsDao.get(), knxHomeService.get());
  }
}
