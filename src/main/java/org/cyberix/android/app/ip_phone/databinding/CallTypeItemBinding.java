/*
 * Typed holder for one call type row: a divider View, an AppCompatRadioButton and a TextView
 * inside a ConstraintLayout. Rows come from R.layout.call_type_item through inflate, or from an
 * existing view through bind. bind requires all three ids to be present before it returns a
 * holder, and getRoot returns the row's top-level view.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class CallTypeItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View callTypeItemDivider;

    /**
     * bind casts to AppCompatRadioButton, so the view under callTypeRadioButton must be that class
     * or a subclass, or a ClassCastException is thrown.
     */
    @NonNull
    public final AppCompatRadioButton callTypeRadioButton;

    @NonNull
    public final TextView callTypeText;

    private CallTypeItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull View callTypeItemDivider,
            @NonNull AppCompatRadioButton callTypeRadioButton, @NonNull TextView callTypeText) {
        this.rootView = rootView;
        this.callTypeItemDivider = callTypeItemDivider;
        this.callTypeRadioButton = callTypeRadioButton;
        this.callTypeText = callTypeText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CallTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CallTypeItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent without attaching gives the row layout params from the parent and
        // keeps the return value the row itself, which bind needs; attachToRoot true would return
        // the parent instead.
        View root = inflater.inflate(R.layout.call_type_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CallTypeItemBinding bind(@NonNull View rootView) {
        int id;
        // Stops at the first null lookup with id still set to that view's id. For example, a
        // missing callTypeText means the divider and radio button were both found, and the message
        // names callTypeText.
        missingId: {
            id = R.id.call_type_item_divider;
            View callTypeItemDivider = ViewBindings.findChildViewById(rootView, id);
            if (callTypeItemDivider == null) {
                break missingId;
            }

            id = R.id.callTypeRadioButton;
            AppCompatRadioButton callTypeRadioButton = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
            if (callTypeRadioButton == null) {
                break missingId;
            }

            id = R.id.callTypeText;
            TextView callTypeText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (callTypeText == null) {
                break missingId;
            }

            // The row root must be a ConstraintLayout, or this cast fails after all three lookups
            // have succeeded.
            return new CallTypeItemBinding((ConstraintLayout) rootView, callTypeItemDivider,
                    callTypeRadioButton, callTypeText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
