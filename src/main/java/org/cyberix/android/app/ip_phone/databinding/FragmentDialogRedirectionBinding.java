/*
 * Holds references into the fragment_dialog_redirection layout: a LinearLayout root and the
 * EditText edRedirectionNumber. Both inflate overloads inflate the layout detached and end in
 * bind, which looks up the EditText and throws if it is absent.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class FragmentDialogRedirectionBinding implements ViewBinding {

    @NonNull
    public final EditText edRedirectionNumber;

    @NonNull
    private final LinearLayout rootView;

    private FragmentDialogRedirectionBinding(@NonNull LinearLayout linearLayout, @NonNull EditText editText) {
        this.rootView = linearLayout;
        this.edRedirectionNumber = editText;
    }

    @NonNull
    public static FragmentDialogRedirectionBinding bind(@NonNull View view) {
        // Searches below the root for the id and returns null, rather than throwing, when nothing
        // matches.
        EditText editText = (EditText) ViewBindings.findChildViewById(view, R.id.ed_redirection_number);
        if (editText != null) {
            // The cast requires the root itself to be a LinearLayout; any other type throws
            // ClassCastException.
            return new FragmentDialogRedirectionBinding((LinearLayout) view, editText);
        }
        // The message carries the full resource name of the missing id, not its numeric value.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.ed_redirection_number)));
    }

    @NonNull
    public static FragmentDialogRedirectionBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentDialogRedirectionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToParent is always false here, so the parent only supplies layout params.
        // Attaching is done by hand below, which needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.fragment_dialog_redirection, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
