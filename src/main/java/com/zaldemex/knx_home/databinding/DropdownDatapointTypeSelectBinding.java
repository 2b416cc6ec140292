/*
 * Binds the dropdown_datapoint_type_select layout, whose root is a single TextView. bind looks
 * nothing up and exposes that one view as both getRoot() and dropdownDatapointText.
 */
package com.zaldemex.knx_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zaldemex.knx_home.R;

public final class DropdownDatapointTypeSelectBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView dropdownDatapointText;

    private DropdownDatapointTypeSelectBinding(@NonNull TextView rootView,
            @NonNull TextView dropdownDatapointText) {
        this.rootView = rootView;
        this.dropdownDatapointText = dropdownDatapointText;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static DropdownDatapointTypeSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DropdownDatapointTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, so bind receives the TextView itself rather than the parent.
        View root = inflater.inflate(R.layout.dropdown_datapoint_type_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DropdownDatapointTypeSelectBinding bind(@NonNull View rootView) {
        // Needed because no findViewById runs here: a null would pass the casts below unchanged
        // and yield a binding with null fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the layout root is not a TextView.
        TextView dropdownDatapointText = (TextView) rootView;

        return new DropdownDatapointTypeSelectBinding((TextView) rootView, dropdownDatapointText);
    }
}
