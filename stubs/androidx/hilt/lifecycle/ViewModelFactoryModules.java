/*
 * Stand-in for androidx.hilt:hilt-lifecycle-viewmodel (1.0.0-alpha era), which no registry here
 * serves: the modules that KnxHomeApp_HiltComponents installs, and the ViewModel factory that
 * their generated provideFactory methods hand out.
 */
package androidx.hilt.lifecycle;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.savedstate.SavedStateRegistryOwner;

import java.util.Map;

import javax.inject.Provider;

public final class ViewModelFactoryModules {
  private ViewModelFactoryModules() {
  }

  @dagger.Module
  public abstract static class ActivityModule {
  }

  @dagger.Module
  public abstract static class FragmentModule {
  }

  /**
   * A ViewModel whose class name the map holds is created by that assisted factory, with a
   * SavedStateHandle; any other class goes to the default SavedStateViewModelFactory.
   */
  static ViewModelProvider.Factory factory(SavedStateRegistryOwner owner, Application application,
      Bundle defaultArgs,
      Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> assistedFactories) {
    ViewModelProvider.Factory fallback = new SavedStateViewModelFactory(application, owner, defaultArgs);
    ViewModelProvider.Factory assisted = new AbstractSavedStateViewModelFactory(owner, defaultArgs) {
      @NonNull
      @Override
      @SuppressWarnings("unchecked")
      protected <T extends ViewModel> T create(@NonNull String key, @NonNull Class<T> modelClass,
          @NonNull SavedStateHandle handle) {
        return (T) assistedFactories.get(modelClass.getName()).get().create(handle);
      }
    };
    return new ViewModelProvider.Factory() {
      private ViewModelProvider.Factory pick(Class<?> modelClass) {
        return assistedFactories.containsKey(modelClass.getName()) ? assisted : fallback;
      }

      @NonNull
      @Override
      public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return pick(modelClass).create(modelClass);
      }
    };
  }
}
