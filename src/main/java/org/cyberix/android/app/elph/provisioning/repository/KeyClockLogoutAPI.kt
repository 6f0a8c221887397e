/*
 * Suspending Retrofit call that posts the refresh token as a form to a full logout URL.
 */
package org.cyberix.android.app.elph.provisioning.repository

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/** Keycloak logout: ends the session of the refresh token. */
interface KeyClockLogoutAPI {
    /**
     * Response<Unit> keeps error statuses from throwing, so callers check them.
     */
    @FormUrlEncoded
    @POST
    suspend fun logoutFromAUP(
        @Url url: String,
        @Field("refresh_token") refreshToken: String,
        @Field("grant_type") grantType: String,
        @Header("Authorization") authorization: String,
    ): Response<Unit>
}
