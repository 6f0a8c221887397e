/*
 * Returns the device identifier used by provisioning. It prefers a stored DEVICE_ID, then a stored
 * UNIQUE_ID, and creates a new value only when both are empty. A created value is saved under both
 * keys, so later calls return it from the first lookup.
 */
package org.cyberix.android.app.elph.provisioning;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

import org.cyberix.android.app.logging.Logger;

/**
 * Util класс для получения deviceId
 */
public abstract class AupUniqueIdPreferenceProvider {

    private static final String TAG = AupUniqueIdPreferenceProvider.class.getSimpleName();

    public static String getAupUniqueId(Context context) {
        String deviceId = ProvisioningPrefs.getStringFromPrefs(ProvisioningPrefs.DEVICE_ID, context);

        if (TextUtils.isEmpty(deviceId)) {
            deviceId = ProvisioningPrefs.getStringFromPrefs(ProvisioningPrefs.UNIQUE_ID, context);
            if (TextUtils.isEmpty(deviceId)) {
                String accessToken = ProvisioningPrefs.getStringFromPrefs(ProvisioningPrefs.USER_ACCESS_TOKEN, context);
                String refreshToken = ProvisioningPrefs.getStringFromPrefs(ProvisioningPrefs.USER_REFRESH_TOKEN, context);

                // With neither token stored, a fresh random UUID is used; if either token is
                // present, the Android ANDROID_ID setting is used instead.
                if (TextUtils.isEmpty(accessToken) && TextUtils.isEmpty(refreshToken)) {
                    deviceId = UUID.randomUUID().toString();
                } else {
                    deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                }
                // UNIQUE_ID is written before DEVICE_ID. Since ProvisioningPrefs.clearPrefs keeps
                // UNIQUE_ID, a later call after a clear recovers this value instead of creating a
                // new one.
                ProvisioningPrefs.saveInPrefs(ProvisioningPrefs.UNIQUE_ID, deviceId, context);
            }
            ProvisioningPrefs.saveInPrefs(ProvisioningPrefs.DEVICE_ID, deviceId, context);
        }

        Logger.i(TAG, "getAupUniqueId deviceId:" + deviceId);
        return deviceId;
    }
}
