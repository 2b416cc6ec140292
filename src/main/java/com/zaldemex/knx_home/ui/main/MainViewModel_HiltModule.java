package com.zaldemex.knx_home.ui.main;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Adds the main assisted factory to the view model factory map.
 */
@dagger.Module
public interface MainViewModel_HiltModule {
  /**
   * The key must equal MainViewModel's fully qualified class name, because the view model factory
   * looks up this map by that name.
   */
  @Binds
  @IntoMap
  @StringKey("com.zaldemex.knx_home.ui.main.MainViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(MainViewModel_AssistedFactory factory);
}
