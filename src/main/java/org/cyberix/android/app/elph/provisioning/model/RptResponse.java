package org.cyberix.android.app.elph.provisioning.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the UMA token reply: the requesting party token that authorizes the configuration
 * request.
 */
public class RptResponse {

    @SerializedName("access_token")
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
