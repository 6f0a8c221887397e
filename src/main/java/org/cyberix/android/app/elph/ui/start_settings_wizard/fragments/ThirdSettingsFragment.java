/*
 * Wizard page where a protocol is picked from a radio group. onViewCreated keeps the group, and
 * makeBundle stores the checked button's text in the fragment arguments under KEY_PROTOCOL_TYPE.
 * isValidInput always returns true, so this page never holds the wizard back.
 */
package org.cyberix.android.app.elph.ui.start_settings_wizard.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.cyberix.android.app.ip_phone.R;
import org.cyberix.android.app.logging.Logger;

/**
 * Третье окно визарда
 */

public class ThirdSettingsFragment extends WizardSettingsFragment {
    private final String TAG = "ThirdFragment";
    private RadioGroup radioButtonGroup;
    private String selectedProtocol;
    public static final String KEY_PROTOCOL_TYPE = "protocol_type";

    /**
     * The checked button is looked up by id in the fragment's view, and its label, not its id,
     * becomes the stored value. This relies on some button being checked, because
     * getCheckedRadioButtonId returns -1 when none is.
     */
    @Override
    public void makeBundle() {
        Bundle bundle = new Bundle();
        RadioButton radioButton = getView().findViewById(radioButtonGroup.getCheckedRadioButtonId());
        bundle.putString(KEY_PROTOCOL_TYPE, radioButton.getText().toString());
        this.setArguments(bundle);
        Logger.i(TAG, "bundle that was send: " + bundle.toString());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_wizard_3, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        radioButtonGroup = view.findViewById(R.id.wizard_rb);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public boolean isValidInput() {
        return true;
    }

}
