/*
 * Registers GroupAddressPickerDialogViewModel_AssistedFactory in a Dagger map of view-model
 * factories, keyed by the view model's fully qualified class name.
 */
package com.zaldemex.knx_home.ui.fragments.home.group_edit_datapoint_dialog.ga_picker;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface GroupAddressPickerDialogViewModel_HiltModule {
  /**
   * The key string must match the view model's class name exactly, or a lookup by that name finds
   * no factory.
   */
  @Binds
  @IntoMap
  @StringKey("com.zaldemex.knx_home.ui.fragments.home.group_edit_datapoint_dialog.ga_picker.GroupAddressPickerDialogViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(GroupAddressPickerDialogViewModel_AssistedFactory factory);
}
