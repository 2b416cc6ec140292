/*
 * Binds the item_group layout: a ConstraintLayout root holding a group image and a title text.
 * inflate produces the view tree and hands it to bind, which looks up both children by id. bind
 * returns the binding when both are present and throws an exception naming the first missing id
 * otherwise. Only the root and these two references are stored, and none of them ever changes
 * after construction.
 */
package com.zaldemex.knx_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zaldemex.knx_home.R;

public final class ItemGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView groupImageView;

  @NonNull
  public final TextView groupTitle;

  private ItemGroupBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView groupImageView,
      @NonNull TextView groupTitle) {
    this.rootView = rootView;
    this.groupImageView = groupImageView;
    this.groupTitle = groupTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters; attaching is done separately so that the
    // inflater returns the item root itself.
    View root = inflater.inflate(R.layout.item_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // groupImageView is resolved before group_title, so the first view missing in that order is
    // the one reported.
    missingId: {
      id = R.id.groupImageView;
      ImageView groupImageView = rootView.findViewById(id);
      if (groupImageView == null) {
        break missingId;
      }

      id = R.id.group_title;
      TextView groupTitle = rootView.findViewById(id);
      if (groupTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check; a different top-level type fails
      // with ClassCastException.
      return new ItemGroupBinding((ConstraintLayout) rootView, groupImageView, groupTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
