/*
 * Runs one provisioning pass and reports the result to a BackgroundProvisioningListener.
 * getAuthzConfiguration fetches the authz configuration and builds a KeyCloackAPI client from its
 * endpoint. It then refreshes the stored token, requests a ticket, trades the 401 challenge for an
 * RPT and fetches the user configuration with its access token. Network work runs on the io
 * scheduler and callbacks on the main thread. isStartedProvisioning blocks overlapping runs, and
 * sequentialErrorCounter limits repeated ticket/configuration error reports.
 */
package org.cyberix.android.app.elph.provisioning.background;

import android.content.Context;
import android.os.Build;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;

import okio.ByteString;

import org.cyberix.android.app.elph.provisioning.AupUniqueIdPreferenceProvider;
import org.cyberix.android.app.elph.provisioning.ProvisioningPrefs;
import org.cyberix.android.app.elph.provisioning.ProvisioningViewModel;
import org.cyberix.android.app.elph.provisioning.RetrofitKeyClockService;
import org.cyberix.android.app.elph.provisioning.RetrofitProvisioningService;
import org.cyberix.android.app.elph.provisioning.model.AuthzConfiguration;
import org.cyberix.android.app.elph.provisioning.model.RefreshTokenResponse;
import org.cyberix.android.app.elph.provisioning.model.ResponseConfig;
import org.cyberix.android.app.elph.provisioning.model.RptResponse;
import org.cyberix.android.app.elph.provisioning.repository.AupAPI;
import org.cyberix.android.app.elph.provisioning.repository.KeyCloackAPI;
import org.cyberix.android.app.elph.provisioning.repository.ProvisioningRepository;
import org.cyberix.android.app.elph.utils.ConnectionValidateUtil;
import org.cyberix.android.app.elph.utils.ProvisioningListenerUtilsKt;
import org.cyberix.android.app.logging.Logger;

import retrofit2.Response;

public class ProvisioningBackgroundLoader {
    private static String TAG = ProvisioningBackgroundLoader.class.getSimpleName();

    /**
     * Set when a run starts and cleared in each error handler and on success, so a call made while
     * a run is in flight returns at once.
     */
    private boolean isStartedProvisioning = false;

    /**
     * Null until a valid authz response arrives, then rebuilt on every run; only
     * refreshServiceAccountToken uses it.
     */
    private KeyCloackAPI keyCloackAPI;

    private AupAPI aupAPI;
    private ProvisioningRepository provisioningRepository;
    String aupBaseUrl;
    String drt;
    String aupUniqueId;
    String cfgFilename;
    /**
     * Compared with MAX_ERROR_COUNT in onTicketConfigurationError; only onConfigurationApplied or
     * setSequentialErrorCounter lower it.
     */
    private int sequentialErrorCounter;
    public static int MAX_ERROR_COUNT = 3;

    public ProvisioningBackgroundLoader(Context context) {
        this.aupAPI = RetrofitProvisioningService.createService(AupAPI.class);
        aupBaseUrl = ProvisioningPrefs.getStringFromPrefs("aup_base_url", context);
        drt = ProvisioningPrefs.getStringFromPrefs("drt", context);
        aupUniqueId = AupUniqueIdPreferenceProvider.getAupUniqueId(context);
        cfgFilename = ProvisioningPrefs.getStringFromPrefs("cfg_filename", context);
        // The repository gets the values read here; reloadProvisioningPrefsData later updates only
        // this loader's fields, not what was passed to it.
        provisioningRepository = ProvisioningRepository.getInstance(aupBaseUrl, drt, aupUniqueId, cfgFilename);
        this.sequentialErrorCounter = 0;
    }

    public void getAuthzConfiguration(Context context, BackgroundProvisioningListener backgroundProvisioningListener) {
        Logger.i(TAG, "try to getAuthzConfiguration");
        // A call dropped here gets no listener callback at all.
        if (isStartedProvisioning) {
            Logger.i(TAG, "Provisioning is already started, return");
            return;
        }
        isStartedProvisioning = true;
        String userAgent = "Cyberix Elph 2.4.1.3 on Android " + Build.VERSION.RELEASE + " " + aupUniqueId;
        // The path is appended directly, so aupBaseUrl needs a trailing slash: base "x/" gives
        // "x/.well-known/authz-configuration".
        String url = aupBaseUrl + ".well-known/authz-configuration";
        // The request runs on io and both callbacks on the main thread, which is where the flag
        // and the listener are touched.
        aupAPI.getAuthzConfiguration(url, userAgent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()
                ).subscribe(
                        (authzConfiguration) -> onAuthzConfigurationReceived(context, backgroundProvisioningListener, authzConfiguration),
                        (throwable) -> onAuthzConfigurationError(backgroundProvisioningListener, throwable));
    }

    /**
     * Reloading values from prefs
     */
    public void reloadProvisioningPrefsData(Context context) {
        // Only three values are reloaded; aupUniqueId, aupAPI and the repository keep what they
        // had.
        aupBaseUrl = ProvisioningPrefs.getStringFromPrefs("aup_base_url", context);
        drt = ProvisioningPrefs.getStringFromPrefs("drt", context);
        cfgFilename = ProvisioningPrefs.getStringFromPrefs("cfg_filename", context);
    }

    public void setSequentialErrorCounter(int sequentialErrorCounter) {
        this.sequentialErrorCounter = sequentialErrorCounter;
    }

    /**
     * Affects the next getAuthzConfiguration call; a request already subscribed keeps the old
     * client.
     */
    public void updateAupApi() {
        this.aupAPI = RetrofitProvisioningService.createService(AupAPI.class);
    }

    private void onAuthzConfigurationReceived(Context context,
                                              BackgroundProvisioningListener backgroundProvisioningListener,
                                              AuthzConfiguration responseAuthzConfiguration) {
        if (responseAuthzConfiguration != null) {
            // getValidHostWithPort yields null for an unusable endpoint, which ends the run with
            // an authz error instead of building a client.
            String authzConfigurationEndpoint = ConnectionValidateUtil.getValidHostWithPort(responseAuthzConfiguration.authorizationCfgEndpoint);
            if (authzConfigurationEndpoint != null) {
                keyCloackAPI = RetrofitKeyClockService.createService(KeyCloackAPI.class, authzConfigurationEndpoint);
                String refreshToken = ProvisioningPrefs.getStringFromPrefs("user_refresh_token", context);
                refreshServiceAccountToken(refreshToken, context, backgroundProvisioningListener);
            } else {
                isStartedProvisioning = false;
                backgroundProvisioningListener.onAuthzConfigurationErrorResponse(new Throwable("wrong AuthzConfiguration response"));
            }
        } else {
            isStartedProvisioning = false;
            backgroundProvisioningListener.onAuthzConfigurationErrorResponse(new Throwable("responseAuthzConfiguration is null"));
        }
    }

    private void onAuthzConfigurationError(BackgroundProvisioningListener backgroundProvisioningListener,
                                           Throwable responseAuthorizationConfigurationCode) {
        isStartedProvisioning = false;
        // An empty code means the failure carried no HTTP status, so it is reported as an endpoint
        // error rather than an HTTP one.
        String code = ProvisioningListenerUtilsKt.getResponseCode(responseAuthorizationConfigurationCode);
        if (!code.isEmpty()) {
            backgroundProvisioningListener.onHttpCodeError(Integer.parseInt(code));
        } else {
            backgroundProvisioningListener.onAuthorizationConfigurationErrorEndpoint(responseAuthorizationConfigurationCode);
        }
    }

    private void refreshServiceAccountToken(String refreshToken, Context context, BackgroundProvisioningListener backgroundProvisioningListener) {
        // One-element holder so onTicketResponse can store the ticket status and
        // onTicketConfigurationError can read it later; it stays 0 if no ticket response arrives.
        final int[] responseGetTicketCode = new int[1];
        // Basic auth value: the client id and secret joined by a colon, taken as ISO-8859-1 bytes,
        // then base64 encoded.
        String getRefreshTokenHeaderAuthorization = "Basic " + ByteString.of("CLIENT_ID:CLIENT_SECRET".getBytes(StandardCharsets.ISO_8859_1)).base64();
        // Sends the stored refresh token with grant type refresh_token; the result is handled on
        // the main thread.
        keyCloackAPI.refreshServiceAccountToken(getRefreshTokenHeaderAuthorization,
                        "refresh_token",
                        refreshToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (response) -> onRefreshTokenReceived(context, responseGetTicketCode, backgroundProvisioningListener, response),
                        (throwable) -> onRefreshTokenError(backgroundProvisioningListener, throwable)
                );
    }

    private void onRefreshTokenReceived(Context context, int[] responseGetTicketCode,
                                        BackgroundProvisioningListener backgroundProvisioningListener,
                                        Response<RefreshTokenResponse> refreshResponse) {
        // Retrofit gives no body for a non-2xx status, so such a reply ends the run as a
        // user-configuration error, not a refresh-token one.
        if (refreshResponse.body() != null) {
            RefreshTokenResponse resultToken = refreshResponse.body();
            Logger.d(TAG, "accessToken received");
            Logger.d(TAG, "refreshToken received");
            // Tokens are saved before the ticket chain starts, so getRptTicket, which reads
            // user_access_token from prefs, runs after the save.
            ProvisioningPrefs.saveTokensInPrefs(resultToken, context);
            // Ticket request, then RPT exchange, then user configuration; any error or null source
            // in between lands in onTicketConfigurationError.
            provisioningRepository.getTicketForConfiguration()
                    .flatMap((response) -> onTicketResponse(responseGetTicketCode, context, response))
                    .flatMap(this::fetchUserConfiguration)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((responseConfig) -> onConfigurationApplied(refreshResponse, backgroundProvisioningListener, responseConfig),
                            (throwable) -> onTicketConfigurationError(responseGetTicketCode, backgroundProvisioningListener, throwable));
        } else {
            isStartedProvisioning = false;
            backgroundProvisioningListener.onUserConfigurationErrorResponse(new Throwable("refreshResponse.body is null"));
        }
    }

    private void onRefreshTokenError(BackgroundProvisioningListener backgroundProvisioningListener, Throwable refreshError) {
        isStartedProvisioning = false;
        backgroundProvisioningListener.onRefreshTokenErrorResponse(refreshError);
    }

    /**
     * This counter only resets in onConfigurationApplied, so it counts consecutive failures. A
     * single failure can trigger both onHttpCodeError and onUserConfigurationErrorResponse. Once
     * the limit is reached, isStartedProvisioning is still cleared so a later call can start again.
     */
    private void onTicketConfigurationError(int[] responseGetTicketCode, BackgroundProvisioningListener backgroundProvisioningListener, Throwable ticketError) {
        sequentialErrorCounter++;
        isStartedProvisioning = false;

        // Uses the status saved from the ticket response, not ticketError, so a later RPT or
        // configuration failure still reports that earlier status.
        if (ProvisioningListenerUtilsKt.isResponseCodeNotOk(responseGetTicketCode[0])) {
            isStartedProvisioning = false;
            backgroundProvisioningListener.onHttpCodeError(responseGetTicketCode[0]);
        }
        // With MAX_ERROR_COUNT 3, failures one and two are reported here; the third and later are
        // not, until the counter is reset.
        if (sequentialErrorCounter < MAX_ERROR_COUNT) {
            isStartedProvisioning = false;
            backgroundProvisioningListener.onUserConfigurationErrorResponse(ticketError);
        }
    }

    private SingleSource<ResponseConfig> fetchUserConfiguration(RptResponse response) {
        String accessToken = response.getAccessToken();
        return provisioningRepository.getUserConfiguration(accessToken);
    }

    private void onConfigurationApplied(Response response, BackgroundProvisioningListener backgroundProvisioningListener, ResponseConfig responseConfig) {
        // The response is the refresh response, whose body was already read, so it is non-null
        // here and every delivered configuration resets the counter.
        if (response != null) {
            sequentialErrorCounter = 0;
            Logger.i(TAG, "applyConfiguration responseConfig:" + responseConfig.toString());
            isStartedProvisioning = false;
            backgroundProvisioningListener.onResponseConfig(responseConfig);
        }
    }

    private SingleSource<RptResponse> onTicketResponse(int[] responseGetTicketCode, Context context, Response<ResponseConfig> responseGetTicket) {
        responseGetTicketCode[0] = (responseGetTicket.raw()).code();
        // 401 is the expected answer because it carries the challenge for the RPT; any other code,
        // 200 included, returns null and fails the flatMap.
        if (responseGetTicketCode[0] == 401) {
            return getRptTicket(responseGetTicket, context);
        } else {
            Logger.e(TAG, "getTicketForConfiguration error, response http code:" + responseGetTicket.code());
        }
        return null;
    }

    private Single<RptResponse> getRptTicket(Response<ResponseConfig> responseGetTicket, Context context) {
        // ticket and as_uri come from the www-authenticate header; without it null is returned and
        // the chain fails as for a non-401 response.
        if (((responseGetTicket.raw().headers().get("www-authenticate")) != null)) {
            String wwwAuthenticateString = (responseGetTicket.raw().headers().get("www-authenticate"));
            String ticket = ProvisioningViewModel.getValueFromString(wwwAuthenticateString, "ticket");
            String as_uri = ProvisioningViewModel.getValueFromString(wwwAuthenticateString, "as_uri");
            String userAccessToken = ProvisioningPrefs.getStringFromPrefs("user_access_token", context);
            return provisioningRepository.getRptTicket(userAccessToken, as_uri, ticket);
        } else {
            return null;
        }
    }

}
