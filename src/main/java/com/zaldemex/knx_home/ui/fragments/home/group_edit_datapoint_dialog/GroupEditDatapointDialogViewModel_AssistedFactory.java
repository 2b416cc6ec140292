/*
 * Builds GroupEditDatapointDialogViewModel instances for the ViewModel factory map and takes a
 * GroupsDao from its provider on every create call.
 */
package com.zaldemex.knx_home.ui.fragments.home.group_edit_datapoint_dialog;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.zaldemex.knx_home.data.local.dao.GroupsDao;

import javax.inject.Inject;
import javax.inject.Provider;

public final class GroupEditDatapointDialogViewModel_AssistedFactory implements ViewModelAssistedFactory<GroupEditDatapointDialogViewModel> {
  private final Provider<GroupsDao> groupsDao;

  @Inject
  GroupEditDatapointDialogViewModel_AssistedFactory(Provider<GroupsDao> groupsDao) {
    this.groupsDao = groupsDao;
  }

  @Override
  public GroupEditDatapointDialogViewModel create(SavedStateHandle handle) {
    // The handle argument is not passed on; the DAO is the only dependency, and a new view model
    // comes back on every call.
    return new GroupEditDatapointDialogViewModel(groupsDao.get());
  }
}
