/*
 * Declares one member-injection entry point, which takes a GroupFragment.
 */
package com.zaldemex.knx_home.ui.fragments.home.group;

public interface GroupFragment_GeneratedInjector {
  void injectGroupFragment(GroupFragment groupFragment);
}
