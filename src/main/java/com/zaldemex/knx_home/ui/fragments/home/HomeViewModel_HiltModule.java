/*
 * Binds HomeViewModel_AssistedFactory into the multibound map of ViewModel factories, keyed by the
 * HomeViewModel class name.
 */
package com.zaldemex.knx_home.ui.fragments.home;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface HomeViewModel_HiltModule {
  /**
   * A second binding with the same key would be a duplicate map entry, which Dagger rejects.
   */
  @Binds
  @IntoMap
  @StringKey("com.zaldemex.knx_home.ui.fragments.home.HomeViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(HomeViewModel_AssistedFactory factory);
}
