/*
 * Declares the one injection entry point that fills a GroupAddressPickerDialogFragment's injected
 * members.
 */
package com.zaldemex.knx_home.ui.fragments.home.group_edit_datapoint_dialog.ga_picker;

public interface GroupAddressPickerDialogFragment_GeneratedInjector {
  void injectGroupAddressPickerDialogFragment(
      GroupAddressPickerDialogFragment groupAddressPickerDialogFragment);
}
