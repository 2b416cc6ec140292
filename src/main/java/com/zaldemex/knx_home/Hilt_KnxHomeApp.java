package com.zaldemex.knx_home;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Generated base of KnxHomeApp: owns the singleton component, built on first use with the
 * application as its context module, and injects the application in onCreate.
 */
public abstract class Hilt_KnxHomeApp extends Application implements GeneratedComponentManager<Object> {
  /**
   * Built at most once and then cached, so every caller of generatedComponent() shares one
   * singleton component.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      // The application itself backs the context module, so application-context bindings resolve
      // to this instance.
      return DaggerKnxHomeApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_KnxHomeApp.this))
          .build();
    }
  });

  /**
   * Final, so subclasses all read this one manager and cannot swap the component.
   */
  protected final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection happens before any other call to super.onCreate().
    ((KnxHomeApp_GeneratedInjector) generatedComponent()).injectKnxHomeApp(UnsafeCasts.<KnxHomeApp>unsafeCast(this));
    super.onCreate();
  }
}
