/*
 * Runs the first wizard page, which collects a username, a host, two proxy addresses each with a
 * connection-mode spinner, and a checkbox that makes the host double as the first proxy. While the
 * box is checked, the host text is mirrored into the disabled first-proxy field, and the user's
 * own first-proxy text is remembered so that unchecking restores it. isValidInput checks the
 * fields in order and marks the first bad one. makeBundle then stores the values as the fragment's
 * arguments under the public KEY_ constants, which SettingsWizardComponent reads back.
 */
package org.cyberix.android.app.elph.ui.start_settings_wizard.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;

import org.cyberix.android.app.elph.ui.view.buttons_view.CheckBoxButton;
import org.cyberix.android.app.elph.ui.view.buttons_view.SpinnerButton;
import org.cyberix.android.app.elph.utils.ConnectionValidateUtil;
import org.cyberix.android.app.ip_phone.R;
import org.cyberix.android.app.logging.Logger;

public class FirstSettingsFragment extends WizardSettingsFragment {
    private final static String TAG = FirstSettingsFragment.class.getSimpleName();

    /**
     * Bundle keys shared with SettingsWizardComponent.addDataToAccount, which refers to these
     * constants rather than to copies of the strings.
     */
    public static final String KEY_USERNAME = "username";
    public static final String KEY_HOST = "host";
    public static final String KEY_FIRST_PROXY = "first_proxy";
    public static final String KEY_SECOND_PROXY = "second_proxy";
    public static final String KEY_HOST_IS_FIRST_PROXY = "host_is_first_proxy";
    public static final String KEY_FIRST_PROXY_CONNECTION_MODE = "first_proxy_connection_mode";
    public static final String KEY_SECOND_PROXY_CONNECTION_MODE = "second_proxy_connection_mode";

    private EditText username;
    private EditText host;
    private EditText firstProxy;
    private EditText secondProxy;
    private CheckBoxButton checkboxHostIsFirstProxy;
    private SpinnerButton firstProxyConnectionSpinner;
    private SpinnerButton secondProxyConnectionSpinner;

    /**
     * Last first-proxy text typed while the checkbox was unchecked; it is put back into the field
     * when the box is unchecked again.
     */
    private String tmpFirstProxyURL = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_wizard_1, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the enabled state from the checkbox each time the page resumes, so the field
        // matches the box after returning to it.
        if (checkboxHostIsFirstProxy.isChecked()) {
            makeProxyDisable();
        } else {
            makeProxyEnable();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        username = ((TextInputLayout) view.findViewById(R.id.wizard_username)).getEditText();
        host = ((TextInputLayout) view.findViewById(R.id.wizard_host)).getEditText();
        // This watcher uses checkboxHostIsFirstProxy, which is assigned a few lines later; that
        // works because the callback only runs after onViewCreated has set the fields.
        host.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // NOP
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (checkboxHostIsFirstProxy.isChecked()) {
                    firstProxy.setText(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // NOP
            }
        });
        checkboxHostIsFirstProxy = view.findViewById(R.id.wizard_checkboxHostIsFirstProxy);
        // Sets the text first, then enables or disables the field; checking copies the host in,
        // and unchecking puts back the saved tmpFirstProxyURL.
        checkboxHostIsFirstProxy.setOnClickListener(v -> {
            if (checkboxHostIsFirstProxy.isChecked()) {
                firstProxy.setText(host.getText());
            } else {
                firstProxy.setText(tmpFirstProxyURL);
            }
            if (checkboxHostIsFirstProxy.isChecked()) {
                makeProxyDisable();
            } else {
                makeProxyEnable();
            }
        });
        firstProxy = ((TextInputLayout) view.findViewById(R.id.wizard_firstProxyTextInputLayout)).getEditText();
        secondProxy = ((TextInputLayout) view.findViewById(R.id.wizard_secondProxyTextInputLayout)).getEditText();
        firstProxy.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // NOP
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only records while unchecked, so the mirrored host text never replaces the saved
                // value.
                if (!checkboxHostIsFirstProxy.isChecked()) {
                    tmpFirstProxyURL = s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // NOP
            }
        });

        firstProxyConnectionSpinner = view.findViewById(R.id.wizard_firstProxyConnectionSpinner);
        secondProxyConnectionSpinner = view.findViewById(R.id.wizard_secondProxyConnectionSpinner);
        // One adapter serves both spinners, and the selected position is what the bundle stores as
        // connection mode: 0 mobile, 1 wifi, 2 "mobile, wifi", 3 "wifi, mobile".
        ArrayAdapter<String> connectionAdapter = new ArrayAdapter<>(getContext(), R.layout.layout_spinner_text);
        connectionAdapter.add(getResources().getString(R.string.mobile));
        connectionAdapter.add(getResources().getString(R.string.wifi));
        connectionAdapter.add(getResources().getString(R.string.mobile) + ", " +
                getResources().getString(R.string.wifi));
        connectionAdapter.add(getResources().getString(R.string.wifi) + ", " +
                getResources().getString(R.string.mobile));
        firstProxyConnectionSpinner.setAdapter(connectionAdapter);
        secondProxyConnectionSpinner.setAdapter(connectionAdapter);
        // Defaults: the first proxy starts at position 3 and the second at position 2.
        firstProxyConnectionSpinner.setSelection(3);
        secondProxyConnectionSpinner.setSelection(2);
        checkboxHostIsFirstProxy.setChecked(false);

        // A long press opens a help dialog; returning false reports the long click as not
        // consumed.
        firstProxyConnectionSpinner.setOnLongClickListener(v -> {
            new AlertDialog.Builder(v.getContext())
                    .setTitle(getString(R.string.first_proxy_connection_mode))
                    .setMessage(R.string.proxy_connection_mode_help)
                    .setPositiveButton(R.string.ok, (dialog, i) -> dialog.dismiss())
                    .create()
                    .show();
            return false;
        });

        secondProxyConnectionSpinner.setOnLongClickListener(v -> {
            new AlertDialog.Builder(v.getContext())
                    .setTitle(getString(R.string.second_proxy_connection_mode))
                    .setMessage(R.string.proxy_connection_mode_help)
                    .setPositiveButton(R.string.ok, (dialog, i) -> dialog.dismiss())
                    .create()
                    .show();
            return false;
        });

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * A disabled field gets a gray tint and an enabled one white, so the state is visible.
     */
    private void makeProxyDisable() {
        firstProxy.setEnabled(false);
        firstProxy.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.colorTextHintLightGray));
    }

    private void makeProxyEnable() {
        firstProxy.setEnabled(true);
        firstProxy.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.colorWhite));
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which focuses the field, shows an
     * error and returns false. The host must be a domain and yield a port other than -1. The two
     * proxies may both be empty only when the checkbox is set, and any non-empty proxy must pass
     * the same domain and port test.
     */
    @Override
    public boolean isValidInput() {
        if (TextUtils.isEmpty(username.getText().toString())) {
            username.requestFocus();
            username.setError(getString(R.string.username_empty));
            return false;
        } else if (TextUtils.isEmpty(host.getText().toString())) {
            host.requestFocus();
            host.setError(getString(R.string.host_empty));
            return false;
        } else if (!ConnectionValidateUtil.isDomain(host.getText().toString()) ||
                ConnectionValidateUtil.getValidPort(host.getText().toString()) == -1) {
            host.requestFocus();
            host.setError(getString(R.string.host_wrong));
            return false;
        } else if (!checkboxHostIsFirstProxy.isChecked() &&
                TextUtils.isEmpty(firstProxy.getText().toString()) &&
                TextUtils.isEmpty(secondProxy.getText().toString())) {
            // Reached only when the box is unchecked and both proxies are empty; one filled proxy
            // is enough.
            firstProxy.requestFocus();
            firstProxy.setError(getString(R.string.first_proxy_empty));
            return false;
        } else if ((!ConnectionValidateUtil.isDomain(firstProxy.getText().toString()) ||
                ConnectionValidateUtil.getValidPort(firstProxy.getText().toString()) == -1)
                && !TextUtils.isEmpty(firstProxy.getText().toString())) {
            // An empty first proxy skips this test, so a setup with only the second proxy passes.
            firstProxy.requestFocus();
            firstProxy.setError(getString(R.string.first_proxy_wrong));
            return false;
        } else if (!(ConnectionValidateUtil.isDomain(secondProxy.getText().toString()) &&
                ConnectionValidateUtil.getValidPort(secondProxy.getText().toString()) != -1)
                && !TextUtils.isEmpty(secondProxy.getText().toString())) {
            // Same test as for the first proxy, written as the negation of "domain and valid
            // port".
            secondProxy.requestFocus();
            secondProxy.setError(getString(R.string.second_proxy_wrong));
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void makeBundle() {
        // A fresh Bundle replaces any earlier arguments, so each next press stores only the
        // current field values.
        Bundle outBundle = new Bundle();
        outBundle.putString(KEY_USERNAME, username.getText().toString());
        outBundle.putString(KEY_HOST, host.getText().toString());
        String tmp = firstProxy.getText().toString();
        outBundle.putString(KEY_FIRST_PROXY, !tmp.isEmpty() ? tmp : "");
        tmp = secondProxy.getText().toString();
        outBundle.putString(KEY_SECOND_PROXY, !tmp.isEmpty() ? tmp : "");
        outBundle.putBoolean(KEY_HOST_IS_FIRST_PROXY, checkboxHostIsFirstProxy.isChecked());
        // Stores spinner positions, not labels; the adapter above defines what each position
        // means.
        outBundle.putInt(KEY_FIRST_PROXY_CONNECTION_MODE, firstProxyConnectionSpinner.getSelectedItemPosition());
        outBundle.putInt(KEY_SECOND_PROXY_CONNECTION_MODE, secondProxyConnectionSpinner.getSelectedItemPosition());
        setArguments(outBundle);
        Logger.i(TAG, "bundle that was send: " + outBundle.toString());
    }
}
