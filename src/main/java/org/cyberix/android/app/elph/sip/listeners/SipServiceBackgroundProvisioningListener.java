/*
 * Turns each background provisioning outcome into a numeric status code. Every callback saves the
 * code to provisioning prefs under the same key and publishes it to a LiveData. Some callbacks
 * also show a toast when toasts are enabled. The codes are 0 for a received config, 1 for an
 * authorization-config error, 2 for a refresh-token error, 3 for a user-config error, and the raw
 * status for an HTTP error. Success also hands the config to the service, and two failures ask the
 * service to retry. The callbacks use LiveData.setValue and Toast, so they must run on the main
 * thread.
 */
package org.cyberix.android.app.elph.sip.listeners;

import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import org.cyberix.android.app.elph.provisioning.ProvisioningPrefs;
import org.cyberix.android.app.elph.provisioning.background.BackgroundProvisioningListener;
import org.cyberix.android.app.elph.provisioning.model.ResponseConfig;
import org.cyberix.android.app.elph.sip.SipService;
import org.cyberix.android.app.ip_phone.R;
import org.cyberix.android.app.logging.Logger;

public class SipServiceBackgroundProvisioningListener implements BackgroundProvisioningListener {

    private static String TAG = "SipServiceBackgroundProvisioningListener";
    private SipService service;
    /**
     * Starts at -1, meaning no provisioning outcome has been reported to this listener yet.
     */
    private MutableLiveData sipResponseConfigurationCodeLiveData;
    /**
     * Off by default, so background runs stay silent until setToastMessageEnabled(true) is called.
     */
    private boolean toastMessageEnabled = false;

    public SipServiceBackgroundProvisioningListener(SipService sipService) {
        service = sipService;
        sipResponseConfigurationCodeLiveData = new MutableLiveData(-1);
    }

    public MutableLiveData getSipResponseConfigurationCodeLiveData() {
        return sipResponseConfigurationCodeLiveData;
    }

    @Override
    public void onAuthorizationConfigurationErrorEndpoint(Throwable e) {
        Logger.e(TAG, "wrong authorizationCfgEndpoint error:" + e);
        ProvisioningPrefs.saveInPrefs("provisioning_background_code", 1, service.getApplicationContext());
        // Of the two authorization errors, only this endpoint error flags the service to
        // reconfigure on the next network change; onAuthzConfigurationErrorResponse does not.
        service.setNeedReconfiguringWhenNetworkChanged(true);
        sipResponseConfigurationCodeLiveData.setValue(1);
        if (toastMessageEnabled)
            Toast.makeText(service, service.getString(R.string.get_aup_config_mistake), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAuthzConfigurationErrorResponse(Throwable e) {
        Logger.e(TAG, "onAuthzConfigurationErrorResponse:" + e);
        ProvisioningPrefs.saveInPrefs("provisioning_background_code", 1, service.getApplicationContext());
        sipResponseConfigurationCodeLiveData.setValue(1);
        if (toastMessageEnabled)
            Toast.makeText(service, service.getString(R.string.get_aup_config_mistake), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onHttpCodeError(int code) {
        Logger.e(TAG, "http error: " + code);
        // The HTTP status itself becomes the code, so a 404 is stored and published as 404. This
        // callback shows no toast, whatever toastMessageEnabled is.
        ProvisioningPrefs.saveInPrefs("provisioning_background_code", code, service.getApplicationContext());
        sipResponseConfigurationCodeLiveData.setValue(code);
    }

    @Override
    public void onRefreshTokenErrorResponse(Throwable e) {
        Logger.e(TAG, "Refresh token is not valid:" + e);
        ProvisioningPrefs.saveInPrefs("provisioning_background_code", 2, service.getApplicationContext());
        sipResponseConfigurationCodeLiveData.setValue(2);
        if (toastMessageEnabled)
            Toast.makeText(service, service.getString(R.string.get_aup_token_mistake), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponseConfig(ResponseConfig response) {
        // Code 0 is saved before the config is applied, so prefs already read 0 even if
        // setResponseConfig throws.
        ProvisioningPrefs.saveInPrefs("provisioning_background_code", 0, service.getApplicationContext());
        // The repeat interval (seconds) is saved together with the current time, and the next run
        // is booked after it (by setResponseConfig).
        ProvisioningPrefs.saveProvisionTime(response.getRepeatInterval(), System.currentTimeMillis(), service.getApplicationContext());
        service.setResponseConfig(response);
        // Observers see 0 only after the service has taken the new config.
        sipResponseConfigurationCodeLiveData.setValue(0);
        if (toastMessageEnabled)
            Toast.makeText(service, service.getString(R.string.configuration_updated), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUserConfigurationErrorResponse(Throwable e) {
        Logger.e(TAG, "provisioning getUserConfiguration error:" + e + " try again after 180 seconds");
        ProvisioningPrefs.saveInPrefs("provisioning_background_code", 3, service.getApplicationContext());
        sipResponseConfigurationCodeLiveData.setValue(3);
        // Books another reconfiguration attempt through the service 180000 ms later, which is the
        // 180 seconds named in the log line.
        service.setPeriodicWorkManagerAction(180000, "org.cyberix.android.app.ip_phone.ALARM_AUP_RECONFIGURING");
        if (toastMessageEnabled)
            Toast.makeText(service, service.getString(R.string.get_aup_config_mistake), Toast.LENGTH_SHORT).show();
    }

    public void setToastMessageEnabled(boolean toastMessageEnabled) {
        this.toastMessageEnabled = toastMessageEnabled;
    }
}
