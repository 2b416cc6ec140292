/*
 * Wraps the views of the fragment_search_devices_dialog layout: a ConstraintLayout root, a nested
 * loading layout and a text view for loading information. The inflate overloads build the tree and
 * pass it to bind. bind looks up the two nested children by id and throws, naming the first one
 * missing, or returns a binding holding all of them. Only final references are kept.
 */
package com.zaldemex.knx_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zaldemex.knx_home.R;

public final class FragmentSearchDevicesDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final ConstraintLayout loadingLayout;

  @NonNull
  public final TextView textLoadingInfo;

  private FragmentSearchDevicesDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout linearLayout, @NonNull ConstraintLayout loadingLayout,
      @NonNull TextView textLoadingInfo) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.loadingLayout = loadingLayout;
    this.textLoadingInfo = textLoadingInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchDevicesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchDevicesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching ensures the returned view is this layout's root, because the
    // lookups and casts in bind rely on that.
    View root = inflater.inflate(R.layout.fragment_search_devices_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchDevicesDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // This assignment cannot fail, apart from a ClassCastException if the root is not a
      // ConstraintLayout, so only the two findViewById results below can cause the break.
      ConstraintLayout linearLayout = (ConstraintLayout) rootView;

      id = R.id.loadingLayout;
      ConstraintLayout loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.textLoadingInfo;
      TextView textLoadingInfo = rootView.findViewById(id);
      if (textLoadingInfo == null) {
        break missingId;
      }

      return new FragmentSearchDevicesDialogBinding((ConstraintLayout) rootView, linearLayout,
          loadingLayout, textLoadingInfo);
    }
    // The full resource name, such as package:id/loadingLayout, is what appears in the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
