/*
 * Declares the injection hook that fills a GroupEditDialogFragment's injected members.
 */
package com.zaldemex.knx_home.ui.fragments.home.group_edit_dialog;

public interface GroupEditDialogFragment_GeneratedInjector {
  void injectGroupEditDialogFragment(GroupEditDialogFragment groupEditDialogFragment);
}
