/*
 * Logs the user out of Keycloak by sending the stored refresh token to the OpenID Connect logout
 * endpoint. Token and base URL come from preferences, the request runs on the IO scope, and the
 * status code goes to the callback on the main scope, where isSuccessCode can judge it.
 */
package org.cyberix.android.app.elph.provisioning

import kotlinx.coroutines.launch
import okio.ByteString.Companion.toByteString
import org.cyberix.android.app.chats.util.setCorrectedHttpsUrl
import org.cyberix.android.app.di.ScopeModule
import org.cyberix.android.app.elph.ApplicationIpPhone
import org.cyberix.android.app.elph.provisioning.repository.KeyClockLogoutAPI
import org.cyberix.android.app.logging.Logger
import java.nio.charset.StandardCharsets

private const val LOGOUT_PATH = "/auth/realms/ecss/protocol/openid-connect/logout"
private const val TAG = "ProvisioningLogout"
private const val GRANT_TYPE = "refresh_token"

fun logoutFromProvision(
    onSuccess: (Int) -> Unit,
) {
    val userRefreshToken = ProvisioningPrefs
        .getStringFromPrefs("user_refresh_token", ApplicationIpPhone.getContext())
    val keyClockUrlRaw = ProvisioningPrefs
        .getStringFromPrefs("aup_base_url", ApplicationIpPhone.getContext())
    // The corrected URL is both the Retrofit base URL and the prefix of the full logout URL.
    val keyClockUrl = keyClockUrlRaw.setCorrectedHttpsUrl()

    ScopeModule.ioScope.launch {
        val service = RetrofitKeyClockService.createService(KeyClockLogoutAPI::class.java, keyClockUrl)
        var resultCode: Int
        try {
            // Basic authorization with the Keycloak client credentials
            val authorization = "Basic " + "CLIENT_ID:CLIENT_SECRET"
                .toByteArray(StandardCharsets.ISO_8859_1).toByteString().base64()

            val response = service.logoutFromAUP(
                keyClockUrl + LOGOUT_PATH,
                userRefreshToken,
                GRANT_TYPE,
                authorization
            )

            resultCode = response.raw().code

        } catch (e: Exception) {
            // A thrown exception reaches the callback as 502 instead of a server code.
            resultCode = 502
            Logger.d(TAG, "Error in logoutFromAUP: ${e.localizedMessage}")
        }
        ScopeModule.mainScope.launch {
            onSuccess(resultCode)
        }
    }
}

/**
 * Example: 204 or 404 gives true; 200 or the 502 from a failed request gives false.
 */
fun isSuccessCode(code: Int): Boolean = (code == 204 || code == 404)
