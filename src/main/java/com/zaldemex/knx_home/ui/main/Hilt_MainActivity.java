/*
 * Supplies MainActivity with its dependencies from a Hilt activity component and gives its
 * ViewModels that component's factory. The component comes from an ActivityComponentManager that
 * componentManager() creates on first use and keeps. inject goes through it once per instance,
 * guarded by the injected flag.
 */
package com.zaldemex.knx_home.ui.main;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import com.zaldemex.knx_home.databinding.ActivityMainBinding;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Generated base of MainActivity: injects it through its activity component before
 * super.onCreate, and makes the component's ViewModel factory the default one, so by viewModels()
 * gets its ViewModel from the component.
 */
public abstract class Hilt_MainActivity extends BaseActivity<ActivityMainBinding, MainViewModel> implements GeneratedComponentManager<Object> {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_MainActivity() {
    super();
  }

  @CallSuper
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Injecting before super.onCreate sets the fields before BaseActivity.onCreate calls
    // getViewBinding, so a subclass can use them there.
    inject();
    super.onCreate(savedInstanceState);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected final ActivityComponentManager componentManager() {
    // Double-checked: after the first call no lock is taken, and the second check stops two
    // threads that both saw null from building two managers.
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
      injected = true;
      ((MainActivity_GeneratedInjector) generatedComponent()).injectMainActivity(UnsafeCasts.<MainActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // When the Hilt lookup gives null, the activity keeps its usual default factory.
    ViewModelProvider.Factory factory = DefaultViewModelFactories.getActivityFactory(this);
    if (factory != null) {
      return factory;
    }
    return super.getDefaultViewModelProviderFactory();
  }
}
