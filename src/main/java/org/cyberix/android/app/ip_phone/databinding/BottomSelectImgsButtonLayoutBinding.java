/*
 * Binds the bottom button bar layout, a ConstraintLayout holding a divider View, a LinearLayout
 * and cancel and confirm TextViews, to typed final fields. Either inflate overload builds the view
 * tree from R.layout.bottom_select_imgs_button_layout and passes it to bind. bind looks up each
 * child by id and builds the holder only when all four are found. Code that already has the
 * inflated view calls bind directly, and getRoot returns the top-level view.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class BottomSelectImgsButtonLayoutBinding implements ViewBinding {
    /**
     * Private and reached through getRoot; it is the same object handed to bind, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View bottomDelimiter;

    @NonNull
    public final LinearLayout buttonLayout;

    @NonNull
    public final TextView cancelButton;

    @NonNull
    public final TextView confirmButton;

    private BottomSelectImgsButtonLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomDelimiter, @NonNull LinearLayout buttonLayout, @NonNull TextView cancelButton, @NonNull TextView confirmButton) {
        this.rootView = rootView;
        this.bottomDelimiter = bottomDelimiter;
        this.buttonLayout = buttonLayout;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSelectImgsButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSelectImgsButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets LayoutInflater build layout params from it
        // without adding the view. The add happens next, and only when asked, so parent must be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.bottom_select_imgs_button_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomSelectImgsButtonLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so a break leaves id naming the first
        // missing view. For example, if cancel_button is absent, bottom_delimiter and
        // button_layout are found, id holds cancel_button, and confirm_button is never searched.
        missingId: {
            id = R.id.bottom_delimiter;
            View bottomDelimiter = ViewBindings.findChildViewById(rootView, id);
            if (bottomDelimiter == null) {
                break missingId;
            }

            id = R.id.button_layout;
            LinearLayout buttonLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (buttonLayout == null) {
                break missingId;
            }

            id = R.id.cancel_button;
            TextView cancelButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.confirm_button;
            TextView confirmButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            return new BottomSelectImgsButtonLayoutBinding((ConstraintLayout) rootView,
                    bottomDelimiter, buttonLayout, cancelButton, confirmButton);
        }
        // Reached only through a break. A view that exists but has a different class fails
        // earlier, with a ClassCastException from the casts above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
