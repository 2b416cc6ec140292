/*
 * Adds SettingsViewModel_AssistedFactory to the Dagger map of view-model factories, keyed by
 * SettingsViewModel's fully qualified class name.
 */
package com.zaldemex.knx_home.ui.fragments.settings;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface SettingsViewModel_HiltModule {
  /**
   * Renaming the view model class means updating this key to match.
   */
  @Binds
  @IntoMap
  @StringKey("com.zaldemex.knx_home.ui.fragments.settings.SettingsViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(SettingsViewModel_AssistedFactory factory);
}
