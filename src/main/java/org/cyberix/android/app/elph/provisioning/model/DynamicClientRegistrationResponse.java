/*
 * Read-only holder for four values that Gson fills from the JSON keys client_id, client_secret,
 * registration_client_uri and registration_access_token. There are no setters, so values arrive
 * only through Gson's reflective field filling. Each getter returns its field unchanged, which is
 * null where the key was absent.
 */
package org.cyberix.android.app.elph.provisioning.model;

import com.google.gson.annotations.SerializedName;

public class DynamicClientRegistrationResponse {

    @SerializedName("client_id")
    private String clientId;

    @SerializedName("client_secret")
    private String clientSecret;

    @SerializedName("registration_client_uri")
    private String registrationClientUri;

    @SerializedName("registration_access_token")
    private String registrationAccessToken;

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public String getRegistrationAccessToken() {
        return registrationAccessToken;
    }

    public String getRegistrationClientUri() {
        return registrationClientUri;
    }

    /**
     * Prints all four fields in full, including the secret and the access token, and shows a null
     * field as the text null.
     */
    @Override
    public String toString() {
        return "DynamicClientRegistrationResponse{" +
                "clientId='" + clientId + '\'' +
                ", clientSecret='" + clientSecret + '\'' +
                ", registrationClientUri='" + registrationClientUri + '\'' +
                ", registrationAccessToken='" + registrationAccessToken + '\'' +
                '}';
    }
}
