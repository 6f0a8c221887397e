/*
 * Wizard page that collects a login and a password from two text input layouts. onViewCreated
 * captures the inner EditTexts, which isValidInput and makeBundle then read, so both may only be
 * called after the view exists. isValidInput checks the password, and makeBundle stores both
 * strings in the fragment's own arguments under KEY_LOGIN and KEY_PASSWORD.
 */
package org.cyberix.android.app.elph.ui.start_settings_wizard.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;

import org.cyberix.android.app.elph.utils.ConnectionValidateUtil;
import org.cyberix.android.app.ip_phone.R;
import org.cyberix.android.app.logging.Logger;

/**
 * Второе окно визарда
 */

public class SecondSettingsFragment extends WizardSettingsFragment {
    private final String TAG = "SecondFragment";
    private EditText login, password;
    public static final String KEY_LOGIN = "login";
    public static final String KEY_PASSWORD = "password";

    /**
     * Each call replaces any earlier arguments with a fresh bundle. The log line records only the
     * key names, not the values that were typed.
     */
    @Override
    public void makeBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_LOGIN, login.getText().toString());
        bundle.putString(KEY_PASSWORD, password.getText().toString());
        this.setArguments(bundle);
        Logger.i(TAG, "bundle that was send: " + bundle.keySet());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_wizard_2, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        TextInputLayout loginTil = view.findViewById(R.id.wizard_login);
        TextInputLayout passwordTil = view.findViewById(R.id.wizard_password);
        password = passwordTil.getEditText();
        login = loginTil.getEditText();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * An empty password is accepted, and only a non-empty one must pass
     * ConnectionValidateUtil.isValidPassword. On failure the field takes focus, shows the
     * password_wrong error, and false is returned. The login is not checked.
     */
    @Override
    public boolean isValidInput() {
        if (!TextUtils.isEmpty(password.getText().toString()))
            if (!ConnectionValidateUtil.isValidPassword(password.getText().toString())) {
                password.requestFocus();
                password.setError(getString(R.string.password_wrong));
                return false;
            }
        return true;
    }

}
