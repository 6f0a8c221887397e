/*
 * Request body that Gson serializes as client_name and redirect_uris; each new instance gets a
 * fresh random UUID as its name and a redirect list holding only "*".
 */
package org.cyberix.android.app.elph.provisioning.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DynamicClientRegistrationQuery {

    @SerializedName("client_name")
    private String clientName;

    @SerializedName("redirect_uris")
    private List<String> redirectUrl;

    public DynamicClientRegistrationQuery() {
        clientName = UUID.randomUUID().toString();
        redirectUrl = new ArrayList<>();
        redirectUrl.add("*");
    }

    /**
     * Returns the live list, so entries a caller adds are included when the object is serialized.
     */
    public List<String> getRedirectUrl() {
        return redirectUrl;
    }

}
