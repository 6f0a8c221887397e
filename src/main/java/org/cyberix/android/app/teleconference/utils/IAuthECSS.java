/*
 * Contract for reading and writing stored authentication values. AuthECSS backs it with
 * SharedPreferences, and isSecure is derived from the stored server URL.
 */
package org.cyberix.android.app.teleconference.utils;

public interface IAuthECSS {
    String getAuthToken();

    void setAuthToken(String authToken);

    String getRefreshToken();

    void setRefreshToken(String refreshToken);

    String getClientId();

    String getDomain();

    void setDomain(String domain);

    String getServerUrl();

    void setServerUrl(String serverUrl);

    boolean isSecure();
}
