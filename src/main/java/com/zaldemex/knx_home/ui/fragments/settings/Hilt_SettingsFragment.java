/*
 * Base class that SettingsFragment extends to receive its dependencies on top of
 * PreferenceFragmentCompat. onAttach calls inject, which casts the fragment component to the
 * SettingsFragment injector and injects this instance once. The component comes from a
 * FragmentComponentManager created lazily under a lock. ViewModels get DefaultViewModelFactories'
 * factory when it gives one, else PreferenceFragmentCompat's.
 */
package com.zaldemex.knx_home.ui.fragments.settings;

import android.content.Context;

import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Generated base of SettingsFragment: injects it through its fragment component once it is
 * attached, and makes the component's ViewModel factory the default one, so by viewModels() gets
 * its ViewModel from the component.
 */
public abstract class Hilt_SettingsFragment extends PreferenceFragmentCompat implements GeneratedComponentManager<Object> {
  /**
   * Volatile, so the unlocked read sees a fully constructed manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_SettingsFragment() {
    super();
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    // super.onAttach runs first, so the component is built for an attached fragment.
    super.onAttach(context);
    inject();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected final FragmentComponentManager componentManager() {
    // Only the first caller, checking again under the lock, creates the manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // Flag first, so only the first onAttach of this instance injects.
      injected = true;
      ((SettingsFragment_GeneratedInjector) generatedComponent()).injectSettingsFragment(UnsafeCasts.<SettingsFragment>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory factory = DefaultViewModelFactories.getFragmentFactory(this);
    if (factory != null) {
      return factory;
    }
    return super.getDefaultViewModelProviderFactory();
  }
}
