/*
 * Token reply from which only the access token is exposed. Gson still fills the other fields, and
 * under its default naming the unannotated ones, such as refresh_expires_in, match JSON keys equal
 * to their own field names.
 */
package org.cyberix.android.app.elph.provisioning.model;

import com.google.gson.annotations.SerializedName;

public class ServiceAccountTokenResponse {

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("expires_in")
    private int expiresIn;

    private int refresh_expires_in;

    private String token_type;

    private String id_token;

    @SerializedName("not-before-policy")
    private int notBeforePolicy;

    private String scope;

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Prints the access and ID tokens in full along with the int fields, which read 0 when their
     * keys were absent.
     */
    @Override
    public String toString() {
        return "ServiceAccountTokenResponse{" +
                "access_token='" + accessToken + '\'' +
                ", expires_in=" + expiresIn +
                ", refresh_expires_in=" + refresh_expires_in +
                ", token_type='" + token_type + '\'' +
                ", id_token='" + id_token + '\'' +
                ", notBeforePolicy=" + notBeforePolicy +
                ", scope='" + scope + '\'' +
                '}';
    }
}
