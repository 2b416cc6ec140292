/*
 * Declares one member-injection entry point, which takes a GroupEditDatapointDialogFragment.
 */
package com.zaldemex.knx_home.ui.fragments.home.group_edit_datapoint_dialog;

public interface GroupEditDatapointDialogFragment_GeneratedInjector {
  void injectGroupEditDatapointDialogFragment(
      GroupEditDatapointDialogFragment groupEditDatapointDialogFragment);
}
