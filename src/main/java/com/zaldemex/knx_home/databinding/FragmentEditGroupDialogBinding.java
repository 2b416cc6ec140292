/*
 * Binds the fragment_edit_group_dialog layout: a LinearLayout root holding cancel, delete and
 * positive controls and a group name field with its TextInputLayout. inflate creates the views
 * detached, adds them to a parent when asked and passes the root to bind. bind finds the five
 * views by id and either returns the binding or throws a NullPointerException naming the first
 * missing id.
 */
package com.zaldemex.knx_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zaldemex.knx_home.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Created only through bind, so every field of a returned binding refers to a view in the same
 * inflated hierarchy.
 */
public final class FragmentEditGroupDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnCancel;

    /**
     * An ImageView, not a Button; bind casts it as one, and a Button in the layout would throw
     * ClassCastException.
     */
    @NonNull
    public final ImageView btnDelete;

    @NonNull
    public final Button btnPositive;

    @NonNull
    public final TextInputEditText textGroupName;

    @NonNull
    public final TextInputLayout textGroupNameLayout;

    private FragmentEditGroupDialogBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnCancel, @NonNull ImageView btnDelete, @NonNull Button btnPositive,
            @NonNull TextInputEditText textGroupName,
            @NonNull TextInputLayout textGroupNameLayout) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnDelete = btnDelete;
        this.btnPositive = btnPositive;
        this.textGroupName = textGroupName;
        this.textGroupNameLayout = textGroupNameLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEditGroupDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and false give a detached hierarchy that the caller must place somewhere
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEditGroupDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is always passed so that inflate returns the LinearLayout root rather than the
        // parent.
        View root = inflater.inflate(R.layout.fragment_edit_group_dialog, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent; otherwise this throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEditGroupDialogBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so on a break it names the view that was not found.
        missingId: {
            // The same R.id constant is used by the datapoint dialog binding; the search covers
            // only this rootView, so it finds this dialog's own button.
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

            id = R.id.textGroupName;
            TextInputEditText textGroupName = (TextInputEditText) rootView.findViewById(id);
            if (textGroupName == null) {
                break missingId;
            }

            id = R.id.textGroupNameLayout;
            TextInputLayout textGroupNameLayout = (TextInputLayout) rootView.findViewById(id);
            if (textGroupNameLayout == null) {
                break missingId;
            }

            // Reached only when all five lookups succeed. The root cast throws ClassCastException
            // unless the layout root is a LinearLayout.
            return new FragmentEditGroupDialogBinding((LinearLayout) rootView, btnCancel, btnDelete,
                    btnPositive, textGroupName, textGroupNameLayout);
        }
        // The message names the package-qualified id, for example
        // "com.zaldemex.knx_home:id/text_group_name".
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing id is reported; any later ones show up once it is restored.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
