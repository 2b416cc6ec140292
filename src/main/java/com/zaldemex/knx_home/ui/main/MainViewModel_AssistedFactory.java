package com.zaldemex.knx_home.ui.main;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.zaldemex.knx_home.data.local.dao.GroupsDao;
import com.zaldemex.knx_home.data.remote.api.KnxHomeService;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds the main view model from a dao and a remote service; the saved state handle is
 * unused.
 */
public final class MainViewModel_AssistedFactory implements ViewModelAssistedFactory<MainViewModel> {
  /**
   * Held as providers, so a dao and a service are fetched on every create, not when this factory
   * is built.
   */
  private final Provider<GroupsDao> groupsDao;

  private final Provider<KnxHomeService> knxHomeService;

  @Inject
  MainViewModel_AssistedFactory(Provider<GroupsDao> groupsDao,
      Provider<KnxHomeService> knxHomeService) {
    // Stored unresolved; nothing is fetched from either provider here.
    this.groupsDao = groupsDao;
    this.knxHomeService = knxHomeService;
  }

  @Override
  public MainViewModel create(SavedStateHandle handle) {
    // Both dependencies are resolved only here, in constructor argument order: dao first, then
    // service.
    return new MainViewModel(groupsDao.get(), knxHomeService.get());
  }
}
