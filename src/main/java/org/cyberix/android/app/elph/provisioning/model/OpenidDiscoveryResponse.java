/*
 * Picks three endpoint URLs out of a discovery JSON document; Gson skips all other keys and leaves
 * a field null when its key is missing.
 */
package org.cyberix.android.app.elph.provisioning.model;

import com.google.gson.annotations.SerializedName;

public class OpenidDiscoveryResponse {

    @SerializedName("registration_endpoint")
    public String registrationEndpoint;

    @SerializedName("token_endpoint")
    public String tokenEndpoint;

    @SerializedName("authorization_endpoint")
    public String authorizationEndpoint;

}
