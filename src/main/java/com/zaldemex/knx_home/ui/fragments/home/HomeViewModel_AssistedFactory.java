/*
 * Builds HomeViewModel instances for the ViewModel factory map and looks up a GroupsDao from its
 * provider each time create runs.
 */
package com.zaldemex.knx_home.ui.fragments.home;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.zaldemex.knx_home.data.local.dao.GroupsDao;

import javax.inject.Inject;
import javax.inject.Provider;

public final class HomeViewModel_AssistedFactory implements ViewModelAssistedFactory<HomeViewModel> {
  private final Provider<GroupsDao> groupsDao;

  @Inject
  HomeViewModel_AssistedFactory(Provider<GroupsDao> groupsDao) {
    this.groupsDao = groupsDao;
  }

  @Override
  public HomeViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle is ignored, the DAO is the only constructor argument, and a new view
    // model is built on each call.
    return new HomeViewModel(groupsDao.get());
  }
}
