/*
 * Binds the activity_teleconference_list layout to a ComposeView and to the binding of an included
 * return-to-conference layout. inflate builds the tree and bind checks both ids in order,
 * returning an instance or throwing NullPointerException with the name of the first missing id.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class ActivityTeleconferenceListBinding {
    public final ComposeView composeView;
    private final ConstraintLayout rootView;
    /**
     * Nested binding created by LayoutReturnToConferenceBinding.bind from the included view.
     */
    public final LayoutReturnToConferenceBinding textViewReturnToConferenceInCall;

    private ActivityTeleconferenceListBinding(ConstraintLayout rootView, ComposeView composeView, LayoutReturnToConferenceBinding textViewReturnToConferenceInCall) {
        this.rootView = rootView;
        this.composeView = composeView;
        this.textViewReturnToConferenceInCall = textViewReturnToConferenceInCall;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * id tracks the lookup in progress. If composeView is found but the included view is not, id
     * holds R.id.text_view_return_to_conference_in_call and the message names it. The root must be
     * a ConstraintLayout, or the cast throws ClassCastException.
     */
    public static ActivityTeleconferenceListBinding bind(View rootView) {
        int id = R.id.composeView;
        ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, R.id.composeView);
        if (composeView != null) {
            id = R.id.text_view_return_to_conference_in_call;
            View findChildViewById = ViewBindings.findChildViewById(rootView, R.id.text_view_return_to_conference_in_call);
            if (findChildViewById != null) {
                return new ActivityTeleconferenceListBinding((ConstraintLayout) rootView, composeView, LayoutReturnToConferenceBinding.bind(findChildViewById));
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ActivityTeleconferenceListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. Inflating with attachToRoot false
     * returns the layout root itself, which is added to parent by hand before bind checks it.
     */
    public static ActivityTeleconferenceListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View inflate = inflater.inflate(R.layout.activity_teleconference_list, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }
}
