/*
 * Wraps the inflated activity_create_group layout in typed fields so callers reach its views
 * without their own lookups. inflate turns the layout into views and passes the root to bind. bind
 * finds each required view by id and either builds the binding or throws a NullPointerException
 * naming the first view it could not find. getRoot returns the top DrawerLayout, which is also
 * exposed as drawerLayout.
 */
package com.zaldemex.knx_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.zaldemex.knx_home.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Instances come only from bind, since the constructor is private, so every field is non-null once
 * a binding has been returned.
 */
public final class ActivityCreateGroupBinding implements ViewBinding {
    @NonNull
    private final DrawerLayout rootView;

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final View colorpickerBtn;

    @NonNull
    public final LinearLayout colorpickerLayout;

    @NonNull
    public final ImageView containerImage;

    @NonNull
    public final Button createPableBtn;

    @NonNull
    public final EditText description;

    @NonNull
    public final TextInputLayout descriptionTextInputLayout;

    /**
     * Same object as rootView: bind fills it by casting the root, not by an id lookup.
     */
    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final EditText name;

    @NonNull
    public final TextInputLayout nameTextInputLayout;

    /**
     * A CoordinatorLayout found by the id root somewhere in the hierarchy; distinct from
     * getRoot(), which returns the DrawerLayout.
     */
    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final Toolbar toolbar;

    private ActivityCreateGroupBinding(@NonNull DrawerLayout rootView, @NonNull AppBarLayout appbar,
            @NonNull CardView cardView, @NonNull View colorpickerBtn,
            @NonNull LinearLayout colorpickerLayout, @NonNull ImageView containerImage,
            @NonNull Button createPableBtn, @NonNull EditText description,
            @NonNull TextInputLayout descriptionTextInputLayout,
            @NonNull DrawerLayout drawerLayout, @NonNull EditText name,
            @NonNull TextInputLayout nameTextInputLayout, @NonNull CoordinatorLayout root,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.cardView = cardView;
        this.colorpickerBtn = colorpickerBtn;
        this.colorpickerLayout = colorpickerLayout;
        this.containerImage = containerImage;
        this.createPableBtn = createPableBtn;
        this.description = description;
        this.descriptionTextInputLayout = descriptionTextInputLayout;
        this.drawerLayout = drawerLayout;
        this.name = name;
        this.nameTextInputLayout = nameTextInputLayout;
        this.root = root;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root gets no layout params derived from a parent, and passing
        // false keeps it detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is always passed so that inflate returns the layout root itself; with true it
        // would return the parent, and bind would search the wrong view. Attaching is done by hand
        // below instead.
        View root = inflater.inflate(R.layout.activity_create_group, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCreateGroupBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before the lookup, so breaking out of this block leaves id
        // naming the first view that was not found. Lookups run in the order written and stop at
        // the first missing one.
        missingId: {
            id = R.id.appbar;
            // Throws ClassCastException if a view with this id exists but has another type; the
            // same holds for every cast below.
            AppBarLayout appbar = (AppBarLayout) rootView.findViewById(id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.card_view;
            CardView cardView = (CardView) rootView.findViewById(id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.colorpicker_btn;
            View colorpickerBtn = rootView.findViewById(id);
            if (colorpickerBtn == null) {
                break missingId;
            }

            id = R.id.colorpicker_layout;
            LinearLayout colorpickerLayout = (LinearLayout) rootView.findViewById(id);
            if (colorpickerLayout == null) {
                break missingId;
            }

            id = R.id.container_image;
            ImageView containerImage = (ImageView) rootView.findViewById(id);
            if (containerImage == null) {
                break missingId;
            }

            id = R.id.create_pable_btn;
            Button createPableBtn = (Button) rootView.findViewById(id);
            if (createPableBtn == null) {
                break missingId;
            }

            id = R.id.description;
            EditText description = (EditText) rootView.findViewById(id);
            if (description == null) {
                break missingId;
            }

            id = R.id.description_text_input_layout;
            TextInputLayout descriptionTextInputLayout = (TextInputLayout) rootView.findViewById(id);
            if (descriptionTextInputLayout == null) {
                break missingId;
            }

            // No search here: the layout root itself must be a DrawerLayout, or this cast throws
            // ClassCastException.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            id = R.id.name;
            EditText name = (EditText) rootView.findViewById(id);
            if (name == null) {
                break missingId;
            }

            id = R.id.name_text_input_layout;
            TextInputLayout nameTextInputLayout = (TextInputLayout) rootView.findViewById(id);
            if (nameTextInputLayout == null) {
                break missingId;
            }

            id = R.id.root;
            CoordinatorLayout root = (CoordinatorLayout) rootView.findViewById(id);
            if (root == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeeded.
            return new ActivityCreateGroupBinding((DrawerLayout) rootView, appbar, cardView,
                    colorpickerBtn, colorpickerLayout, containerImage, createPableBtn, description,
                    descriptionTextInputLayout, drawerLayout, name, nameTextInputLayout, root,
                    toolbar);
        }
        // The message carries the package-qualified resource name, for example "Missing required
        // view with ID: com.zaldemex.knx_home:id/toolbar".
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here rather than returning null means a caller never receives a partly bound
        // object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
