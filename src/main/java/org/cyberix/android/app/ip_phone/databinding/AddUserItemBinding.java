/*
 * Binds the add_user_item layout to its single CheckBox. inflate builds the tree, and bind returns
 * an instance or throws NullPointerException naming cbUserAdd when that view is absent.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class AddUserItemBinding {
    public final CheckBox cbUserAdd;
    private final ConstraintLayout rootView;

    private AddUserItemBinding(ConstraintLayout rootView, CheckBox cbUserAdd) {
        this.rootView = rootView;
        this.cbUserAdd = cbUserAdd;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * With only one required view, the error always names R.id.cbUserAdd. A root other than a
     * ConstraintLayout fails the cast with ClassCastException.
     */
    public static AddUserItemBinding bind(View rootView) {
        CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(rootView, R.id.cbUserAdd);
        if (checkBox != null) {
            return new AddUserItemBinding((ConstraintLayout) rootView, checkBox);
        }
        String resourceName = rootView.getResources().getResourceName(R.id.cbUserAdd);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static AddUserItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null if attachToParent is true. bind runs after attaching, so a failure
     * leaves the view inside parent.
     */
    public static AddUserItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View inflate = inflater.inflate(R.layout.add_user_item, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }
}
