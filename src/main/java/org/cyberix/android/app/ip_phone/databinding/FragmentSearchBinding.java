/*
 * Binds the fragment_search layout: a ConstraintLayout root whose only bound child is the
 * ComposeView searchComposeView, which hosts Compose content inside this view hierarchy. bind
 * looks up that child and throws if it is absent. The inflate overloads inflate without attaching,
 * add the root to the parent on request, then bind.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class FragmentSearchBinding implements ViewBinding {

    @NonNull
    public final ComposeView searchComposeView;

    @NonNull
    private final ConstraintLayout rootView;

    private FragmentSearchBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ComposeView composeView) {
        this.rootView = constraintLayout;
        this.searchComposeView = composeView;
    }

    @NonNull
    public static FragmentSearchBinding bind(@NonNull View view) {
        // With a single lookup, the error path can name searchComposeView directly instead of
        // tracking an id variable.
        ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(view, R.id.searchComposeView);
        if (composeView != null) {
            // The root must be a ConstraintLayout; any other root type throws ClassCastException.
            return new FragmentSearchBinding((ConstraintLayout) view, composeView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.searchComposeView)));
    }

    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // viewGroup only provides layout params. attachToParent true requires a non-null viewGroup
        // for addView.
        View inflate = layoutInflater.inflate(R.layout.fragment_search, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
