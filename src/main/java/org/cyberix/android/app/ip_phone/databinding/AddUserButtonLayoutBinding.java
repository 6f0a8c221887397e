/*
 * Binds the add_user_button_layout layout to its ImageView and TextView. inflate builds the tree,
 * and bind checks imageView then tvAddUserToRoom, returning an instance or throwing
 * NullPointerException with the first missing id's resource name.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class AddUserButtonLayoutBinding {
    public final ImageView imageView;
    private final ConstraintLayout rootView;
    public final TextView tvAddUserToRoom;

    private AddUserButtonLayoutBinding(ConstraintLayout rootView, ImageView imageView, TextView tvAddUserToRoom) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.tvAddUserToRoom = tvAddUserToRoom;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * id follows the lookup in progress: with imageView found and tvAddUserToRoom absent, the
     * message names tvAddUserToRoom. The root must be a ConstraintLayout, or the cast throws
     * ClassCastException.
     */
    public static AddUserButtonLayoutBinding bind(View rootView) {
        int id = R.id.imageView;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView);
        if (imageView != null) {
            id = R.id.tvAddUserToRoom;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvAddUserToRoom);
            if (textView != null) {
                return new AddUserButtonLayoutBinding((ConstraintLayout) rootView, imageView, textView);
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Passes no parent, so the root gets no LayoutParams from a container until one adds it.
     */
    public static AddUserButtonLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is required when attachToParent is true, because addView is called on it; otherwise
     * it only supplies LayoutParams for the root.
     */
    public static AddUserButtonLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View inflate = inflater.inflate(R.layout.add_user_button_layout, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }
}
