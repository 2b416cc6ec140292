/*
 * Builds GroupAddressPickerDialogViewModel instances for the view-model factory that the matching
 * module registers. Each new view model gets a GroupsDao, which is fetched from a provider at
 * creation time.
 */
package com.zaldemex.knx_home.ui.fragments.home.group_edit_datapoint_dialog.ga_picker;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.zaldemex.knx_home.data.local.dao.GroupsDao;

import javax.inject.Inject;
import javax.inject.Provider;

public final class GroupAddressPickerDialogViewModel_AssistedFactory implements ViewModelAssistedFactory<GroupAddressPickerDialogViewModel> {
  private final Provider<GroupsDao> groupsDao;

  @Inject
  GroupAddressPickerDialogViewModel_AssistedFactory(Provider<GroupsDao> groupsDao) {
    this.groupsDao = groupsDao;
  }

  @Override
  public GroupAddressPickerDialogViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle is ignored, and each create call asks the provider again, so whether
    // view models share one GroupsDao depends on how that binding is scoped.
    return new GroupAddressPickerDialogViewModel(groupsDao.get());
  }
}
