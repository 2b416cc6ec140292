/*
 * Provides typed references to the two views of the item_group_address_tree layout: an arrow image
 * and a node text. Inflating builds the RelativeLayout tree and passes it to bind. bind returns a
 * binding only when both children are found, and otherwise throws, naming the first one missing.
 * The binding stores nothing else, so the same instance can stay with its view for as long as that
 * view lives.
 */
package com.zaldemex.knx_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zaldemex.knx_home.R;

public final class ItemGroupAddressTreeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView nodeValue;

  private ItemGroupAddressTreeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
      @NonNull TextView nodeValue) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.nodeValue = nodeValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupAddressTreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupAddressTreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated RelativeLayout, not the parent, comes back for
    // bind to search.
    View root = inflater.inflate(R.layout.item_group_address_tree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupAddressTreeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // arrow is checked before node_value, so when both are absent the error names arrow.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.node_value;
      TextView nodeValue = rootView.findViewById(id);
      if (nodeValue == null) {
        break missingId;
      }

      // Casting to RelativeLayout means any other root type in the layout fails here even though
      // both children were found.
      return new ItemGroupAddressTreeBinding((RelativeLayout) rootView, arrow, nodeValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
