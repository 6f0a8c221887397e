/*
 * Binds the wizard circle navigation layout to a typed holder that exposes its LinearLayout.
 * inflate adds the layout into a required parent and then binds against that parent, so the parent
 * becomes the root.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class WizardCircleNavigationBinding {
    private final View rootView;
    public final LinearLayout wizardCircleNavigation;

    private WizardCircleNavigationBinding(View view, LinearLayout linearLayout) {
        this.rootView = view;
        this.wizardCircleNavigation = linearLayout;
    }

    /**
     * Looks up the LinearLayout among the descendants of the given view. If it is absent, throws a
     * NullPointerException naming the missing resource id rather than returning a partial binding.
     */
    public static WizardCircleNavigationBinding bind(View view) {
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.wizard_circle_navigation);
        if (linearLayout != null) {
            return new WizardCircleNavigationBinding(view, linearLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.wizard_circle_navigation)));
    }

    public View getRoot() {
        return this.rootView;
    }

    /**
     * The parent is required because the layout is inflated straight into it. bind then runs on
     * the parent, so getRoot returns the parent rather than a newly created view.
     */
    public static WizardCircleNavigationBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup != null) {
            layoutInflater.inflate(R.layout.wizard_circle_navigation, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }
}
