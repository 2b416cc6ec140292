/*
 * Declares one member-injection entry point, which takes a HomeFragment.
 */
package com.zaldemex.knx_home.ui.fragments.home;

public interface HomeFragment_GeneratedInjector {
  void injectHomeFragment(HomeFragment homeFragment);
}
