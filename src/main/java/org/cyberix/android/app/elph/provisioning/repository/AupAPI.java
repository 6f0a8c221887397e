/*
 * Retrofit calls of the provisioning flow, each returning an RxJava Single. The order is the authz
 * configuration, then the unauthenticated ticket call, then getRptTicket, then
 * getUserConfiguration with the resulting token. Because of @Url, each argument replaces the base
 * URL.
 */
package org.cyberix.android.app.elph.provisioning.repository;

import io.reactivex.Single;

import org.cyberix.android.app.elph.provisioning.model.AuthzConfiguration;
import org.cyberix.android.app.elph.provisioning.model.ResponseConfig;
import org.cyberix.android.app.elph.provisioning.model.RptResponse;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Provisioning (AUP) server calls; every call takes the full URL.
 */
public interface AupAPI {

    @GET
    Single<AuthzConfiguration> getAuthzConfiguration(@Url String url, @Header("User-Agent") String userAgent);

    /** Without a token the server answers 401 with the UMA ticket in WWW-Authenticate. */
    @GET
    Single<Response<ResponseConfig>> getTicketForConfiguration(@Url String url, @Query("soid") String soid,
                                                               @Query("id") String id, @Query("cl") String cl);

    /**
     * Same soid, id and cl as the ticket call, now sent with an Authorization header.
     */
    @GET
    Single<ResponseConfig> getUserConfiguration(@Url String url, @Header("Authorization") String authorization,
                                                @Query("soid") String soid, @Query("id") String id, @Query("cl") String cl);

    /**
     * Form-encoded POST; the Single fails on a non-2xx status, unlike the Response-typed ticket
     * call.
     */
    @FormUrlEncoded
    @POST
    Single<RptResponse> getRptTicket(@Url String url, @Header("Authorization") String authorization,
                                     @Field("grant_type") String grantType, @Field("ticket") String ticket);
}
