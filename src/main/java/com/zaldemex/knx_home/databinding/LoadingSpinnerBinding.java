/*
 * Binds the loading_spinner layout, which exposes only its LinearLayout root and no child views.
 * The inflate overloads build the tree and pass it to bind, which checks only that the root is not
 * null and casts it.
 */
package com.zaldemex.knx_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zaldemex.knx_home.R;

import java.util.Objects;

public final class LoadingSpinnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LoadingSpinnerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As with the other bindings, attachToRoot false makes the inflater return this layout's root
    // rather than the parent.
    View root = inflater.inflate(R.layout.loading_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingSpinnerBinding bind(@NonNull View rootView) {
    // With no child lookups, null is the only case checked; requireNonNull throws
    // NullPointerException with the message rootView.
    Objects.requireNonNull(rootView, "rootView");

    // A root that is not a LinearLayout fails this cast with ClassCastException.
    return new LoadingSpinnerBinding((LinearLayout) rootView);
  }
}
