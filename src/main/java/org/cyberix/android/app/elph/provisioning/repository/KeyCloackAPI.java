/*
 * Retrofit calls to one Keycloak realm, resolved against the base URL given to
 * RetrofitKeyClockService: discovery, token refresh and client registration, each as an RxJava
 * Single.
 */
package org.cyberix.android.app.elph.provisioning.repository;

import io.reactivex.Single;

import org.cyberix.android.app.elph.provisioning.model.DynamicClientRegistrationQuery;
import org.cyberix.android.app.elph.provisioning.model.DynamicClientRegistrationResponse;
import org.cyberix.android.app.elph.provisioning.model.OpenidDiscoveryResponse;
import org.cyberix.android.app.elph.provisioning.model.RefreshTokenResponse;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Keycloak realm "ecss" calls, relative to the Keycloak host.
 */
public interface KeyCloackAPI {

    /**
     * The path has no leading slash, so it resolves under the base URL's path, which needs a
     * trailing slash.
     */
    @GET("auth/realms/ecss/.well-known/openid-configuration")
    Single<OpenidDiscoveryResponse> openIdDiscovery();

    /**
     * Returns the raw Response, so an error status arrives as a value;
     * KeycloackRepository.mapResponse turns it into an HttpException.
     */
    @FormUrlEncoded
    @POST("auth/realms/ecss/protocol/openid-connect/token")
    Single<Response<RefreshTokenResponse>> refreshServiceAccountToken(@Header("Authorization") String authorization,
                                                                      @Field("grant_type") String grantType,
                                                                      @Field("refresh_token") String refreshToken);

    /**
     * The query object is sent as the request body through the service's converter.
     */
    @POST("auth/realms/ecss/clients-registrations/openid-connect")
    Single<DynamicClientRegistrationResponse> registerClient(@Body DynamicClientRegistrationQuery query);
}
