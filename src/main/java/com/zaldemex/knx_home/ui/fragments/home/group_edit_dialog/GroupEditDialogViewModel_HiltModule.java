/*
 * Binds GroupEditDialogViewModel_AssistedFactory into the Dagger map of view-model factories under
 * the view model's fully qualified class name.
 */
package com.zaldemex.knx_home.ui.fragments.home.group_edit_dialog;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface GroupEditDialogViewModel_HiltModule {
  /**
   * Binds adds no code path of its own, because the map entry is the injected assisted factory
   * itself.
   */
  @Binds
  @IntoMap
  @StringKey("com.zaldemex.knx_home.ui.fragments.home.group_edit_dialog.GroupEditDialogViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(GroupEditDialogViewModel_AssistedFactory factory);
}
