/*
 * Binds the activity_wizard_settings layout, whose root is a ScrollView, to its single
 * SettingsWizardComponent child. inflate builds the tree, and bind returns an instance or throws
 * NullPointerException naming the wizard id.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.elph.ui.start_settings_wizard.SettingsWizardComponent;
import org.cyberix.android.app.ip_phone.R;

public final class ActivityWizardSettingsBinding {
    private final ScrollView rootView;
    public final SettingsWizardComponent wizard;

    private ActivityWizardSettingsBinding(ScrollView rootView, SettingsWizardComponent wizard) {
        this.rootView = rootView;
        this.wizard = wizard;
    }

    public ScrollView getRoot() {
        return this.rootView;
    }

    /**
     * With one required view no id tracking is needed: the throw always names R.id.wizard. The
     * root must be a ScrollView, or the cast throws ClassCastException.
     */
    public static ActivityWizardSettingsBinding bind(View rootView) {
        SettingsWizardComponent settingsWizardComponent = (SettingsWizardComponent) ViewBindings.findChildViewById(rootView, R.id.wizard);
        if (settingsWizardComponent != null) {
            return new ActivityWizardSettingsBinding((ScrollView) rootView, settingsWizardComponent);
        }
        String resourceName = rootView.getResources().getResourceName(R.id.wizard);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ActivityWizardSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true. bind receives the layout root, never
     * parent.
     */
    public static ActivityWizardSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View inflate = inflater.inflate(R.layout.activity_wizard_settings, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }
}
