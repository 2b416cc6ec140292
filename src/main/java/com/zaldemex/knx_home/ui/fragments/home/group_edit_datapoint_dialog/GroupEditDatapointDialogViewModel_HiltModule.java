/*
 * Binds GroupEditDatapointDialogViewModel_AssistedFactory into the multibound ViewModel factory
 * map, keyed by that view model's fully qualified class name.
 */
package com.zaldemex.knx_home.ui.fragments.home.group_edit_datapoint_dialog;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface GroupEditDatapointDialogViewModel_HiltModule {
  /**
   * Another binding with this same string key would make a duplicate map entry, which Dagger
   * rejects.
   */
  @Binds
  @IntoMap
  @StringKey("com.zaldemex.knx_home.ui.fragments.home.group_edit_datapoint_dialog.GroupEditDatapointDialogViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
      GroupEditDatapointDialogViewModel_AssistedFactory factory);
}
