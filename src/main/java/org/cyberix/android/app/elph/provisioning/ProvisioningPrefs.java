/*
 * Static helpers that read and write provisioning settings, all kept in one private
 * SharedPreferences file named by PROVISIONING_SP_NAME. The key constants here are shared with
 * other provisioning code, such as the DEVICE_ID and UNIQUE_ID lookups in
 * AupUniqueIdPreferenceProvider. Writes use apply, so the in-memory copy changes at once and the
 * disk write happens later. Readers return fixed defaults for missing keys: an empty string,
 * false, or -1.
 */
package org.cyberix.android.app.elph.provisioning;

import android.content.Context;
import android.content.SharedPreferences;

import net.openid.appauth.TokenResponse;

import org.cyberix.android.app.chats.util.StringExtensitionsKt;
import org.cyberix.android.app.elph.ApplicationIpPhone;
import org.cyberix.android.app.elph.provisioning.model.RefreshTokenResponse;
import org.cyberix.android.app.elph.ui.barcode.QuickResponseCode;

/**
 * "Общий" класс для настроек модуля провижининга.
 */
public class ProvisioningPrefs {
    public static final String PROVISIONING_SP_NAME = "provisioning_shared_prefs";

    public static final String UNIQUE_ID = "unique_id";
    public static final String PROVISIONING_FLAG_AUTO = "provisioning_flag_auto";
    public static final String AUTO_PROVISION_REPEAT_INTERVAL = "auto_provision_repeat_interval";
    // 3 hour 3*60*60
    public static final int AUTO_PROVISION_REPEAT_INTERVAL_DEFAULT = 3 * 60 * 60;
    public static final String AUTO_PROVISION_LAST_TIME = "auto_provision_last_time";
    public static final String PROVISIONING_BACKGROUND_CODE = "provisioning_background_code";
    public static final String USER_ACCESS_TOKEN = "user_access_token";
    public static final String PROVISIONING_BACKGROUND_ERROR_SHOW_BAN = "provisioning_background_error_show_ban";
    public static final String DEVICE_ID = "device_id";
    public static final String USER_REFRESH_TOKEN = "user_refresh_token";

    public static final String AUP_BASE_URL = "aup_base_url";
    public static final String DRT = "drt";
    public static final String LOGIN_HINT = "login_hint";
    public static final String CFG_FILENAME = "cfg_filename";

    /**
     * Uses the application context from ApplicationIpPhone rather than a caller's, and falls back
     * to the three-hour default when no interval was saved.
     */
    public static int getProvisionRepeatInterval() {
        return ApplicationIpPhone.getContext().getSharedPreferences(ProvisioningPrefs.PROVISIONING_SP_NAME, Context.MODE_PRIVATE)
                .getInt(ProvisioningPrefs.AUTO_PROVISION_REPEAT_INTERVAL, ProvisioningPrefs.AUTO_PROVISION_REPEAT_INTERVAL_DEFAULT);
    }
    /**
     * Сохранение данных в настройки
     * @param key Ключ
     * @param value Значение
     * @param context Контекст
     */
    public static void saveInPrefs(String key, String value, Context context) {
        context.getSharedPreferences(PROVISIONING_SP_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * Сохранение данных в настройки
     * @param key Ключ
     * @param value Значение
     * @param context Контекст
     */
    public static void saveInPrefs(String key, boolean value, Context context) {
        context.getSharedPreferences(PROVISIONING_SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    /**
     * Сохранение данных в настройки
     * @param key Ключ
     * @param value Значение
     * @param context Контекст
     */
    public static void saveInPrefs(String key, int value, Context context) {
        context.getSharedPreferences(PROVISIONING_SP_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    /**
     * Both values go into one editor and one apply, so they are stored together. The interval is
     * raised to at least the default: 600 becomes 10800, while 21600 is kept.
     */
    public static void saveProvisionTime(int interval, long lastProvisionTime, Context context) {
        SharedPreferences.Editor sharedPreferences =
                context.getSharedPreferences(PROVISIONING_SP_NAME, Context.MODE_PRIVATE).edit();

        sharedPreferences.putInt(AUTO_PROVISION_REPEAT_INTERVAL,
                Math.max(interval, AUTO_PROVISION_REPEAT_INTERVAL_DEFAULT));
        sharedPreferences.putLong(AUTO_PROVISION_LAST_TIME, lastProvisionTime);
        sharedPreferences.apply();
    }

    /**
     * Получение данных из настроек
     * @param key Ключ
     * @param context Контекст
     * @return Значение
     */
    public static boolean getBooleanFromPrefs(String key, Context context) {
        return context.getSharedPreferences(PROVISIONING_SP_NAME, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    /**
     * Получение данных из настроек
     * @param key Ключ
     * @param context Контекст
     * @return Значение
     */
    public static boolean getBooleanFromPrefs(String key, Context context, boolean defaultValue) {
        return context.getSharedPreferences(PROVISIONING_SP_NAME, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    /**
     * Missing int and long keys both read as -1, so callers can tell an unset value from a stored
     * non-negative one.
     */
    public static int getIntFromPrefs(String key, Context context) {
        return context.getSharedPreferences(PROVISIONING_SP_NAME, Context.MODE_PRIVATE).getInt(key, -1);
    }

    public static long getLongFromPrefs(String key, Context context) {
        return context.getSharedPreferences(PROVISIONING_SP_NAME, Context.MODE_PRIVATE).getLong(key, -1);
    }

    /**
     * Получение данных из настроек
     * @param key Ключ
     * @param context Контекст
     * @return Значение
     */
    public static String getStringFromPrefs(String key, Context context) {
        // A missing key reads as an empty string, which is how AupUniqueIdPreferenceProvider
        // detects an unset identifier.
        return context.getSharedPreferences(PROVISIONING_SP_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * Stores the scanned QR fields in one batch. This includes DEVICE_ID, which then takes
     * precedence in AupUniqueIdPreferenceProvider.
     */
    public static void saveQrData(QuickResponseCode qrData, Context context) {
        SharedPreferences.Editor sharedPreferences = context.getSharedPreferences(PROVISIONING_SP_NAME, Context.MODE_PRIVATE).edit();
        sharedPreferences.putString(DRT, qrData.getDrt());
        String aupBaseUrl = StringExtensitionsKt.setHttpsFromHttpUrl(qrData.getAupBaseUrl());
        aupBaseUrl = aupBaseUrl.charAt(aupBaseUrl.length() - 1) != '/' ? aupBaseUrl + "/" : aupBaseUrl;
        sharedPreferences.putString(AUP_BASE_URL, aupBaseUrl);
        sharedPreferences.putString(LOGIN_HINT, qrData.getLoginHint());
        sharedPreferences.putString(CFG_FILENAME, qrData.getCfgFilename());
        sharedPreferences.putString(DEVICE_ID, qrData.getDeviceId());
        sharedPreferences.apply();
    }

    /**
     * Both overloads write the access and refresh tokens under the same keys, so either response
     * type replaces the stored pair.
     */
    public static void saveTokensInPrefs(TokenResponse tokenResponse, Context context) {
        SharedPreferences.Editor sharedPreferences = context.getSharedPreferences(PROVISIONING_SP_NAME, Context.MODE_PRIVATE).edit();
        sharedPreferences.putString(USER_ACCESS_TOKEN, tokenResponse.accessToken);
        sharedPreferences.putString(USER_REFRESH_TOKEN, tokenResponse.refreshToken);
        sharedPreferences.apply();
    }

    public static void saveTokensInPrefs(RefreshTokenResponse tokenResponse, Context context) {
        SharedPreferences.Editor sharedPreferences = context.getSharedPreferences(PROVISIONING_SP_NAME, Context.MODE_PRIVATE).edit();
        sharedPreferences.putString(USER_ACCESS_TOKEN, tokenResponse.accessToken);
        sharedPreferences.putString(USER_REFRESH_TOKEN, tokenResponse.refreshToken);
        sharedPreferences.apply();
    }

    /**
     * Wipes the whole file but keeps UNIQUE_ID, so the device identifier survives a reset.
     * DEVICE_ID is removed, so AupUniqueIdPreferenceProvider falls back to UNIQUE_ID.
     */
    public static void clearPrefs(Context context) {
        String uniqueId = getStringFromPrefs(UNIQUE_ID, context);
        context.getSharedPreferences(PROVISIONING_SP_NAME, Context.MODE_PRIVATE).edit().clear().apply();
        // This runs after the clear's apply has already updated the in-memory copy, so the value
        // read above is restored. A missing UNIQUE_ID comes back as an empty string.
        saveInPrefs(UNIQUE_ID, uniqueId, context);
    }

    /**
     * Like clearPrefs, but also keeps the base URL and refresh token. Each is written back even if
     * it was absent, as an empty string, so afterwards isContainLogoutParams returns true.
     */
    public static void clearPrefsWithConnectionProblem(Context context) {
        String uniqueId = getStringFromPrefs(UNIQUE_ID, context);
        String aupBaseUrl = getStringFromPrefs(AUP_BASE_URL, context);
        String userRefreshToken = getStringFromPrefs(USER_REFRESH_TOKEN, context);
        context.getSharedPreferences(PROVISIONING_SP_NAME, Context.MODE_PRIVATE).edit().clear().apply();
        saveInPrefs(UNIQUE_ID, uniqueId, context);
        saveInPrefs(AUP_BASE_URL, aupBaseUrl, context);
        saveInPrefs(USER_REFRESH_TOKEN, userRefreshToken, context);
    }

    /**
     * Rebuilds a QuickResponseCode from the values saveQrData stored, using empty strings for
     * missing ones. Arguments are passed as base URL, drt, login hint, config filename, device id.
     */
    public static QuickResponseCode getQrData(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PROVISIONING_SP_NAME, Context.MODE_PRIVATE);
        return new QuickResponseCode(
                sharedPreferences.getString(AUP_BASE_URL, ""),
                sharedPreferences.getString(DRT, ""),
                sharedPreferences.getString(LOGIN_HINT, ""),
                sharedPreferences.getString(CFG_FILENAME, ""),
                sharedPreferences.getString(DEVICE_ID, "")
        );
    }

    /**
     * Checks only that both keys exist, not that their values are non-empty.
     */
    public static boolean isContainLogoutParams(Context context) {
         return context.getSharedPreferences(PROVISIONING_SP_NAME, Context.MODE_PRIVATE).contains(USER_REFRESH_TOKEN) &&
                context.getSharedPreferences(PROVISIONING_SP_NAME, Context.MODE_PRIVATE).contains(AUP_BASE_URL);
    }
}
