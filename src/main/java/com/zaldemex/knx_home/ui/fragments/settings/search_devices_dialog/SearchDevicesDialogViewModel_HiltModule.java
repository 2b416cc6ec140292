/*
 * Registers SearchDevicesDialogViewModel_AssistedFactory in the Dagger map of view-model factories
 * under the view model's fully qualified class name.
 */
package com.zaldemex.knx_home.ui.fragments.settings.search_devices_dialog;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface SearchDevicesDialogViewModel_HiltModule {
  /**
   * The key must equal that class name exactly for lookups to resolve.
   */
  @Binds
  @IntoMap
  @StringKey("com.zaldemex.knx_home.ui.fragments.settings.search_devices_dialog.SearchDevicesDialogViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(SearchDevicesDialogViewModel_AssistedFactory factory);
}
