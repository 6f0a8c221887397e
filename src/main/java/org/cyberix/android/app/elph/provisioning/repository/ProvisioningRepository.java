/*
 * Holds one device's provisioning parameters and issues the AupAPI calls with them.
 * getAuthzConfiguration fills a StateLiveData. The ticket, token and configuration calls return
 * Singles on the io scheduler for the caller to chain: the ticket first, then getRptTicket with
 * that ticket, then getUserConfiguration with the resulting token.
 */
package org.cyberix.android.app.elph.provisioning.repository;

import android.os.Build;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import org.cyberix.android.app.elph.contacts.StateLiveData;
import org.cyberix.android.app.elph.provisioning.RetrofitProvisioningService;
import org.cyberix.android.app.elph.provisioning.model.AuthzConfiguration;
import org.cyberix.android.app.elph.provisioning.model.ResponseConfig;
import org.cyberix.android.app.elph.provisioning.model.RptResponse;

import retrofit2.Response;

/**
 * Provisioning server requests of one device: soid is its drt, id the unique id, cl the
 * configuration file name.
 */
public class ProvisioningRepository {

    private final AupAPI aupAPI = RetrofitProvisioningService.createService(AupAPI.class);
    private final String authBaseUrl, soid, id, cl;

    private ProvisioningRepository(String authBaseUrl, String soid, String id, String cl) {
        this.authBaseUrl = authBaseUrl;
        this.soid = soid;
        this.id = id;
        this.cl = cl;
    }

    /**
     * Nothing is shared: each call returns a new instance.
     */
    public static ProvisioningRepository getInstance(String authBaseUrl, String soid, String id, String cl) {
        return new ProvisioningRepository(authBaseUrl, soid, id, cl);
    }

    public StateLiveData<AuthzConfiguration> getAuthzConfiguration() {
        StateLiveData<AuthzConfiguration> result = new StateLiveData<>();
        // The product string, then the OS release, then the device id.
        String userAgent = "Cyberix Elph 2.4.1.3 on Android " + Build.VERSION.RELEASE + " " + id;
        // Concatenated without a separator, so authBaseUrl must end with a slash.
        aupAPI.getAuthzConfiguration(authBaseUrl + ".well-known/authz-configuration", userAgent)
                .subscribeOn(Schedulers.io())
                .subscribe(result::postSuccess, result::postError);
        return result;
    }

    public Single<Response<ResponseConfig>> getTicketForConfiguration() {
        // No Authorization header is sent; the Response type lets the expected 401 arrive as a
        // value.
        return aupAPI.getTicketForConfiguration(authBaseUrl, soid, id, cl).subscribeOn(Schedulers.io());
    }

    /** UMA exchange of the ticket for a requesting party token at the as_uri realm. */
    public Single<RptResponse> getRptTicket(String userAccessToken, String asUri, String ticket) {
        // A path starting with a slash is appended to asUri, so asUri must not end with one.
        return aupAPI.getRptTicket(asUri + "/protocol/openid-connect/token", "Bearer " + userAccessToken,
                "urn:ietf:params:oauth:grant-type:uma-ticket", ticket).subscribeOn(Schedulers.io());
    }

    public Single<ResponseConfig> getUserConfiguration(String rpt) {
        // The requesting party token is sent as a Bearer value.
        return aupAPI.getUserConfiguration(authBaseUrl, "Bearer " + rpt, soid, id, cl).subscribeOn(Schedulers.io());
    }
}
