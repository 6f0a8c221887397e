/*
 * Persists authentication state in a private SharedPreferences file: access token, refresh token,
 * domain and server URL, one string key each. Getters return the empty string for anything never
 * stored. Setters write through an editor with apply, so the new value is visible in memory at
 * once while the disk write finishes in the background. The client identifier is a fixed string
 * and is not stored.
 */
package org.cyberix.android.app.teleconference.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.cyberix.android.app.logging.Logger;

public class AuthECSS implements IAuthECSS {
    /**
     * Opened once in the constructor; every getter and setter goes through this one instance.
     */
    private SharedPreferences authECSSPreferences;

    private static final String PREFS_AUTH_ECSS_NAME = "auth_ecss";

    private static final String KEY_AUTH_TOKEN = "auth_token";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_DOMAIN = "domain";
    private static final String KEY_SERVER_URL = "server_url";

    public AuthECSS(Context context) {
        authECSSPreferences = context.getSharedPreferences(PREFS_AUTH_ECSS_NAME, Context.MODE_PRIVATE);
    }

    private static final String TAG = "AuthECSS";

    @Override
    public String getAuthToken() {
        // Callers should treat the empty string as "no token stored".
        return authECSSPreferences.getString(KEY_AUTH_TOKEN, "");
    }

    @Override
    public void setAuthToken(String authToken) {
        Logger.i(TAG, "setAuthToken");
        // Passing null stores nothing, because SharedPreferences treats a null string as removal;
        // later reads then fall back to the empty default. The other setters behave the same way.
        SharedPreferences.Editor editor = authECSSPreferences.edit();
        editor.putString(KEY_AUTH_TOKEN, authToken);
        editor.apply();
    }

    @Override
    public String getRefreshToken() {
        Logger.i(TAG, "getRefreshToken");
        return authECSSPreferences.getString(KEY_REFRESH_TOKEN, "");
    }

    @Override
    public void setRefreshToken(String refreshToken) {
        Logger.i(TAG, "setRefreshToken");
        SharedPreferences.Editor editor = authECSSPreferences.edit();
        editor.putString(KEY_REFRESH_TOKEN, refreshToken);
        editor.apply();
    }

    @Override
    public String getClientId() {
        return "AndroidElph/2.4.1.3";
    }

    @Override
    public String getDomain() {
        return authECSSPreferences.getString(KEY_DOMAIN, "");
    }

    @Override
    public void setDomain(String domain) {
        Logger.i(TAG, "setDomain " + domain);
        SharedPreferences.Editor editor = authECSSPreferences.edit();
        editor.putString(KEY_DOMAIN, domain);
        editor.apply();
    }

    @Override
    public String getServerUrl() {
        return authECSSPreferences.getString(KEY_SERVER_URL, "");
    }

    @Override
    public void setServerUrl(String serverUrl) {
        Logger.i(TAG, "setServerUrl " + serverUrl);
        SharedPreferences.Editor editor = authECSSPreferences.edit();
        editor.putString(KEY_SERVER_URL, serverUrl);
        editor.apply();
    }

    @Override
    public boolean isSecure() {
        return !authECSSPreferences.getString(KEY_SERVER_URL, "").startsWith("ws://");
    }
}
