/*
 * Binds the fragment_home_group layout, whose ConstraintLayout root holds a create-datapoint
 * button, a RecyclerView and an empty-state layout. The inflate overloads produce the tree and
 * hand it to bind. bind resolves the three children in order and builds the binding only when all
 * three exist; otherwise it throws on the first absent one. No state beyond these final view
 * references is kept.
 */
package com.zaldemex.knx_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zaldemex.knx_home.R;

public final class FragmentHomeGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCreateDataPoint;

  /**
   * Only the reference is stored here; giving it an adapter and layout manager is left to the
   * caller.
   */
  @NonNull
  public final RecyclerView dataPointsRecyclerView;

  @NonNull
  public final LinearLayout noDatapointsLayout;

  private FragmentHomeGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCreateDataPoint, @NonNull RecyclerView dataPointsRecyclerView,
      @NonNull LinearLayout noDatapointsLayout) {
    this.rootView = rootView;
    this.btnCreateDataPoint = btnCreateDataPoint;
    this.dataPointsRecyclerView = dataPointsRecyclerView;
    this.noDatapointsLayout = noDatapointsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attachToRoot stays false so the inflater
    // returns the inflated root that bind expects, and adding to the parent happens separately.
    View root = inflater.inflate(R.layout.fragment_home_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeGroupBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Leaving this labelled block by break skips the return, so control reaches the throw with id
    // set to the view that was not found.
    missingId: {
      id = R.id.btnCreateDataPoint;
      Button btnCreateDataPoint = rootView.findViewById(id);
      if (btnCreateDataPoint == null) {
        break missingId;
      }

      id = R.id.dataPointsRecyclerView;
      RecyclerView dataPointsRecyclerView = rootView.findViewById(id);
      if (dataPointsRecyclerView == null) {
        break missingId;
      }

      id = R.id.no_datapoints_layout;
      LinearLayout noDatapointsLayout = rootView.findViewById(id);
      if (noDatapointsLayout == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; a different root type
      // fails here with ClassCastException.
      return new FragmentHomeGroupBinding((ConstraintLayout) rootView, btnCreateDataPoint,
          dataPointsRecyclerView, noDatapointsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
