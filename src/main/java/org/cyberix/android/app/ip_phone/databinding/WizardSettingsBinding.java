/*
 * Binds the settings wizard layout to one holder of typed fields: a ConstraintLayout root with
 * previous, next and done buttons, a step label, a circle progress view, a custom view pager and a
 * button container. Callers either inflate the layout, which then delegates to bind, or call bind
 * on an already inflated root. Either way every field is filled, or a NullPointerException names
 * the first view that could not be found.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.elph.ui.start_settings_wizard.CircleProgressView;
import org.cyberix.android.app.elph.ui.start_settings_wizard.CustomViewPager;
import org.cyberix.android.app.ip_phone.R;

public final class WizardSettingsBinding {
    public final TextView buttonDone;
    public final TextView buttonNext;
    public final TextView buttonPrev;
    public final CircleProgressView circleNavigation;
    /**
     * Kept private and reached through getRoot, which returns the same view that bind received.
     */
    private final ConstraintLayout rootView;
    public final TextView textStep;
    public final CustomViewPager viewPager;
    public final ConstraintLayout wizardButtonContainer;

    private WizardSettingsBinding(ConstraintLayout constraintLayout, TextView textView, TextView textView2, TextView textView3, CircleProgressView circleProgressView, TextView textView4, CustomViewPager customViewPager, ConstraintLayout constraintLayout2) {
        this.rootView = constraintLayout;
        this.buttonDone = textView;
        this.buttonNext = textView2;
        this.buttonPrev = textView3;
        this.circleNavigation = circleProgressView;
        this.textStep = textView4;
        this.viewPager = customViewPager;
        this.wizardButtonContainer = constraintLayout2;
    }

    /**
     * Checks the seven child views in a fixed order and updates missingId before each lookup, so a
     * null result leaves the id of that exact view for the exception. For example, if button_prev
     * is missing, missingId already holds button_prev when control falls through to the throw, and
     * the later lookups never run.
     */
    public static WizardSettingsBinding bind(View view) {
        // Id of the view looked up last, reported if it is missing
        int missingId = R.id.button_done;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.button_done);
        if (textView != null) {
            missingId = R.id.button_next;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.button_next);
            if (textView2 != null) {
                missingId = R.id.button_prev;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.button_prev);
                if (textView3 != null) {
                    missingId = R.id.circle_navigation;
                    CircleProgressView circleProgressView = (CircleProgressView) ViewBindings.findChildViewById(view, R.id.circle_navigation);
                    if (circleProgressView != null) {
                        missingId = R.id.text_step;
                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.text_step);
                        if (textView4 != null) {
                            missingId = R.id.view_pager;
                            CustomViewPager customViewPager = (CustomViewPager) ViewBindings.findChildViewById(view, R.id.view_pager);
                            if (customViewPager != null) {
                                missingId = R.id.wizard_button_container;
                                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.wizard_button_container);
                                if (constraintLayout != null) {
                                    // The given view itself is cast to ConstraintLayout, so bind
                                    // expects the layout root, not a parent or a child of it.
                                    return new WizardSettingsBinding((ConstraintLayout) view, textView, textView2, textView3, circleProgressView, textView4, customViewPager, constraintLayout);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Inflates with no parent and without attaching, leaving the caller to place the returned
     * root.
     */
    public static WizardSettingsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static WizardSettingsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Always inflates with attachToRoot false, so the inflater returns the layout root itself,
        // which bind can cast. When attaching is asked for, the root is added to the parent
        // afterwards, so the parent must be non-null in that case.
        View inflate = layoutInflater.inflate(R.layout.wizard_settings, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
