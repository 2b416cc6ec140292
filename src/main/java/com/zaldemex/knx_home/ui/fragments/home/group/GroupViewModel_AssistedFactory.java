/*
 * Builds GroupViewModel instances for the ViewModel factory map and looks up a GroupsDao from its
 * provider each time create runs.
 */
package com.zaldemex.knx_home.ui.fragments.home.group;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.zaldemex.knx_home.data.local.dao.GroupsDao;

import javax.inject.Inject;
import javax.inject.Provider;

public final class GroupViewModel_AssistedFactory implements ViewModelAssistedFactory<GroupViewModel> {
  private final Provider<GroupsDao> groupsDao;

  @Inject
  GroupViewModel_AssistedFactory(Provider<GroupsDao> groupsDao) {
    this.groupsDao = groupsDao;
  }

  @Override
  public GroupViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle is not used, and each call builds a new GroupViewModel with its own DAO
    // lookup.
    return new GroupViewModel(groupsDao.get());
  }
}
