/*
 * Holds typed references to every view of the item_group_data_point layout. The layout has a
 * RelativeLayout root and nineteen required children: an options image, a name text, an icon, left
 * and right containers, and several container layouts with their controls for a 1-bit switch, a
 * text value, shutters and a slider. Either inflate overload builds the tree and passes it to
 * bind. bind looks up the nineteen children in a fixed order and throws at the first one missing,
 * naming it. When all are found, it passes them to the private constructor, which only stores
 * them. All controls stay in the binding regardless of which are shown, so callers choose
 * visibility themselves.
 */
package com.zaldemex.knx_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zaldemex.knx_home.R;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.slider.Slider;

public final class ItemGroupDataPointBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as ImageView, not Button, because bind looks it up as an ImageView; any click handling
   * must be attached to the image.
   */
  @NonNull
  public final ImageView btnOptions;

  @NonNull
  public final TextView datapointName;

  /**
   * The off and on buttons are separate fields from the toggle group below; all three must be
   * present in the layout for bind to succeed.
   */
  @NonNull
  public final Button dpType1BitSwitchOff;

  @NonNull
  public final Button dpType1BitSwitchOn;

  @NonNull
  public final MaterialButtonToggleGroup dpType1BitSwitchToggleGroup;

  /**
   * The text control is paired with layoutDpTypeText, its container.
   */
  @NonNull
  public final TextView dpTypeText;

  @NonNull
  public final ImageView icon;

  /**
   * The slider, switch and text containers are stored as separate fields from their controls, so a
   * caller can hide a whole control group through its container.
   */
  @NonNull
  public final LinearLayout layout8BitSlider;

  @NonNull
  public final LinearLayout layoutDpType1BitSwitch;

  @NonNull
  public final LinearLayout layoutDpTypeText;

  /**
   * The left and right containers are stored alongside the rest; bind requires them even though no
   * control in this binding depends on them.
   */
  @NonNull
  public final LinearLayout layoutLeft;

  @NonNull
  public final LinearLayout layoutRight;

  /**
   * The shutter container, its toggle group, the percentage text and the down, stop and up buttons
   * make six references that all come from the same layout.
   */
  @NonNull
  public final LinearLayout layoutShutters;

  @NonNull
  public final MaterialButtonToggleGroup layoutShuttersToggleGroup;

  @NonNull
  public final TextView shutterPercentage;

  @NonNull
  public final Button shuttersDown;

  @NonNull
  public final Button shuttersStop;

  @NonNull
  public final Button shuttersUp;

  /**
   * This is the Material Slider, not the platform SeekBar, so its API and listeners are those of
   * the Material components library.
   */
  @NonNull
  public final Slider slider;

  /**
   * The parameter order must match the argument order in bind exactly, because several parameters
   * share a type and a swap would still compile.
   */
  private ItemGroupDataPointBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnOptions, @NonNull TextView datapointName,
      @NonNull Button dpType1BitSwitchOff, @NonNull Button dpType1BitSwitchOn,
      @NonNull MaterialButtonToggleGroup dpType1BitSwitchToggleGroup,
      @NonNull TextView dpTypeText, @NonNull ImageView icon, @NonNull LinearLayout layout8BitSlider,
      @NonNull LinearLayout layoutDpType1BitSwitch, @NonNull LinearLayout layoutDpTypeText,
      @NonNull LinearLayout layoutLeft, @NonNull LinearLayout layoutRight,
      @NonNull LinearLayout layoutShutters,
      @NonNull MaterialButtonToggleGroup layoutShuttersToggleGroup,
      @NonNull TextView shutterPercentage, @NonNull Button shuttersDown,
      @NonNull Button shuttersStop, @NonNull Button shuttersUp, @NonNull Slider slider) {
    this.rootView = rootView;
    this.btnOptions = btnOptions;
    this.datapointName = datapointName;
    this.dpType1BitSwitchOff = dpType1BitSwitchOff;
    this.dpType1BitSwitchOn = dpType1BitSwitchOn;
    this.dpType1BitSwitchToggleGroup = dpType1BitSwitchToggleGroup;
    this.dpTypeText = dpTypeText;
    this.icon = icon;
    this.layout8BitSlider = layout8BitSlider;
    this.layoutDpType1BitSwitch = layoutDpType1BitSwitch;
    this.layoutDpTypeText = layoutDpTypeText;
    this.layoutLeft = layoutLeft;
    this.layoutRight = layoutRight;
    this.layoutShutters = layoutShutters;
    this.layoutShuttersToggleGroup = layoutShuttersToggleGroup;
    this.shutterPercentage = shutterPercentage;
    this.shuttersDown = shuttersDown;
    this.shuttersStop = shuttersStop;
    this.shuttersUp = shuttersUp;
    this.slider = slider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupDataPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupDataPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this item's own root, which bind searches
    // and casts; the parent only provides layout parameters.
    View root = inflater.inflate(R.layout.item_group_data_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupDataPointBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The nineteen lookups run in field order, and id always carries the id of the current lookup.
    // For example, if shutters_down and slider are both missing, the break occurs at shutters_down
    // and only that name is reported.
    missingId: {
      id = R.id.btnOptions;
      ImageView btnOptions = rootView.findViewById(id);
      if (btnOptions == null) {
        break missingId;
      }

      id = R.id.datapoint_name;
      TextView datapointName = rootView.findViewById(id);
      if (datapointName == null) {
        break missingId;
      }

      id = R.id.dp_type_1_bit_switch_off;
      Button dpType1BitSwitchOff = rootView.findViewById(id);
      if (dpType1BitSwitchOff == null) {
        break missingId;
      }

      id = R.id.dp_type_1_bit_switch_on;
      Button dpType1BitSwitchOn = rootView.findViewById(id);
      if (dpType1BitSwitchOn == null) {
        break missingId;
      }

      id = R.id.dp_type_1_bit_switch_toggle_group;
      MaterialButtonToggleGroup dpType1BitSwitchToggleGroup = rootView.findViewById(id);
      if (dpType1BitSwitchToggleGroup == null) {
        break missingId;
      }

      id = R.id.dp_type_text;
      TextView dpTypeText = rootView.findViewById(id);
      if (dpTypeText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.layout_8_bit_slider;
      LinearLayout layout8BitSlider = rootView.findViewById(id);
      if (layout8BitSlider == null) {
        break missingId;
      }

      id = R.id.layout_dp_type_1_bit_switch;
      LinearLayout layoutDpType1BitSwitch = rootView.findViewById(id);
      if (layoutDpType1BitSwitch == null) {
        break missingId;
      }

      id = R.id.layout_dp_type_text;
      LinearLayout layoutDpTypeText = rootView.findViewById(id);
      if (layoutDpTypeText == null) {
        break missingId;
      }

      id = R.id.layout_left;
      LinearLayout layoutLeft = rootView.findViewById(id);
      if (layoutLeft == null) {
        break missingId;
      }

      id = R.id.layout_right;
      LinearLayout layoutRight = rootView.findViewById(id);
      if (layoutRight == null) {
        break missingId;
      }

      id = R.id.layout_shutters;
      LinearLayout layoutShutters = rootView.findViewById(id);
      if (layoutShutters == null) {
        break missingId;
      }

      id = R.id.layout_shutters_toggle_group;
      MaterialButtonToggleGroup layoutShuttersToggleGroup = rootView.findViewById(id);
      if (layoutShuttersToggleGroup == null) {
        break missingId;
      }

      id = R.id.shutter_percentage;
      TextView shutterPercentage = rootView.findViewById(id);
      if (shutterPercentage == null) {
        break missingId;
      }

      id = R.id.shutters_down;
      Button shuttersDown = rootView.findViewById(id);
      if (shuttersDown == null) {
        break missingId;
      }

      id = R.id.shutters_stop;
      Button shuttersStop = rootView.findViewById(id);
      if (shuttersStop == null) {
        break missingId;
      }

      id = R.id.shutters_up;
      Button shuttersUp = rootView.findViewById(id);
      if (shuttersUp == null) {
        break missingId;
      }

      id = R.id.slider;
      Slider slider = rootView.findViewById(id);
      if (slider == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all nineteen lookups succeed, so a root of the
      // wrong type is reported as ClassCastException rather than as a missing view.
      return new ItemGroupDataPointBinding((RelativeLayout) rootView, btnOptions, datapointName,
          dpType1BitSwitchOff, dpType1BitSwitchOn, dpType1BitSwitchToggleGroup, dpTypeText, icon,
          layout8BitSlider, layoutDpType1BitSwitch, layoutDpTypeText, layoutLeft, layoutRight,
          layoutShutters, layoutShuttersToggleGroup, shutterPercentage, shuttersDown, shuttersStop,
          shuttersUp, slider);
    }
    // The name comes from the same resources the view was inflated with, giving the
    // package:id/entry form in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
