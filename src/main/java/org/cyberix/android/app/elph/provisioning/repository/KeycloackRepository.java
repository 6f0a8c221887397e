/*
 * Wraps KeyCloackAPI for one base URL. Each public request runs on the io scheduler and fills a
 * returned StateLiveData, through postSuccess on a value or through postError after handleError
 * logs the failure. The refresh call passes its raw response through mapResponse first.
 * clearKeyClockRepository drops the stored instance and the saved user tokens.
 */
package org.cyberix.android.app.elph.provisioning.repository;

import android.content.Context;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;

import okio.ByteString;

import org.cyberix.android.app.elph.contacts.StateLiveData;
import org.cyberix.android.app.elph.provisioning.ProvisioningPrefs;
import org.cyberix.android.app.elph.provisioning.RetrofitKeyClockService;
import org.cyberix.android.app.elph.provisioning.model.DynamicClientRegistrationQuery;
import org.cyberix.android.app.elph.provisioning.model.DynamicClientRegistrationResponse;
import org.cyberix.android.app.elph.provisioning.model.OpenidDiscoveryResponse;
import org.cyberix.android.app.elph.provisioning.model.RefreshTokenResponse;
import org.cyberix.android.app.logging.Logger;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Keycloak requests on one host (url ends with "/").
 */
public class KeycloackRepository {

    private static final String TAG = "KeycloackRepository";
    private static KeycloackRepository instance;
    private final KeyCloackAPI keyCloackAPI;

    private KeycloackRepository(String url) {
        keyCloackAPI = RetrofitKeyClockService.createService(KeyCloackAPI.class, url);
    }

    public static KeycloackRepository getInstance(String url) {
        // Each call builds a new repository and API for the url and replaces the stored one.
        instance = new KeycloackRepository(url);
        return instance;
    }

    /** Drops the repository and the saved user tokens. */
    public static void clearKeyClockRepository(Context context) {
        instance = null;
        // apply writes the preferences in the background, but readers in this process see the
        // removal at once.
        context.getSharedPreferences(ProvisioningPrefs.PROVISIONING_SP_NAME, Context.MODE_PRIVATE).edit()
                .remove(ProvisioningPrefs.USER_ACCESS_TOKEN).remove(ProvisioningPrefs.USER_REFRESH_TOKEN).apply();
    }

    public static void handleError(Throwable throwable) {
        Logger.e(TAG, "Keycloak request failed: " + throwable);
    }

    /** The body of a successful response; an HTTP error otherwise. */
    public static Object mapResponse(Response response) {
        // A 2xx with an empty body also counts as failure, for example a 204.
        if (!response.isSuccessful() || response.body() == null) throw new HttpException(response);
        return response.body();
    }

    public StateLiveData<OpenidDiscoveryResponse> openIdDiscovery() {
        return post(keyCloackAPI.openIdDiscovery());
    }

    public StateLiveData<RefreshTokenResponse> refreshServiceAccountToken(String refreshToken) {
        // HTTP Basic value: base64 of the fixed credential string's ISO-8859-1 bytes.
        String authorization = "Basic " + ByteString.of("CLIENT_ID:CLIENT_SECRET".getBytes(StandardCharsets.ISO_8859_1)).base64();
        // The cast narrows mapResponse's Object; a failed status reaches postError as an
        // HttpException.
        return post(keyCloackAPI.refreshServiceAccountToken(authorization, "refresh_token", refreshToken)
                .map(response -> (RefreshTokenResponse) mapResponse(response)));
    }

    public StateLiveData<DynamicClientRegistrationResponse> getAuthUrl() {
        return post(keyCloackAPI.registerClient(new DynamicClientRegistrationQuery()));
    }

    private static <T> StateLiveData<T> post(Single<T> request) {
        StateLiveData<T> result = new StateLiveData<>();
        // The request starts here and the object is returned before it finishes, so callers
        // observe it; doOnError logs before postError runs.
        request.subscribeOn(Schedulers.io()).doOnError(KeycloackRepository::handleError)
                .subscribe(result::postSuccess, result::postError);
        return result;
    }
}
