/*
 * Token endpoint reply that Gson maps from snake_case keys, plus the hyphenated not-before-policy
 * key, into public fields. Every field is a String, the expiry counts included, so callers must
 * parse numbers themselves; an absent key leaves its field null.
 */
package org.cyberix.android.app.elph.provisioning.model;

import com.google.gson.annotations.SerializedName;

public class RefreshTokenResponse {

    @SerializedName("access_token")
    public String accessToken;

    @SerializedName("expires_in")
    public String expiresIn;

    @SerializedName("refresh_expires_in")
    public String refreshExpiresIn;

    @SerializedName("refresh_token")
    public String refreshToken;

    @SerializedName("token_type")
    public String tokenType;

    @SerializedName("id_token")
    public String idToken;

    @SerializedName("not-before-policy")
    public String notBeforePolicy;

    @SerializedName("session_state")
    public String sessionState;

    @SerializedName("scope")
    public String scope;

    /**
     * Lists every field, the tokens included, inside bare braces with no class name; null fields
     * print as null.
     */
    @Override
    public String toString() {
        return  "{" +
                "accessToken='" + accessToken + '\'' +
                ", expiresIn='" + expiresIn + '\'' +
                ", refreshExpiresIn='" + refreshExpiresIn + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                ", tokenType='" + tokenType + '\'' +
                ", idToken='" + idToken + '\'' +
                ", notBeforePolicy='" + notBeforePolicy + '\'' +
                ", sessionState='" + sessionState + '\'' +
                ", scope='" + scope + '\'' +
                '}';
    }
}
