/*
 * Binds the views of the activity_settings_service layout to typed fields, so callers reach each
 * settings control without repeated lookups. inflate builds the view tree from that layout and
 * hands its root to bind. bind looks up each required child by id in a fixed order, each lookup
 * nested inside the previous success. It either returns an instance or throws NullPointerException
 * naming the first id it could not find. Instances come only from bind through the private
 * constructor, so every public field is non-null once an instance exists.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.elph.ui.view.buttons_view.CheckBoxButton;
import org.cyberix.android.app.elph.ui.view.buttons_view.OperationButton;
import org.cyberix.android.app.elph.ui.view.buttons_view.SpinnerButton;
import org.cyberix.android.app.elph.ui.view.buttons_view.TextButton;
import org.cyberix.android.app.ip_phone.R;

/**
 * All references are final and set once by the constructor, so a binding stays tied to the single
 * view tree it was bound from.
 */
public final class ActivitySettingsServiceBinding {
    public final OperationButton audioCodecsSettings;
    public final CheckBoxButton autoStartCheckbox;
    public final OperationButton batteryOptimization;
    public final SpinnerButton dtmfModeSpinner;
    public final EditText expiresTimeout;
    public final SpinnerButton qosMediaSpinner;
    public final SpinnerButton qosSignalingSpinner;
    public final SpinnerButton registrationModeSpinner;
    public final TextButton rtpPortLayout;
    /**
     * Root of the inflated layout; kept private and reached only through getRoot.
     */
    private final CoordinatorLayout rootView;
    public final ScrollView scroll;
    public final TextButton sipPortLayout;
    /**
     * Holds the nested binding built from the included view, not the view itself.
     */
    public final LayoutReturnToConferenceBinding textViewReturnToConferenceSettingsService;
    public final Toolbar toolbar;
    public final SpinnerButton transportSpinner;

    /**
     * Private, so bind is the only caller, and it passes only non-null views. Neighbouring
     * parameters share types (five SpinnerButton, two OperationButton, two TextButton), so a
     * reordering here that isn't matched in bind would still compile but put views in the wrong
     * fields.
     */
    private ActivitySettingsServiceBinding(CoordinatorLayout rootView, OperationButton audioCodecsSettings, CheckBoxButton autoStartCheckbox, OperationButton batteryOptimization, SpinnerButton dtmfModeSpinner, EditText expiresTimeout, SpinnerButton qosMediaSpinner, SpinnerButton qosSignalingSpinner, SpinnerButton registrationModeSpinner, TextButton rtpPortLayout, ScrollView scroll, TextButton sipPortLayout, LayoutReturnToConferenceBinding textViewReturnToConferenceSettingsService, Toolbar toolbar, SpinnerButton transportSpinner) {
        this.rootView = rootView;
        this.audioCodecsSettings = audioCodecsSettings;
        this.autoStartCheckbox = autoStartCheckbox;
        this.batteryOptimization = batteryOptimization;
        this.dtmfModeSpinner = dtmfModeSpinner;
        this.expiresTimeout = expiresTimeout;
        this.qosMediaSpinner = qosMediaSpinner;
        this.qosSignalingSpinner = qosSignalingSpinner;
        this.registrationModeSpinner = registrationModeSpinner;
        this.rtpPortLayout = rtpPortLayout;
        this.scroll = scroll;
        this.sipPortLayout = sipPortLayout;
        this.textViewReturnToConferenceSettingsService = textViewReturnToConferenceSettingsService;
        this.toolbar = toolbar;
        this.transportSpinner = transportSpinner;
    }

    /**
     * Returns the same view bind received, already cast to CoordinatorLayout.
     */
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    /**
     * Before each lookup the id about to be searched is stored in id. A null result then falls
     * through every enclosing if to the throw below, which reports that id. For example, if
     * audioCodecsSettings and autoStartCheckbox are found but batteryOptimization is not, id still
     * holds R.id.batteryOptimization and the message ends with that id's resource name.
     */
    public static ActivitySettingsServiceBinding bind(View rootView) {
        // Seeded with the first id so that a miss on the very first lookup is also reported
        // correctly.
        int id = R.id.audioCodecsSettings;
        OperationButton operationButton = (OperationButton) ViewBindings.findChildViewById(rootView, R.id.audioCodecsSettings);
        if (operationButton != null) {
            id = R.id.autoStartCheckbox;
            CheckBoxButton checkBoxButton = (CheckBoxButton) ViewBindings.findChildViewById(rootView, R.id.autoStartCheckbox);
            if (checkBoxButton != null) {
                id = R.id.batteryOptimization;
                OperationButton operationButton2 = (OperationButton) ViewBindings.findChildViewById(rootView, R.id.batteryOptimization);
                if (operationButton2 != null) {
                    id = R.id.dtmfModeSpinner;
                    SpinnerButton spinnerButton = (SpinnerButton) ViewBindings.findChildViewById(rootView, R.id.dtmfModeSpinner);
                    if (spinnerButton != null) {
                        id = R.id.expiresTimeout;
                        EditText editText = (EditText) ViewBindings.findChildViewById(rootView, R.id.expiresTimeout);
                        if (editText != null) {
                            id = R.id.qos_media_spinner;
                            SpinnerButton spinnerButton2 = (SpinnerButton) ViewBindings.findChildViewById(rootView, R.id.qos_media_spinner);
                            if (spinnerButton2 != null) {
                                id = R.id.qos_signaling_spinner;
                                SpinnerButton spinnerButton3 = (SpinnerButton) ViewBindings.findChildViewById(rootView, R.id.qos_signaling_spinner);
                                if (spinnerButton3 != null) {
                                    id = R.id.registrationModeSpinner;
                                    SpinnerButton spinnerButton4 = (SpinnerButton) ViewBindings.findChildViewById(rootView, R.id.registrationModeSpinner);
                                    if (spinnerButton4 != null) {
                                        id = R.id.rtpPortLayout;
                                        TextButton textButton = (TextButton) ViewBindings.findChildViewById(rootView, R.id.rtpPortLayout);
                                        if (textButton != null) {
                                            id = R.id.scroll;
                                            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, R.id.scroll);
                                            if (scrollView != null) {
                                                id = R.id.sipPortLayout;
                                                TextButton textButton2 = (TextButton) ViewBindings.findChildViewById(rootView, R.id.sipPortLayout);
                                                if (textButton2 != null) {
                                                    id = R.id.text_view_return_to_conference_settings_service;
                                                    // Fetched as a plain View because it is converted
                                                    // into a binding rather than stored directly.
                                                    View findChildViewById = ViewBindings.findChildViewById(rootView, R.id.text_view_return_to_conference_settings_service);
                                                    if (findChildViewById != null) {
                                                        // The nested bind runs before the toolbar lookup, so
                                                        // if it throws, its exception surfaces in place of
                                                        // this method's own missing-view error.
                                                        LayoutReturnToConferenceBinding bind = LayoutReturnToConferenceBinding.bind(findChildViewById);
                                                        id = R.id.toolbar;
                                                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
                                                        if (toolbar != null) {
                                                            id = R.id.transportSpinner;
                                                            SpinnerButton spinnerButton5 = (SpinnerButton) ViewBindings.findChildViewById(rootView, R.id.transportSpinner);
                                                            if (spinnerButton5 != null) {
                                                                // Reached only when all fourteen lookups returned
                                                                // non-null. The cast throws ClassCastException if
                                                                // the layout's top element is not a
                                                                // CoordinatorLayout.
                                                                return new ActivitySettingsServiceBinding((CoordinatorLayout) rootView, operationButton, checkBoxButton, operationButton2, spinnerButton, editText, spinnerButton2, spinnerButton3, spinnerButton4, textButton, scrollView, textButton2, bind, toolbar, spinnerButton5);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its "package:type/entry" name, e.g. one ending
        // in "id/batteryOptimization", so the message is readable.
        String resourceName = rootView.getResources().getResourceName(id);
        // Reported as a NullPointerException carrying the name, so the failure points at the exact
        // view the layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates with no parent, so LayoutInflater builds no LayoutParams for the root from its
     * layout_ attributes until some container adds it.
     */
    public static ActivitySettingsServiceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, because parent.addView is called on it.
     */
    public static ActivitySettingsServiceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout's own root rather than
        // parent. A non-null parent still lets the root get LayoutParams of the parent's type.
        View inflate = inflater.inflate(R.layout.activity_settings_service, parent, false);
        if (attachToParent) {
            // Attaching happens before bind, so if a required view is missing the tree is already
            // inside parent when the exception is thrown.
            parent.addView(inflate);
        }
        // bind validates the freshly inflated tree; a layout lacking any required id throws here.
        return bind(inflate);
    }
}
