/*
 * Gives typed access to every view of the fragment_edit_datapoint_dialog layout: three controls, a
 * type dropdown, a title, a status checkbox, an icon, name and group address fields, and four
 * LinearLayout sections with their text fields. inflate builds the hierarchy detached, adds it to
 * a parent when asked and hands the root to bind. bind looks up all twenty-eight views by id in a
 * fixed order. It either returns a binding whose fields are all set or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.zaldemex.knx_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.zaldemex.knx_home.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Built only by bind through the private constructor. The binding holds view references and
 * nothing else, so showing or hiding sections and reading input are left to the code that uses it.
 */
public final class FragmentEditDatapointDialogBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final Button btnCancel;

    /**
     * Typed as ImageView, unlike the two Button fields; if the layout made this view a Button, the
     * cast in bind would throw ClassCastException.
     */
    @NonNull
    public final ImageView btnDelete;

    @NonNull
    public final Button btnPositive;

    @NonNull
    public final AutoCompleteTextView datapointTypeDropdown;

    /**
     * Held as a TextInputLayout, not as a text view, despite the name; bind casts the view with
     * this id to that type.
     */
    @NonNull
    public final TextInputLayout datapointTypeText;

    /**
     * The four dpType1BitSwitch fields are two TextInputLayout and two TextInputEditText
     * references, one of each for the on text and one for the off text. bind requires all four.
     */
    @NonNull
    public final TextInputLayout dpType1BitSwitchLayoutTextOff;

    @NonNull
    public final TextInputLayout dpType1BitSwitchLayoutTextOn;

    @NonNull
    public final TextInputEditText dpType1BitSwitchTextOff;

    @NonNull
    public final TextInputEditText dpType1BitSwitchTextOn;

    @NonNull
    public final TextView editDpDialogTitle;

    @NonNull
    public final CheckBox gaStatusCheckbox;

    @NonNull
    public final ImageView icon;

    /**
     * bind requires all four LinearLayout sections whichever one is in use, so a layout that drops
     * any of them makes bind throw.
     */
    @NonNull
    public final LinearLayout layout1BitSwitch;

    @NonNull
    public final LinearLayout layout8BitSlider;

    @NonNull
    public final LinearLayout layoutShutters;

    @NonNull
    public final LinearLayout layoutStatusGa;

    /**
     * The shutters fields come as three TextInputLayout references followed by three
     * TextInputEditText references, for status position, stop and updown.
     */
    @NonNull
    public final TextInputLayout shuttersLayoutStatusPosition;

    @NonNull
    public final TextInputLayout shuttersLayoutStop;

    @NonNull
    public final TextInputLayout shuttersLayoutUpdown;

    @NonNull
    public final TextInputEditText shuttersStatusPosition;

    @NonNull
    public final TextInputEditText shuttersStop;

    @NonNull
    public final TextInputEditText shuttersUpdown;

    /**
     * The name and the two group address entries follow the same split: each TextInputEditText has
     * a TextInputLayout field of its own.
     */
    @NonNull
    public final TextInputEditText textDatapointGroupAddress;

    @NonNull
    public final TextInputEditText textDatapointName;

    @NonNull
    public final TextInputLayout textDatapointNameLayout;

    @NonNull
    public final TextInputEditText textDatapointStatusGroupAddress;

    @NonNull
    public final TextInputLayout textLayoutDatapointGroupAddress;

    @NonNull
    public final TextInputLayout textLayoutDatapointStatusGroupAddress;

    /**
     * Only stores references. Many parameters share a type, so swapping two TextInputLayout or
     * TextInputEditText arguments still compiles but binds fields to the wrong views; the order
     * must match the call in bind.
     */
    private FragmentEditDatapointDialogBinding(@NonNull NestedScrollView rootView,
            @NonNull Button btnCancel, @NonNull ImageView btnDelete, @NonNull Button btnPositive,
            @NonNull AutoCompleteTextView datapointTypeDropdown,
            @NonNull TextInputLayout datapointTypeText,
            @NonNull TextInputLayout dpType1BitSwitchLayoutTextOff,
            @NonNull TextInputLayout dpType1BitSwitchLayoutTextOn,
            @NonNull TextInputEditText dpType1BitSwitchTextOff,
            @NonNull TextInputEditText dpType1BitSwitchTextOn,
            @NonNull TextView editDpDialogTitle, @NonNull CheckBox gaStatusCheckbox,
            @NonNull ImageView icon, @NonNull LinearLayout layout1BitSwitch,
            @NonNull LinearLayout layout8BitSlider, @NonNull LinearLayout layoutShutters,
            @NonNull LinearLayout layoutStatusGa,
            @NonNull TextInputLayout shuttersLayoutStatusPosition,
            @NonNull TextInputLayout shuttersLayoutStop,
            @NonNull TextInputLayout shuttersLayoutUpdown,
            @NonNull TextInputEditText shuttersStatusPosition,
            @NonNull TextInputEditText shuttersStop, @NonNull TextInputEditText shuttersUpdown,
            @NonNull TextInputEditText textDatapointGroupAddress,
            @NonNull TextInputEditText textDatapointName,
            @NonNull TextInputLayout textDatapointNameLayout,
            @NonNull TextInputEditText textDatapointStatusGroupAddress,
            @NonNull TextInputLayout textLayoutDatapointGroupAddress,
            @NonNull TextInputLayout textLayoutDatapointStatusGroupAddress) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnDelete = btnDelete;
        this.btnPositive = btnPositive;
        this.datapointTypeDropdown = datapointTypeDropdown;
        this.datapointTypeText = datapointTypeText;
        this.dpType1BitSwitchLayoutTextOff = dpType1BitSwitchLayoutTextOff;
        this.dpType1BitSwitchLayoutTextOn = dpType1BitSwitchLayoutTextOn;
        this.dpType1BitSwitchTextOff = dpType1BitSwitchTextOff;
        this.dpType1BitSwitchTextOn = dpType1BitSwitchTextOn;
        this.editDpDialogTitle = editDpDialogTitle;
        this.gaStatusCheckbox = gaStatusCheckbox;
        this.icon = icon;
        this.layout1BitSwitch = layout1BitSwitch;
        this.layout8BitSlider = layout8BitSlider;
        this.layoutShutters = layoutShutters;
        this.layoutStatusGa = layoutStatusGa;
        this.shuttersLayoutStatusPosition = shuttersLayoutStatusPosition;
        this.shuttersLayoutStop = shuttersLayoutStop;
        this.shuttersLayoutUpdown = shuttersLayoutUpdown;
        this.shuttersStatusPosition = shuttersStatusPosition;
        this.shuttersStop = shuttersStop;
        this.shuttersUpdown = shuttersUpdown;
        this.textDatapointGroupAddress = textDatapointGroupAddress;
        this.textDatapointName = textDatapointName;
        this.textDatapointNameLayout = textDatapointNameLayout;
        this.textDatapointStatusGroupAddress = textDatapointStatusGroupAddress;
        this.textLayoutDatapointGroupAddress = textLayoutDatapointGroupAddress;
        this.textLayoutDatapointStatusGroupAddress = textLayoutDatapointStatusGroupAddress;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEditDatapointDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and false, the returned hierarchy has no parent-derived layout params
        // and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEditDatapointDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is always passed so that inflate returns the layout root; attaching to a parent is
        // done separately below.
        View root = inflater.inflate(R.layout.fragment_edit_datapoint_dialog, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEditDatapointDialogBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the lookup in progress, so a break leaves it naming the missing view.
        missingId: {
            // R.id.btnCancel, btnDelete and btnPositive are also looked up by
            // FragmentEditGroupDialogBinding. The search covers only rootView's hierarchy, so each
            // dialog finds its own views.
            id = R.id.btnCancel;
            Button btnCancel = (Button) rootView.findViewById(id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnDelete;
            ImageView btnDelete = (ImageView) rootView.findViewById(id);
            if (btnDelete == null) {
                break missingId;
            }

            id = R.id.btnPositive;
            Button btnPositive = (Button) rootView.findViewById(id);
            if (btnPositive == null) {
                break missingId;
            }

            id = R.id.datapoint_type_dropdown;
            // Throws ClassCastException if the view with this id exists but is not an
            // AutoCompleteTextView.
            AutoCompleteTextView datapointTypeDropdown = (AutoCompleteTextView) rootView.findViewById(id);
            if (datapointTypeDropdown == null) {
                break missingId;
            }

            id = R.id.datapoint_type_text;
            TextInputLayout datapointTypeText = (TextInputLayout) rootView.findViewById(id);
            if (datapointTypeText == null) {
                break missingId;
            }

            // The on and off texts are looked up layout-first, then text-first; if both the off
            // layout and the off text are missing, only the off layout is reported.
            id = R.id.dp_type_1_bit_switch_layout_text_off;
            TextInputLayout dpType1BitSwitchLayoutTextOff = (TextInputLayout) rootView.findViewById(id);
            if (dpType1BitSwitchLayoutTextOff == null) {
                break missingId;
            }

            id = R.id.dp_type_1_bit_switch_layout_text_on;
            TextInputLayout dpType1BitSwitchLayoutTextOn = (TextInputLayout) rootView.findViewById(id);
            if (dpType1BitSwitchLayoutTextOn == null) {
                break missingId;
            }

            id = R.id.dp_type_1_bit_switch_text_off;
            TextInputEditText dpType1BitSwitchTextOff = (TextInputEditText) rootView.findViewById(id);
            if (dpType1BitSwitchTextOff == null) {
                break missingId;
            }

            id = R.id.dp_type_1_bit_switch_text_on;
            TextInputEditText dpType1BitSwitchTextOn = (TextInputEditText) rootView.findViewById(id);
            if (dpType1BitSwitchTextOn == null) {
                break missingId;
            }

            id = R.id.edit_dp_dialog_title;
            TextView editDpDialogTitle = (TextView) rootView.findViewById(id);
            if (editDpDialogTitle == null) {
                break missingId;
            }

            id = R.id.ga_status_checkbox;
            CheckBox gaStatusCheckbox = (CheckBox) rootView.findViewById(id);
            if (gaStatusCheckbox == null) {
                break missingId;
            }

            // A generic id like icon must still be unique within this hierarchy, because
            // findViewById returns the first match it meets.
            id = R.id.icon;
            ImageView icon = (ImageView) rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            // The sections are looked up after the dropdown and checkbox, so a layout missing both
            // a section and the checkbox reports the checkbox.
            id = R.id.layout_1_bit_switch;
            LinearLayout layout1BitSwitch = (LinearLayout) rootView.findViewById(id);
            if (layout1BitSwitch == null) {
                break missingId;
            }

            id = R.id.layout_8_bit_slider;
            LinearLayout layout8BitSlider = (LinearLayout) rootView.findViewById(id);
            if (layout8BitSlider == null) {
                break missingId;
            }

            id = R.id.layout_shutters;
            LinearLayout layoutShutters = (LinearLayout) rootView.findViewById(id);
            if (layoutShutters == null) {
                break missingId;
            }

            id = R.id.layout_status_ga;
            LinearLayout layoutStatusGa = (LinearLayout) rootView.findViewById(id);
            if (layoutStatusGa == null) {
                break missingId;
            }

            id = R.id.shutters_layout_status_position;
            TextInputLayout shuttersLayoutStatusPosition = (TextInputLayout) rootView.findViewById(id);
            if (shuttersLayoutStatusPosition == null) {
                break missingId;
            }

            id = R.id.shutters_layout_stop;
            TextInputLayout shuttersLayoutStop = (TextInputLayout) rootView.findViewById(id);
            if (shuttersLayoutStop == null) {
                break missingId;
            }

            id = R.id.shutters_layout_updown;
            TextInputLayout shuttersLayoutUpdown = (TextInputLayout) rootView.findViewById(id);
            if (shuttersLayoutUpdown == null) {
                break missingId;
            }

            id = R.id.shutters_status_position;
            TextInputEditText shuttersStatusPosition = (TextInputEditText) rootView.findViewById(id);
            if (shuttersStatusPosition == null) {
                break missingId;
            }

            id = R.id.shutters_stop;
            TextInputEditText shuttersStop = (TextInputEditText) rootView.findViewById(id);
            if (shuttersStop == null) {
                break missingId;
            }

            id = R.id.shutters_updown;
            TextInputEditText shuttersUpdown = (TextInputEditText) rootView.findViewById(id);
            if (shuttersUpdown == null) {
                break missingId;
            }

            // These camel-case ids resolve the same way as the snake_case ones above; the R.id
            // constants keep each name as written in the layout.
            id = R.id.textDatapointGroupAddress;
            TextInputEditText textDatapointGroupAddress = (TextInputEditText) rootView.findViewById(id);
            if (textDatapointGroupAddress == null) {
                break missingId;
            }

            id = R.id.textDatapointName;
            TextInputEditText textDatapointName = (TextInputEditText) rootView.findViewById(id);
            if (textDatapointName == null) {
                break missingId;
            }

            id = R.id.textDatapointNameLayout;
            TextInputLayout textDatapointNameLayout = (TextInputLayout) rootView.findViewById(id);
            if (textDatapointNameLayout == null) {
                break missingId;
            }

            id = R.id.textDatapointStatusGroupAddress;
            TextInputEditText textDatapointStatusGroupAddress = (TextInputEditText) rootView.findViewById(id);
            if (textDatapointStatusGroupAddress == null) {
                break missingId;
            }

            id = R.id.textLayoutDatapointGroupAddress;
            TextInputLayout textLayoutDatapointGroupAddress = (TextInputLayout) rootView.findViewById(id);
            if (textLayoutDatapointGroupAddress == null) {
                break missingId;
            }

            // Last lookup; if only this view is missing, every earlier view was found but still no
            // binding is returned.
            id = R.id.textLayoutDatapointStatusGroupAddress;
            TextInputLayout textLayoutDatapointStatusGroupAddress = (TextInputLayout) rootView.findViewById(id);
            if (textLayoutDatapointStatusGroupAddress == null) {
                break missingId;
            }

            // Reached only after all twenty-eight lookups succeed. The root cast throws
            // ClassCastException unless the layout root is a NestedScrollView.
            return new FragmentEditDatapointDialogBinding((NestedScrollView) rootView, btnCancel,
                    btnDelete, btnPositive, datapointTypeDropdown, datapointTypeText,
                    dpType1BitSwitchLayoutTextOff, dpType1BitSwitchLayoutTextOn,
                    dpType1BitSwitchTextOff, dpType1BitSwitchTextOn, editDpDialogTitle,
                    gaStatusCheckbox, icon, layout1BitSwitch, layout8BitSlider, layoutShutters,
                    layoutStatusGa, shuttersLayoutStatusPosition, shuttersLayoutStop,
                    shuttersLayoutUpdown, shuttersStatusPosition, shuttersStop, shuttersUpdown,
                    textDatapointGroupAddress, textDatapointName, textDatapointNameLayout,
                    textDatapointStatusGroupAddress, textLayoutDatapointGroupAddress,
                    textLayoutDatapointStatusGroupAddress);
        }
        // For example, a missing cancel button gives "Missing required view with ID:
        // com.zaldemex.knx_home:id/btn_cancel".
        String missingId = rootView.getResources().getResourceName(id);
        // This single throw point serves all twenty-eight checks. Only the first missing view is
        // named, so restoring it may expose the next missing one on the following run.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
