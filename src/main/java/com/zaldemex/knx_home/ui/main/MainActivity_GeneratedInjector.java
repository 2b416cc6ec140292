package com.zaldemex.knx_home.ui.main;

/**
 * Hilt calls this to fill the injected fields of MainActivity.
 */
public interface MainActivity_GeneratedInjector {
  /**
   * The activity component implements this; Hilt_MainActivity casts the component to it.
   */
  void injectMainActivity(MainActivity mainActivity);
}
