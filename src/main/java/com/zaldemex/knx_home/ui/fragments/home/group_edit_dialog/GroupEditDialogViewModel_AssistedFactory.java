/*
 * Creates GroupEditDialogViewModel instances for the map-keyed view-model factory, passing each
 * one a GroupsDao taken from its provider.
 */
package com.zaldemex.knx_home.ui.fragments.home.group_edit_dialog;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.zaldemex.knx_home.data.local.dao.GroupsDao;

import javax.inject.Inject;
import javax.inject.Provider;

public final class GroupEditDialogViewModel_AssistedFactory implements ViewModelAssistedFactory<GroupEditDialogViewModel> {
  private final Provider<GroupsDao> groupsDao;

  @Inject
  GroupEditDialogViewModel_AssistedFactory(Provider<GroupsDao> groupsDao) {
    this.groupsDao = groupsDao;
  }

  @Override
  public GroupEditDialogViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle goes unused, so nothing from saved state reaches the view model's
    // constructor.
    return new GroupEditDialogViewModel(groupsDao.get());
  }
}
