/*
 * Binds GroupViewModel_AssistedFactory into the multibound ViewModel factory map, keyed by the
 * GroupViewModel class name.
 */
package com.zaldemex.knx_home.ui.fragments.home.group;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface GroupViewModel_HiltModule {
  /**
   * Reusing this key for another binding would make a duplicate map entry, which Dagger rejects.
   */
  @Binds
  @IntoMap
  @StringKey("com.zaldemex.knx_home.ui.fragments.home.group.GroupViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(GroupViewModel_AssistedFactory factory);
}
