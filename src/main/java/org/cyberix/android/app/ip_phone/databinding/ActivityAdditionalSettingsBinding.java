/*
 * Looks up the views of the activity_additional_settings layout by ID and keeps them in final
 * fields, so callers can reach each child without searching for it again. The inflate overloads
 * build the view tree from that layout and pass its root to bind. bind resolves the children one
 * at a time and throws a NullPointerException naming the first ID it cannot find. The nested
 * return-to-conference view gets its own LayoutReturnToConferenceBinding. An instance is created
 * only after every lookup succeeds, so none of its fields is null.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.elph.ui.view.buttons_view.OperationButton;
import org.cyberix.android.app.ip_phone.R;

public final class ActivityAdditionalSettingsBinding {
    /**
     * Kept private and reached through getRoot or getRoot_2; bind casts whatever root it is given
     * to ConstraintLayout before storing it.
     */
    private final ConstraintLayout rootView;
    public final CoordinatorLayout coordinatorLayout;
    public final ScrollView scroll;
    public final OperationButton setAdditionalSettingsXiaomiButton;
    public final OperationButton setAutoRunXiaomiButton;
    public final OperationButton setBackgroundSettingsXiaomiButton;
    /**
     * Holds a binding rather than a plain view: the child found under
     * text_view_return_to_conference_configuration_settings is wrapped in its own binding object.
     */
    public final LayoutReturnToConferenceBinding textViewReturnToConferenceConfigurationSettings;
    public final Toolbar toolbar;

    private ActivityAdditionalSettingsBinding(ConstraintLayout rootView, CoordinatorLayout coordinatorLayout, ScrollView scroll, OperationButton setAdditionalSettingsXiaomiButton, OperationButton setAutoRunXiaomiButton, OperationButton setBackgroundSettingsXiaomiButton, LayoutReturnToConferenceBinding textViewReturnToConferenceConfigurationSettings, Toolbar toolbar) {
        this.rootView = rootView;
        this.coordinatorLayout = coordinatorLayout;
        this.scroll = scroll;
        this.setAdditionalSettingsXiaomiButton = setAdditionalSettingsXiaomiButton;
        this.setAutoRunXiaomiButton = setAutoRunXiaomiButton;
        this.setBackgroundSettingsXiaomiButton = setBackgroundSettingsXiaomiButton;
        this.textViewReturnToConferenceConfigurationSettings = textViewReturnToConferenceConfigurationSettings;
        this.toolbar = toolbar;
    }

    /**
     * Returns the same object as getRoot_2, typed only as View.
     */
    public View getRoot() {
        return getRoot_2();
    }

    public ConstraintLayout getRoot_2() {
        return this.rootView;
    }

    public static ActivityAdditionalSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated with attach set to false, so inflater returns the layout's own
     * root rather than the parent. Adding that root to parent afterward keeps it as the view
     * handed to bind. When attachToParent is true, parent must be non-null, or addView fails.
     */
    public static ActivityAdditionalSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_additional_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAdditionalSettingsBinding bind(View rootView) {
        // id is updated before each lookup, so when a lookup returns null it still holds the ID
        // that was being searched for; the nesting stops at the first missing view.
        int id = R.id.coordinatorLayout;
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, R.id.coordinatorLayout);
        if (coordinatorLayout != null) {
            id = R.id.scroll;
            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, R.id.scroll);
            if (scrollView != null) {
                id = R.id.setAdditionalSettingsXiaomiButton;
                OperationButton operationButton = (OperationButton) ViewBindings.findChildViewById(rootView, R.id.setAdditionalSettingsXiaomiButton);
                if (operationButton != null) {
                    id = R.id.setAutoRunXiaomiButton;
                    OperationButton operationButton2 = (OperationButton) ViewBindings.findChildViewById(rootView, R.id.setAutoRunXiaomiButton);
                    if (operationButton2 != null) {
                        id = R.id.setBackgroundSettingsXiaomiButton;
                        OperationButton operationButton3 = (OperationButton) ViewBindings.findChildViewById(rootView, R.id.setBackgroundSettingsXiaomiButton);
                        if (operationButton3 != null) {
                            id = R.id.text_view_return_to_conference_configuration_settings;
                            View textViewReturnToConferenceConfigurationSettings = ViewBindings.findChildViewById(rootView, R.id.text_view_return_to_conference_configuration_settings);
                            if (textViewReturnToConferenceConfigurationSettings != null) {
                                // The found child is handed to the included layout's own bind
                                // before the toolbar is looked up.
                                LayoutReturnToConferenceBinding binding_textViewReturnToConferenceConfigurationSettings = LayoutReturnToConferenceBinding.bind(textViewReturnToConferenceConfigurationSettings);
                                id = R.id.toolbar;
                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
                                if (toolbar != null) {
                                    // The cast assumes the root is a ConstraintLayout; any other
                                    // root type throws ClassCastException here, after all children
                                    // were already found.
                                    return new ActivityAdditionalSettingsBinding((ConstraintLayout) rootView, coordinatorLayout, scrollView, operationButton, operationButton2, operationButton3, binding_textViewReturnToConferenceConfigurationSettings, toolbar);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the remembered integer
        // ID into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
