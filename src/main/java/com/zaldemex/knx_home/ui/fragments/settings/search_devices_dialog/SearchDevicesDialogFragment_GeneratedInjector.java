/*
 * Declares the injection hook that fills a SearchDevicesDialogFragment's injected members.
 */
package com.zaldemex.knx_home.ui.fragments.settings.search_devices_dialog;

public interface SearchDevicesDialogFragment_GeneratedInjector {
  void injectSearchDevicesDialogFragment(SearchDevicesDialogFragment searchDevicesDialogFragment);
}
