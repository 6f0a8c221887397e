/*
 * Screen for managing the provisioning configuration: reading a QR code, toggling auto-update,
 * forcing an update through SipService, and removing the configuration with a broad local data
 * wipe. An update request disables the controls, sets isConfigurationRequested, starts the service
 * with a sync action and binds it. When the service connects, a response LiveData is observed, and
 * onConfigurationRequestFinished restores the controls only while that flag is set. Removal runs
 * through a confirmation dialog, a provisioning logout and onAccountDataRemovalResult, and a
 * successful wipe ends by restarting MainActivity in a cleared task. initViews must fill the
 * button fields before any of these callbacks touch them.
 */
package org.cyberix.android.app.elph.ui.settings_ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;

import java.io.File;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.cyberix.android.app.certificate.check.ConnectionState;
import org.cyberix.android.app.elph.ActivityCode;
import org.cyberix.android.app.elph.feature.contacts.viewmodel.AddressBookViewModel;
import org.cyberix.android.app.elph.prefs.LastSelectedIndexPrefs;
import org.cyberix.android.app.elph.provisioning.ProvisioningPrefs;
import org.cyberix.android.app.elph.provisioning.ProvisioningViewModel;
import org.cyberix.android.app.elph.provisioning.ProvisoningLogoutKt;
import org.cyberix.android.app.elph.provisioning.model.ResponseConfig;
import org.cyberix.android.app.elph.provisioning.repository.KeycloackRepository;
import org.cyberix.android.app.elph.sip.SipService;
import org.cyberix.android.app.elph.ui.MainActivity;
import org.cyberix.android.app.elph.ui.ScannerActivity;
import org.cyberix.android.app.elph.ui.SettingsActivity;
import org.cyberix.android.app.elph.ui.barcode.QuickResponseCode;
import org.cyberix.android.app.elph.ui.view.buttons_view.CheckBoxButton;
import org.cyberix.android.app.elph.ui.view.buttons_view.OperationButton;
import org.cyberix.android.app.elph.utils.AccountPrefs;
import org.cyberix.android.app.elph.utils.ChatsDbCleaner;
import org.cyberix.android.app.elph.utils.ProvisioningListenerUtilsKt;
import org.cyberix.android.app.elph.utils.StartSipServiceUtilKt;
import org.cyberix.android.app.elph.utils.WebViewUtilsKt;
import org.cyberix.android.app.ip_phone.R;
import org.cyberix.android.app.logging.Logger;
import org.cyberix.android.app.service.call_history.domain.repository.CallHistoryRepository;
import org.cyberix.android.app.service.call_history.service_locator.CallHistoryServiceLocator;
import org.cyberix.android.app.utils.compat.CoroutinesCompatKt;

public class ConfigurationSettingsActivity extends SettingsActivity {
    private final static String TAG = ConfigurationSettingsActivity.class.getSimpleName();

    /**
     * Set true only by startUpdateConfigurationProcess and cleared by the first response handled
     * after it. It filters out values this screen did not ask for, such as one the LiveData
     * already holds when observation begins.
     */
    private boolean isConfigurationRequested = false;

    private CheckBoxButton configurationAutoUpdateCheckBoxButton;
    private OperationButton configurationReadQrButton;
    private OperationButton configurationCheckUpdatesButton;
    private OperationButton configurationRemoveButton;
    private ProgressBar progressBar;

    /**
     * Registered in a field initializer because AndroidX requires result launchers to be
     * registered before the activity is started.
     */
    private final ActivityResultLauncher<Intent> scannerActivityResultLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> onScannerResult(result));

    /**
     * A single instance is reused so repeated observe calls from this owner in
     * onSipServiceConnected do not add a second observer.
     */
    private final Observer<Integer> configurationUpdateResponseObserver =
            responseCode -> onConfigurationRequestFinished(responseCode);

    private void onConfigurationRequestFinished(Integer responseCode) {
        if (!isConfigurationRequested) {
            // Only react to the request started from this screen
            return;
        }
        // Cleared first so a later delivery of the same LiveData is ignored until a new request
        // starts.
        isConfigurationRequested = false;
        progressBar.setVisibility(View.GONE);
        configurationReadQrButton.setEnabled(true);
        configurationAutoUpdateCheckBoxButton.setEnabled(true);
        configurationCheckUpdatesButton.setEnabled(true);
        configurationRemoveButton.setEnabled(true);
        // Zero only restores the controls. Any other code, for example 1, also opens the forced
        // re-authorisation dialog.
        if (responseCode != 0) {
            ProvisioningViewModel.startForceReAuthorisationAlertDialog(this, responseCode);
        }
    }

    private void onScannerResult(ActivityResult result) {
        // A cancelled or failed scan returns any other result code and is ignored without a
        // message.
        if (result.getResultCode() == RESULT_OK) {
            Intent intent = result.getData();
            QuickResponseCode qrCode = (QuickResponseCode) intent.getSerializableExtra("qrcode");
            // A missing or invalid QR payload only shows a toast. Only a valid one is passed on
            // for the proxy check.
            if (qrCode != null && qrCode.isValid()) {
                ProvisioningViewModel.checkProxyQr(this, qrCode, (state)-> ignoreConnectionState(state));
            } else {
                Toast.makeText(this, R.string.invalid_qr, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The proxy check's connection state is deliberately discarded, so this screen shows no
     * outcome of the check.
     */
    private static void ignoreConnectionState(ConnectionState state) {
        // just ignore it
    }

    private Unit onAccountDataRemovalResult(Integer appResponseCode) {
        // There are three outcomes. Success codes clear the provisioning prefs and wipe local
        // data. Code 502 clears them in the connection-problem variant and then wipes the same
        // way. Any other code shows an error and closes the screen with nothing removed.
        if (ProvisoningLogoutKt.isSuccessCode(appResponseCode)) {
            ProvisioningPrefs.clearPrefs(this);
            clearConfigurationSettings();
        } else if (appResponseCode == 502) {
            ProvisioningPrefs.clearPrefsWithConnectionProblem(this);
            clearConfigurationSettings();
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.error_while_deleting_configuration), Toast.LENGTH_SHORT).show();
            finish();
        }
        return null;
    }

    private void clearConfigurationSettings() {
        Toast.makeText(this, getString(R.string.configuration_deleted_successfully),
                Toast.LENGTH_LONG).show();

        // Tells the SIP service to log the account out before the local data below is removed.
        SipService.Companion.performActionOnSipService(this, "org.cyberix.android.app.ip_phone.ALARM_ACCOUNT_LOGOUT");

        final CallHistoryRepository callHistoryRepository = CallHistoryServiceLocator.INSTANCE.provideRepository();
        final AddressBookViewModel addressBookViewModel = new AddressBookViewModel();

        // Background workers are cancelled only when the service is bound. Otherwise this step is
        // skipped.
        if (sipServiceConnection.isAvailable()) {
            sipServiceConnection.getSipService().cancelAllWorkers();
        }

        // clearHistory takes a Continuation, so it is driven through the compat runBlocking helper
        // with the continuation that the lambda receives.
        CoroutinesCompatKt.runBlocking(continuation -> clearCallHistory(callHistoryRepository, continuation));
        addressBookViewModel.clearContacts();
        addressBookViewModel.clearAddressBookUrl();
        addressBookViewModel.clearElphApiUrl();
        LastSelectedIndexPrefs.INSTANCE.clearIndex();
        ChatsDbCleaner.INSTANCE.cleanAllChatsDbData();
        WebViewUtilsKt.clearCookies();
        WebViewUtilsKt.clearWebView();
        WebViewUtilsKt.clearAllSharedPreferences();
        WebViewUtilsKt.clearCacheFolder();
        KeycloackRepository.clearKeyClockRepository(this);

        //Removing self signed certificate
        File cert = new File(getFilesDir(), "PROXY_CERTIFICATE.crt");
        // A missing certificate file is skipped. A failed delete is only logged and does not stop
        // the flow.
        if (cert.exists()) {
            boolean removed = cert.delete();
            Logger.i(TAG, "Removed self signed certificate! " + removed);
        }

        finishActivityWithResultCode();
    }

    /**
     * Static bridge that passes the continuation straight to the repository's clearHistory.
     */
    private static Object clearCallHistory(CallHistoryRepository callHistoryRepository, Continuation continuation) {
        return callHistoryRepository.clearHistory(continuation);
    }

    private void finishActivityWithResultCode() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK removes the existing task, so MainActivity starts as the fresh
        // root after the wipe.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        setResult(RESULT_OK, intent);
        startActivityForResult(intent, ActivityCode.CONFIGURATION_SETTINGS_ACTIVITY_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the Keycloak web view carrying result code 10 is handled here. A null
        // config leaves the controls unchanged.
        if (requestCode == ActivityCode.KEY_CLOAK_WEB_VIEW_CODE && resultCode == 10) {
            ResponseConfig responseConfig = (ResponseConfig) data.getSerializableExtra("config");
            if (responseConfig != null) {
                configurationReadQrButton.setEnabled(true);
                configurationAutoUpdateCheckBoxButton.setEnabled(true);
                configurationCheckUpdatesButton.setEnabled(true);
                configurationRemoveButton.setEnabled(true);
                // Resets the stored background provisioning code to 0 before the new config is
                // handed to the service.
                ProvisioningPrefs.saveInPrefs("provisioning_background_code", 0, getApplicationContext());
                sipServiceConnection.getSipService().setResponseConfig(responseConfig);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configuration_settings);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.configuration_settings));
        toolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initViews();
    }

    private void initViews() {
        configurationReadQrButton = findViewById(R.id.configurationReadQrButton);
        configurationReadQrButton.enableImageIcon(R.drawable.ic_qr_code);
        configurationReadQrButton.setOnClickListener(v -> startScannerActivity());
        configurationReadQrButton.enableOperationIcon();

        configurationAutoUpdateCheckBoxButton = findViewById(R.id.configurationAutoUpdateCheckBoxButton);
        configurationAutoUpdateCheckBoxButton.setOnClickListener(v -> onToggleConfigurationAutoUpdate());

        configurationCheckUpdatesButton = findViewById(R.id.configurationCheckUpdatesButton);
        configurationCheckUpdatesButton.enableImageIcon(R.drawable.ic_qr_code);
        configurationCheckUpdatesButton.setOnClickListener(v -> startUpdateConfigurationProcess());
        configurationCheckUpdatesButton.enableOperationIcon();

        configurationRemoveButton = findViewById(R.id.configurationRemoveButton);
        configurationRemoveButton.enableImageIcon(R.drawable.ic_delete_configuration);
        configurationRemoveButton.setColorImageIcon(R.color.ic_delete_configuration_color);
        configurationRemoveButton.setOnClickListener(v -> showDialogAccountDataRemoving());
        configurationRemoveButton.enableOperationIcon();

        progressBar = findViewById(R.id.configurationLoadingProgressBar);

        // transitionToConference is declared outside this class. Only its view lookup happens
        // here.
        transitionToConference = findViewById(R.id.text_view_return_to_conference_configuration_settings);
    }

    /**
     * Returns true and shows the re-authorisation dialog when the stored background code is not
     * OK. The toggle handler calls it but ignores the result.
     */
    private boolean checkBackgroundConfigurationErrorExist() {
        int errorCode = ProvisioningPrefs.getIntFromPrefs("provisioning_background_code", this);
        if (ProvisioningListenerUtilsKt.isConfigCodeOk(errorCode)) {
            return false;
        }
        ProvisioningViewModel.startForceReAuthorisationAlertDialog(this, errorCode);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSipServiceConnected(SipService sipService) {
        super.onSipServiceConnected(sipService);
        // The three controls are enabled only while the stored QR data is valid. The read-QR
        // button is left as is, so scanning stays possible without a configuration.
        boolean isValid = ProvisioningPrefs.getQrData(this).isValid();
        configurationAutoUpdateCheckBoxButton.setEnabled(isValid);
        configurationCheckUpdatesButton.setEnabled(isValid);
        configurationRemoveButton.setEnabled(isValid);
        // Auto-update shows as checked when no value has been saved yet, because the default
        // passed here is true.
        configurationAutoUpdateCheckBoxButton.setChecked(ProvisioningPrefs.getBooleanFromPrefs("provisioning_flag_auto", this, true));
        sipServiceConnection.getSipService().getSipResponseConfigurationCodeLiveData()
                .observe(this, configurationUpdateResponseObserver);
    }

    @Override
    public void onConferenceStatusChanged(boolean status) {
        // A false status is ignored. Only a true status closes the screen.
        if (status) {
            finish();
        }
    }

    public void onToggleConfigurationAutoUpdate() {
        // Checking the box first surfaces any stored background error, then the new state is saved
        // whether or not that error exists.
        boolean checkState = configurationAutoUpdateCheckBoxButton.isChecked();
        if (checkState) {checkBackgroundConfigurationErrorExist();}
        ProvisioningPrefs.saveInPrefs("provisioning_flag_auto", checkState, getApplicationContext());
        // The service reschedules auto-provisioning only if it is bound. Otherwise only the saved
        // flag changes.
        if (sipServiceConnection.isAvailable()) {
            sipServiceConnection.getSipService().setAutoProvisionRepeatAction();
        }
    }

    private void showDialogAccountDataRemoving() {
        AccountPrefs accountPrefs = new AccountPrefs(this);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder
                .setTitle(R.string.remove_configuration)
                .setMessage(R.string.do_you_ready_remove_your_configuration)
                .setPositiveButton(R.string.yes, this::onRemoveConfirmed)
                .setNegativeButton(R.string.no, ConfigurationSettingsActivity::onRemoveDiscarded);
        // The dialog is always built but shown only when an account exists. Otherwise a toast
        // explains there is no configuration.
        if (accountPrefs.isAccountExist()) {
            dialogBuilder.create().show();
        } else {
            Toast.makeText(this, getString(R.string.configuration_not_exists),
                    Toast.LENGTH_LONG).show();
        }
    }

    private void onRemoveConfirmed(@Nullable DialogInterface dialogInterface, int i) {
        // The button is disabled before the logout so the removal cannot be started a second time
        // while it is pending.
        configurationRemoveButton.setEnabled(false);
        ProvisoningLogoutKt.logoutFromProvision(
                (responseCode) -> onAccountDataRemovalResult(responseCode));
    }

    private static void onRemoveDiscarded(@Nullable DialogInterface dialogInterface, int i) {
        Logger.d(TAG, "Discard remove dialog");
    }

    private void startScannerActivity() {
        Intent scannerIntent = new Intent(this, ScannerActivity.class);
        // The Keycloak repository is cleared each time a scan is launched, before any result
        // arrives.
        KeycloackRepository.clearKeyClockRepository(this);
        scannerActivityResultLauncher.launch(scannerIntent);
    }

    private void startUpdateConfigurationProcess() {
        // Every control stays disabled until onConfigurationRequestFinished handles the response.
        progressBar.setVisibility(View.VISIBLE);
        configurationReadQrButton.setEnabled(false);
        configurationAutoUpdateCheckBoxButton.setEnabled(false);
        configurationCheckUpdatesButton.setEnabled(false);
        configurationRemoveButton.setEnabled(false);

        // Set before the service is started so that the response it produces is not filtered out.
        isConfigurationRequested = true;
        StartSipServiceUtilKt.startSipService(this, "org.cyberix.android.app.ip_phone.SYNCHRONIZE_AUP");
        // Binding lets the connection callback attach the observer through which the response
        // arrives.
        sipServiceConnection.bindSipService();
    }
}
