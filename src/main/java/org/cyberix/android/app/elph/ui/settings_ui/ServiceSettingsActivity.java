/*
 * Edits the service-level SIP settings and returns them to the calling screen: DSCP classes,
 * registration, DTMF and transport modes, registration expiry, local RTP and SIP ports, boot auto
 * start and battery optimization. A ServiceSettings object and, when present, a SipAccountData
 * object are read from the launching intent, shown in the widgets, and kept as working copies.
 * Port dialogs and the codecs screen write into the working ServiceSettings as soon as they are
 * confirmed. The toolbar's Apply item checks the expiry text and may first open the system
 * battery-optimization request. It then copies the spinner and checkbox states into both objects
 * and returns them under RESULT_SERVICE_APPLY.
 */
package org.cyberix.android.app.elph.ui.settings_ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import org.cyberix.android.app.elph.ActivityCode;
import org.cyberix.android.app.elph.receiver.BootUpReceiver;
import org.cyberix.android.app.elph.sip.data.DSCP;
import org.cyberix.android.app.elph.sip.data.ServiceSettings;
import org.cyberix.android.app.elph.sip.data.SipAccountData;
import org.cyberix.android.app.elph.ui.AudioCodecsActivity;
import org.cyberix.android.app.elph.ui.SettingsActivity;
import org.cyberix.android.app.elph.ui.view.buttons_view.CheckBoxButton;
import org.cyberix.android.app.elph.ui.view.buttons_view.OperationButton;
import org.cyberix.android.app.elph.ui.view.buttons_view.SpinnerButton;
import org.cyberix.android.app.elph.ui.view.buttons_view.TextButton;
import org.cyberix.android.app.ip_phone.R;
import org.cyberix.android.app.logging.Logger;

public class ServiceSettingsActivity extends SettingsActivity {


    /**
     * Result code set on the returned intent when Apply succeeds; the caller reads
     * "sipAccountData" and "serviceSettings" from it.
     */
    public static final int RESULT_SERVICE_APPLY = 11;
    /**
     * Request code for the audio codecs screen, checked again in onActivityResult.
     */
    public static final int AUDIO_CODECS_SETTINGS_CODE = 3;
    private static final String TAG = "ServiceSettingsActivity";
    /**
     * Lower bound in seconds for the registration expiry accepted by applySettings.
     */
    private static final int MIN_EXPIRES = 3600;
    private static final int MAX_EXPIRES = 7200;// базовый максимум когда регистрация не обработки при backgraound mode
    /**
     * Expiry cap applied only when transport position 0 and registration mode position 2 are both
     * selected; it is equal to MAX_EXPIRES, so either check gives the same limit.
     */
    private static final int MAX_EXPIRES_TCP_SCHEDULER = 7200;
    private SpinnerButton mediaSpinner;
    private SpinnerButton signalingSpinner;
    private SpinnerButton registrationModeSpinner;
    private SpinnerButton dtmfModeSpinner;
    private SpinnerButton transportSpinner;
    private EditText expiresTimeout;
    private Toolbar mToolbar;
    /**
     * Account data from the intent; may be null, in which case the expiry, transport and
     * registration mode are shown from defaults and are never written back.
     */
    private SipAccountData sipAccountData;
    /**
     * Working copy of the service settings, changed by the port dialogs and codec result and
     * returned on Apply; onCreate never leaves it null.
     */
    private ServiceSettings serviceSettings;
    private CheckBoxButton autoStartCheckBox;
    private OperationButton batteryOptimizationButton;
    private TextButton rtpPortValue;
    private TextButton sipPortValue;

    public ServiceSettingsActivity() {
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {

        // The layout must be set before any findViewById below, and initMenu needs the toolbar
        // from it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_service);

        initMenu();
        signalingSpinner = findViewById(R.id.qos_signaling_spinner);
        mediaSpinner = findViewById(R.id.qos_media_spinner);
        registrationModeSpinner = findViewById(R.id.registrationModeSpinner);
        dtmfModeSpinner = findViewById(R.id.dtmfModeSpinner);
        transportSpinner = findViewById(R.id.transportSpinner);
        expiresTimeout = findViewById(R.id.expiresTimeout);
        transitionToConference = findViewById(R.id.text_view_return_to_conference_settings_service);

        // Each adapter is attached before any setSelection call further down, because a selection
        // index only has meaning once the spinner has items.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(
                this,
                R.layout.layout_spinner_text,
                getResources().getStringArray(R.array.transports));
        transportSpinner.setAdapter(arrayAdapter);

        // Both QoS spinners list DSCP.values() in enum order, so a spinner position equals the
        // enum ordinal; initServiceSettings and finishSettingsEdit rely on this mapping.
        signalingSpinner.setAdapter(new ArrayAdapter<>(
                this,
                R.layout.layout_spinner_text,
                DSCP.values()));
        mediaSpinner.setAdapter(new ArrayAdapter<>(
                this,
                R.layout.layout_spinner_text,
                DSCP.values()));

        arrayAdapter = new ArrayAdapter<>(
                this,
                R.layout.layout_spinner_text,
                getResources().getStringArray(R.array.registrationMods));
        registrationModeSpinner.setAdapter(arrayAdapter);

        arrayAdapter = new ArrayAdapter<>(
                this,
                R.layout.layout_spinner_text,
                getResources().getStringArray(R.array.dtmfMods));
        dtmfModeSpinner.setAdapter(arrayAdapter);

        signalingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                Logger.i(TAG, "signaling dscp " + (DSCP) parent.getSelectedItem());
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
            }
        });
        mediaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                Logger.i(TAG, "media dscp " + (DSCP) parent.getSelectedItem());
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
            }
        });
        registrationModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                Logger.i(TAG, "registration mode " + (String) parent.getSelectedItem());
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
            }
        });
        // A long press on the registration mode spinner shows the background mode help instead of
        // selecting anything.
        registrationModeSpinner.setOnLongClickListener(this::showBackgroundModeHelp);
        dtmfModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                Logger.i(TAG, "dtmf mode " + (String) parent.getSelectedItem());
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
            }
        });

        // The two port rows are looked up before initServiceSettings, which writes their text and
        // hint.
        rtpPortValue = findViewById(R.id.rtpPortLayout);
        rtpPortValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.i(TAG, "Layout rtp port range");
                showPortDialog(R.string.local_rtp_port);
            }
        });
        sipPortValue = findViewById(R.id.sipPortLayout);
        sipPortValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.i(TAG, "Layout sip port value");
                showPortDialog(R.string.local_sip_port);
            }
        });

        // The account extra is optional; initAccountData only runs when it exists, and
        // registrationModeSpinner already has its adapter at this point.
        sipAccountData = getIntent().getParcelableExtra("sipAccountData");
        if (sipAccountData != null) {
            initAccountData(sipAccountData);
        }
        // A missing settings extra falls back to a new default ServiceSettings, so later code can
        // use serviceSettings without null checks.
        serviceSettings = getIntent().getParcelableExtra("serviceSettings");
        if (serviceSettings == null) {
            serviceSettings = new ServiceSettings();
        }

        initServiceSettings(serviceSettings);

        findViewById(R.id.audioCodecsSettings).setOnClickListener(view -> launchAudioCodecsActivity());
        ((OperationButton) findViewById(R.id.audioCodecsSettings)).enableOperationIcon();

        // The button is hidden when no vendor power-management screen resolves on this device,
        // though its click listener is still attached.
        batteryOptimizationButton = findViewById(R.id.batteryOptimization);
        batteryOptimizationButton.enableOperationIcon();
        List<Intent> intents = getBatteryOptimizationIntents();
        if (intents.isEmpty()) {
            batteryOptimizationButton.setVisibility(View.GONE);
        }
        batteryOptimizationButton.setOnClickListener(v -> startBatteryOptimizationIntents(intents, v));

        autoStartCheckBox = findViewById(R.id.autoStartCheckbox);
        autoStartCheckBox.setChecked(serviceSettings.isAutoStartEnabled());


        // Transport position 0 is treated as TCP here and in applySettings; any other stored
        // transport selects position 1.
        if (sipAccountData != null) {
            expiresTimeout.setText(String.valueOf(sipAccountData.getExpires()));

            if ("tcp".equalsIgnoreCase(sipAccountData.getTransport())) {
                transportSpinner.setSelection(0);
            } else {
                transportSpinner.setSelection(1);
            }
        }
    }

    /**
     * Проверка на изменение настроечных портов в условиях неравеств rtp и sip портов
     * отрабатывает при нажатии на ок диалога
     *
     * @param resultCode номер параметра диалога
     * @return возможно ли изменение
     */
    private boolean isFreePort(final int resultCode, EditText portEdit) {
        int port = getIntValue(portEdit);
        // A single SIP port is rejected when it equals the current single RTP port, and a single
        // RTP port when it equals the current single SIP port. For example, with RTP port 4000,
        // entering 4000 as the SIP port returns false. Any other dialog code passes.
        if (resultCode == R.string.local_sip_port) {
            return port != serviceSettings.getRtpPort();
        } else if (resultCode == R.string.local_rtp_port) {
            return port != serviceSettings.getSipPort();
        }
        return true;
    }

    /**
     * Проверка введённых диапозонов портов на корректность
     * start >= 1 && start <= 65535
     * end >= 1 && end <= 65535
     * start < end
     *
     * @return действительны ли диапозоны
     */
    private boolean isValidPortRange(EditText startEdit, EditText endEdit) {
        // Unparsable or empty fields come back as 0 from getIntValue, so they fail the lower-bound
        // test. The strict start < end check means a range such as 5060 to 5060 is refused.
        int start = getIntValue(startEdit);
        int end = getIntValue(endEdit);

        return start >= SipAccountData.MIN_PORT && start <= SipAccountData.MAX_PORT
                && end >= SipAccountData.MIN_PORT && end <= SipAccountData.MAX_PORT
                && start < end;
    }

    private boolean isValidPortValue(EditText portEdit) {
        // Checks only the bounds; whether the port collides with the other protocol's port is left
        // to isFreePort.
        int port = getIntValue(portEdit);

        return port >= SipAccountData.MIN_PORT && port <= SipAccountData.MAX_PORT;
    }

    private String getPortRangeStr(int start, int end) {
        // Formats a range with an em dash between the two numbers, e.g. 10000 and 20000 become
        // "10000 — 20000".
        return String.format("%s \u2014 %s", start, end);
    }

    private String getPortValueStr(int value) {
        return String.valueOf(value);
    }

    /**
     * The resultCode is the title string resource and also selects whether the RTP or SIP values
     * are edited. Confirmed input is written straight into serviceSettings, and the matching row's
     * label and hint are updated.
     */
    private void showPortDialog(final int resultCode) {

        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        dialogBuilder.setTitle(getText(resultCode));
        // The positive button gets a null listener here and is replaced after show(), so tapping
        // OK no longer dismisses automatically; the dialog stays open until the input validates.
        dialogBuilder.setView(inflater.inflate(R.layout.layout_port_dialog, null))
                .setPositiveButton("OK", null);
        final androidx.appcompat.app.AlertDialog alertDialog = dialogBuilder.create();
        // The dialog is shown before looking up its views, because the inflated content and the
        // positive button are only available once the dialog has been created and shown.
        alertDialog.show();

        EditText startPortEdit = alertDialog.findViewById(R.id.startPortEdit);
        EditText endPortEdit = alertDialog.findViewById(R.id.endPortEdit);
        EditText portEdit = alertDialog.findViewById(R.id.portEdit);
        // The filter refuses keystrokes that would make the field's number fall outside 1 to
        // 65535, so the final checks in the OK handler mostly catch empty fields and collisions.
        startPortEdit.setFilters(new InputFilter[]{new InputFilterMinMax(1, 65535)});
        endPortEdit.setFilters(new InputFilter[]{new InputFilterMinMax(1, 65535)});
        portEdit.setFilters(new InputFilter[]{new InputFilterMinMax(1, 65535)});


        //портов диапозона
        RadioButton portRangeRadioButton = alertDialog.findViewById(R.id.portRangeRadioButton);
        // The radio listeners are attached before the initial setChecked calls below, so the
        // starting mode already enables the matching fields: range mode enables start and end,
        // single mode enables only the single port.
        portRangeRadioButton.setOnCheckedChangeListener((compoundButton, checked) -> {
            if (checked) {
                startPortEdit.setEnabled(true);
                endPortEdit.setEnabled(true);
                portEdit.setEnabled(false);
            }
        });
        //единичный порт
        RadioButton portValueRadioButton = alertDialog.findViewById(R.id.portValueRadioButton);
        portValueRadioButton.setOnCheckedChangeListener((compoundButton, checked) -> {
            if (checked) {
                startPortEdit.setEnabled(false);
                endPortEdit.setEnabled(false);
                portEdit.setEnabled(true);
            }
        });

        // All three fields are pre-filled for the edited protocol, whichever mode is active, so
        // switching modes shows the stored values for the other mode too.
        if (resultCode == R.string.local_rtp_port) {
            Logger.i(TAG, "isRtpRange " + serviceSettings.isRtpRange());
            startPortEdit.setText(String.valueOf(serviceSettings.getStartRtpPort()));
            endPortEdit.setText(String.valueOf(serviceSettings.getEndRtpPort()));
            portEdit.setText(String.valueOf(serviceSettings.getRtpPort()));

            if (serviceSettings.isRtpRange()) {
                portRangeRadioButton.setChecked(true);
            } else {
                portValueRadioButton.setChecked(true);
            }

        } else if (resultCode == R.string.local_sip_port) {
            startPortEdit.setText(String.valueOf(serviceSettings.getStartSipPort()));
            endPortEdit.setText(String.valueOf(serviceSettings.getEndSipPort()));
            portEdit.setText(String.valueOf(serviceSettings.getSipPort()));

            if (serviceSettings.isSipRange()) {
                portRangeRadioButton.setChecked(true);
            } else {
                portValueRadioButton.setChecked(true);
            }
        }
        Button dialogOkButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // The OK handler validates according to the checked radio button. On success it stores the
        // values, updates the row and dismisses the dialog; on failure it shows a toast and leaves
        // the dialog open for correction.
        dialogOkButton.setOnClickListener(view -> {
            if (portRangeRadioButton.isChecked()) {
                if (isValidPortRange(startPortEdit, endPortEdit)) {
                    if (resultCode == R.string.local_rtp_port) {
                        serviceSettings.setStartRtpPort(getIntValue(startPortEdit));
                        serviceSettings.setEndRtpPort(getIntValue(endPortEdit));
                        rtpPortValue.setPropertyText(getPortRangeStr(serviceSettings.getStartRtpPort(), serviceSettings.getEndRtpPort()));
                        rtpPortValue.setHint(getString(R.string.range));
                    } else if (resultCode == R.string.local_sip_port) {
                        serviceSettings.setStartSipPort(getIntValue(startPortEdit));
                        serviceSettings.setEndSipPort(getIntValue(endPortEdit));
                        sipPortValue.setPropertyText(getPortRangeStr(serviceSettings.getStartSipPort(), serviceSettings.getEndSipPort()));
                        sipPortValue.setHint(getString(R.string.range));
                    }
                    alertDialog.dismiss();
                } else {
                    Toast.makeText(ServiceSettingsActivity.this, getString(R.string.invalid_port_range), Toast.LENGTH_LONG).show();
                }
            } else {
                if (isValidPortValue(portEdit) && isFreePort(resultCode, portEdit)) {
                    if (resultCode == R.string.local_rtp_port) {
                        serviceSettings.setRtpPort(getIntValue(portEdit));
                        rtpPortValue.setPropertyText(getPortValueStr(serviceSettings.getRtpPort()));
                        rtpPortValue.setHint(getString(R.string.value));
                    } else if (resultCode == R.string.local_sip_port) {
                        serviceSettings.setSipPort(getIntValue(portEdit));
                        sipPortValue.setPropertyText(getPortValueStr(serviceSettings.getSipPort()));
                        sipPortValue.setHint(getString(R.string.value));
                    }
                    alertDialog.dismiss();
                } else {
                    Toast.makeText(ServiceSettingsActivity.this, getString(R.string.invalid_port_value), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Returns 0 for empty or non-numeric text instead of throwing; the port validators then reject
     * that value through their range checks.
     */
    private int getIntValue(EditText editText) {
        int result = 0;
        try {
            result = Integer.parseInt(editText.getText().toString());

        } catch (NumberFormatException ignored) {
        }
        return result;
    }

    private void initAccountData(SipAccountData sipAccountData) {
        // The stored registration mode is used directly as the spinner position, matching
        // finishSettingsEdit, which stores the selected position back.
        registrationModeSpinner.setSelection(sipAccountData.getRegistrationMode());
    }

    private void initMenu() {
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle(getString(R.string.service));
        mToolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(mToolbar);
        // Enables the up arrow, which onOptionsItemSelected handles as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initServiceSettings(ServiceSettings serviceSettings) {
        Logger.i(TAG, "serviceSettings.getCodecPriorities().size() " + serviceSettings.getCodecPriorities().size());
        // The stored DSCP enum's ordinal selects the spinner item, because the adapters list
        // DSCP.values() in enum order.
        signalingSpinner.setSelection(serviceSettings.getQosSignaling().ordinal());

        mediaSpinner.setSelection(serviceSettings.getQosMedia().ordinal());
        // The range or single-port flag decides both the row text and its hint, so the row shows
        // the form that was last applied.
        if (serviceSettings.isRtpRange()) {
            rtpPortValue.setPropertyText(getPortRangeStr(serviceSettings.getStartRtpPort(), serviceSettings.getEndRtpPort()));
            rtpPortValue.setHint(getString(R.string.range));
        } else {
            rtpPortValue.setPropertyText(getPortValueStr(serviceSettings.getRtpPort()));
            rtpPortValue.setHint(getString(R.string.value));
        }
        if (serviceSettings.isSipRange()) {
            sipPortValue.setPropertyText(getPortRangeStr(serviceSettings.getStartSipPort(), serviceSettings.getEndSipPort()));
            sipPortValue.setHint(getString(R.string.range));
        } else {
            sipPortValue.setPropertyText(getPortValueStr(serviceSettings.getSipPort()));
            sipPortValue.setHint(getString(R.string.value));
        }
        // DTMF mode is stored as the spinner position and restored the same way.
        dtmfModeSpinner.setSelection(serviceSettings.getDtmfMode());

    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_apply, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Finishes without setting a result, so nothing edited on this screen is handed back
            // to the caller.
            finish();
            return true;
        } else if (itemId == R.id.action_apply) {
            applySettings();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Focuses the field, moves the cursor to its end and shows the error text on it.
     */
    public void setTextError(EditText editText, String errorString) {
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
        editText.setError(errorString);
    }

    private void applySettings() {
        // Set when the battery-optimization request is launched; in that case the settings are
        // checked but not returned on this tap, and the user has to press Apply again.
        boolean b = false;
        // Registration mode position 1 needs the app to be exempt from battery optimization; if
        // the PowerManager reports no exemption, the system request screen is opened.
        if (registrationModeSpinner.getSelectedItemPosition() == 1) {
            String name = getApplicationContext().getPackageName();
            PowerManager powerManager = (PowerManager) getApplicationContext().getSystemService(POWER_SERVICE);
            if (powerManager != null && !powerManager.isIgnoringBatteryOptimizations(name)) {
                b = true;
                launchIgnoreBatteryOptimization();
            }
        }
        String expiresTime = expiresTimeout.getText().toString();
        // An empty expiry marks the field with an error and stops Apply before any other check.
        if (TextUtils.isEmpty(expiresTime)) {
            setTextError(expiresTimeout, getString(R.string.account_setting_register_expires_error));
            return;
        }

        try {
            // The TCP-with-mode-2 limit is checked first. Each failed check shows the limit in a
            // toast, marks the field, replaces the text with that limit and returns, so the next
            // Apply tap starts from a value inside the range.
            if (transportSpinner.getSelectedItemPosition() == 0 && registrationModeSpinner.getSelectedItemPosition() == 2) {
                if (Long.parseLong(expiresTime) > MAX_EXPIRES_TCP_SCHEDULER) {
                    Toast.makeText(this, getString(R.string.maximum) + " " + MAX_EXPIRES_TCP_SCHEDULER, Toast.LENGTH_SHORT).show();
                    setTextError(expiresTimeout, getString(R.string.account_setting_register_expires_error));
                    expiresTimeout.setText(String.valueOf(MAX_EXPIRES_TCP_SCHEDULER));
                    return;
                }
            }
            // A text longer than nine characters fails here before Long.parseLong runs. Otherwise,
            // for example, 9000 is above 7200, so the field is reset to 7200.
            if (expiresTime.length() > 9 || Long.parseLong(expiresTime) > MAX_EXPIRES) {
                Toast.makeText(this, getString(R.string.maximum) + " " + MAX_EXPIRES, Toast.LENGTH_SHORT).show();
                setTextError(expiresTimeout, getString(R.string.account_setting_register_expires_error));
                expiresTimeout.setText(String.valueOf(MAX_EXPIRES));
                return;
            }
            // Any value that reaches this line is at most MAX_EXPIRES, so Integer.parseInt cannot
            // overflow; for example, 60 is reset to 3600.
            if (Integer.parseInt(expiresTime) < MIN_EXPIRES) {
                Toast.makeText(this, getString(R.string.minimum) + " " + MIN_EXPIRES, Toast.LENGTH_SHORT).show();
                setTextError(expiresTimeout, getString(R.string.account_setting_register_expires_error));
                expiresTimeout.setText(String.valueOf(MIN_EXPIRES));
                return;

            }

        } catch (NumberFormatException ignored) {

        }
        if (!b) {
            finishSettingsEdit();
        }
    }

    /**
     * Copies every widget state into the working objects and returns both to the caller under
     * RESULT_SERVICE_APPLY. Spinner positions are stored as integers that initServiceSettings and
     * initAccountData later use as positions again.
     */
    private void finishSettingsEdit() {
        Intent data = new Intent();

        serviceSettings.setQosMedia(mediaSpinner.getSelectedItemPosition());
        serviceSettings.setQosSignaling(signalingSpinner.getSelectedItemPosition());

        if (sipAccountData != null) {
            sipAccountData.setRegistrationMode(registrationModeSpinner.getSelectedItemPosition());
            // The transport is stored as the selected adapter text, whereas onCreate matches it
            // back case-insensitively against "tcp".
            sipAccountData.setTransport(transportSpinner.getSelectedItem().toString());
            sipAccountData.setExpires(Integer.parseInt(expiresTimeout.getText().toString()));
        }

        serviceSettings.setDtmfMode(dtmfModeSpinner.getSelectedItemPosition());
        serviceSettings.setAutoStartEnabled(autoStartCheckBox.isChecked());
        // The boot receiver's enabled state follows the checkbox, alongside the flag saved in
        // serviceSettings.
        isWorkAutoStartReceiver(autoStartCheckBox.isChecked());
        data.putExtra("sipAccountData", sipAccountData);
        data.putExtra("serviceSettings", serviceSettings);
        setResult(RESULT_SERVICE_APPLY, data);
        finish();
    }


    /**
     * Sets the BootUpReceiver component to enabled or disabled in the package manager.
     * DONT_KILL_APP keeps the running process alive while the component state changes.
     */
    private void isWorkAutoStartReceiver(boolean status) {
        int newStatus = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        if (!status) newStatus = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        ComponentName receiver = new ComponentName(this, BootUpReceiver.class);
        PackageManager pm = getPackageManager();
        pm.setComponentEnabledSetting(receiver, newStatus, PackageManager.DONT_KILL_APP);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Shows the background mode help in a dialog whose OK button only dismisses it.
     */
    private boolean showBackgroundModeHelp(final View v) {
        new AlertDialog.Builder(v.getContext())
                .setTitle(getString(R.string.background_mode))
                .setMessage(R.string.registration_background_mode_help)
                .setPositiveButton(R.string.ok, ServiceSettingsActivity::dismissDialog)
                .create().show();

        // Returning false leaves the long click unconsumed.
        return false;
    }


    /**
     * Starts every resolved power-management screen in turn. A SecurityException from one of them
     * shows an info toast, is logged, and the loop goes on with the next intent.
     */
    private void startBatteryOptimizationIntents(List<Intent> intents, View view) {
        for (Intent intent : intents) {
            try {
                startActivity(intent);
            } catch (SecurityException se) {
                Toast.makeText(ServiceSettingsActivity.this, R.string.battery_optimization_info, Toast.LENGTH_LONG).show();
                Logger.e(TAG, se.getLocalizedMessage());
            }
        }
    }


    /**
     * Input filter that accepts an edit only when the resulting text parses to an int within the
     * bounds given, in either order.
     */
    public static class InputFilterMinMax implements InputFilter {

        private final int min;
        private final int max;

        public InputFilterMinMax(int min, int max) {
            this.min = min;
            this.max = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Builds the would-be text by inserting the whole source text at dend of the current
            // text. Returning null keeps the edit and returning "" drops it. For example, with
            // bounds 1 and 65535, typing 6 after "6553" gives 65536 and is refused, while typing 5
            // gives 65535 and is kept.
            try {
                StringBuilder builder = new StringBuilder(dest.toString());
                builder.insert(dend, source.toString());
                int input = Integer.parseInt(builder.toString());
                if (isInRange(min, max, input))
                    return null;
            } catch (NumberFormatException ignored) {
            }
            return "";
        }

        private boolean isInRange(int a, int b, int c) {
            // The bounds are normalised by comparing a and b, so InputFilterMinMax(65535, 1)
            // accepts the same range as InputFilterMinMax(1, 65535); both ends are inclusive.
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the audio codecs screen's own result code for this request is taken. The codec
        // priorities are copied into the edited settings, which are returned on Apply.
        if (requestCode == AUDIO_CODECS_SETTINGS_CODE && resultCode == ActivityCode.AUDIO_CODECS_ACTIVITY_CODE) {
            // The codecs screen returns a full ServiceSettings copy, but only its codec priorities
            // are taken over; its other fields, including the DTMF mode it was given, are not
            // used.
            ServiceSettings serviceSettings = data.getParcelableExtra("serviceSettings");
            this.serviceSettings.setCodecPriorities(serviceSettings.getCodecPriorities());
            if (!this.serviceSettings.getCodecPriorities().equals(serviceSettings.getCodecPriorities())) {
                Toast.makeText(this, getString(R.string.some_codecs_only_available_rfc2833), Toast.LENGTH_SHORT).show();
            }
        }
    }


    private List<Intent> getBatteryOptimizationIntents() {
        List<Intent> intents = new ArrayList<>();
        // Keeps only the intents that resolve to an activity with MATCH_DEFAULT_ONLY, so starting
        // them later does not hit a missing screen; the result may be empty.
        for (Intent intent : SettingsFragment.POWERMANAGER_INTENTS) {
            if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                intents.add(intent);
            }
        }

        return intents;
    }

    private void launchAudioCodecsActivity() {
        Intent intent = new Intent(this, AudioCodecsActivity.class);
        // The codecs screen works on a copy, so this screen's settings change only through
        // onActivityResult. The copy carries the DTMF mode now selected in the spinner, even
        // before Apply, so the codec screen sees the current choice.
        ServiceSettings tmpServiceSettings = new ServiceSettings(serviceSettings);
        tmpServiceSettings.setDtmfMode(dtmfModeSpinner.getSelectedItemPosition());
        intent.putExtra("serviceSettings", tmpServiceSettings);
        // REORDER_TO_FRONT brings an existing codecs activity to the front instead of stacking a
        // new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivityForResult(intent, AUDIO_CODECS_SETTINGS_CODE);
    }

    @SuppressLint("BatteryLife")
    private void launchIgnoreBatteryOptimization() {
        // Opens the system request that asks the user to exempt this package from battery
        // optimization; the lint suppression is needed because this action is flagged for direct
        // requests.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    @Override
    public void onConferenceStatusChanged(boolean isInConference) {
        // When a conference starts, the screen closes without setting a result, so pending edits
        // are not returned.
        if (isInConference)
            finish();
    }
}
