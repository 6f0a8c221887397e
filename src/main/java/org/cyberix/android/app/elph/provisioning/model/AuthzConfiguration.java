/*
 * Holds two values that Gson reads from the JSON keys authorization_cfg_endpoint and
 * authorization_type; each field stays null when its key is absent.
 */
package org.cyberix.android.app.elph.provisioning.model;

import com.google.gson.annotations.SerializedName;

public class AuthzConfiguration {

    @SerializedName("authorization_cfg_endpoint")
    public String authorizationCfgEndpoint;

    @SerializedName("authorization_type")
    public String authorizationTupe;

}
