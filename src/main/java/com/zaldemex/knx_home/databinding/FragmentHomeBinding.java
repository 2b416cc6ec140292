/*
 * Gives typed access to the six views of the fragment_home layout: the create-group button, a
 * speed-dial button with its overlay, a pager with its tab strip, and the no-group layout. Either
 * inflate overload builds the view tree and passes it to bind. bind checks the children one at a
 * time and returns an instance only when all six are present; otherwise it throws, naming the
 * first missing one. The object holds only final references, so every accessor returns the same
 * view for the binding's lifetime.
 */
package com.zaldemex.knx_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zaldemex.knx_home.R;
import com.google.android.material.tabs.TabLayout;
import com.leinardi.android.speeddial.SpeedDialOverlayLayout;
import com.leinardi.android.speeddial.SpeedDialView;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCreateGroup;

  @NonNull
  public final SpeedDialView homeFab;

  @NonNull
  public final LinearLayout noGroupLayout;

  @NonNull
  public final SpeedDialOverlayLayout overlay;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabLayout;

  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull Button btnCreateGroup,
      @NonNull SpeedDialView homeFab, @NonNull LinearLayout noGroupLayout,
      @NonNull SpeedDialOverlayLayout overlay, @NonNull ViewPager2 pager,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.btnCreateGroup = btnCreateGroup;
    this.homeFab = homeFab;
    this.noGroupLayout = noGroupLayout;
    this.overlay = overlay;
    this.pager = pager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Typed as LinearLayout instead of View, so callers get the layout's own methods without
    // casting.
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root rather than the
    // parent, which bind needs; the parent is still used for layout parameters when it is not
    // null.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in a fixed order: btnCreateGroup, home_fab, no_group_layout, overlay, pager,
    // tab_layout. id always holds the id just tried, so if both overlay and pager are missing, the
    // break happens at overlay and only overlay is reported.
    missingId: {
      id = R.id.btnCreateGroup;
      Button btnCreateGroup = rootView.findViewById(id);
      if (btnCreateGroup == null) {
        break missingId;
      }

      id = R.id.home_fab;
      SpeedDialView homeFab = rootView.findViewById(id);
      if (homeFab == null) {
        break missingId;
      }

      id = R.id.no_group_layout;
      LinearLayout noGroupLayout = rootView.findViewById(id);
      if (noGroupLayout == null) {
        break missingId;
      }

      id = R.id.overlay;
      SpeedDialOverlayLayout overlay = rootView.findViewById(id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose top element is not a LinearLayout
      // fails here with ClassCastException after every child has been found.
      return new FragmentHomeBinding((LinearLayout) rootView, btnCreateGroup, homeFab, noGroupLayout,
          overlay, pager, tabLayout);
    }
    // getResourceName throws Resources.NotFoundException if the id is unknown to the current
    // resources, in which case that exception replaces the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
