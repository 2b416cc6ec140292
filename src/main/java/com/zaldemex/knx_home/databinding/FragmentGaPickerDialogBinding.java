/*
 * Holds direct references to the views of the fragment_ga_picker_dialog layout so callers can
 * reach them without looking them up again. Either inflate overload builds the view tree and
 * passes it to bind. bind finds each required child by id, stops at the first one that is absent
 * and throws an exception naming it. If all five are found, it wraps the root and the children in
 * a new instance. An instance holds only these final references, so getRoot and the public fields
 * return the same view objects for its whole life.
 */
package com.zaldemex.knx_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zaldemex.knx_home.R;

public final class FragmentGaPickerDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LinearLayout noDatapointsLayout;

  @NonNull
  public final TextView selectedGa;

  private FragmentGaPickerDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnPositive, @NonNull RelativeLayout container,
      @NonNull LinearLayout noDatapointsLayout, @NonNull TextView selectedGa) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnPositive = btnPositive;
    this.container = container;
    this.noDatapointsLayout = noDatapointsLayout;
    this.selectedGa = selectedGa;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGaPickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is inflated without layout parameters from any container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGaPickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false because, with true, LayoutInflater returns the parent instead
    // of the inflated view, and bind would then search and cast the wrong view; attaching is done
    // by the addView call instead.
    View root = inflater.inflate(R.layout.fragment_ga_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGaPickerDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      Button btnPositive = rootView.findViewById(id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.no_datapoints_layout;
      LinearLayout noDatapointsLayout = rootView.findViewById(id);
      if (noDatapointsLayout == null) {
        break missingId;
      }

      id = R.id.selected_ga;
      TextView selectedGa = rootView.findViewById(id);
      if (selectedGa == null) {
        break missingId;
      }

      return new FragmentGaPickerDialogBinding((LinearLayout) rootView, btnCancel, btnPositive,
          container, noDatapointsLayout, selectedGa);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the exception
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
