/*
 * Declares the injection hook that fills a SettingsFragment's injected members.
 */
package com.zaldemex.knx_home.ui.fragments.settings;

public interface SettingsFragment_GeneratedInjector {
  void injectSettingsFragment(SettingsFragment settingsFragment);
}
