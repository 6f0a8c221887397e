/*
 * Probes a URL over HTTPS and reports whether it can be reached securely, as a ConnectionState
 * passed to a callback. The request runs on the IO scope, and every outcome is handed back on the
 * main scope. A completed request or an HTTP error counts as secure, a failed TLS handshake as
 * unsecure, and any other failure is split by whether the device has internet.
 */
package org.cyberix.android.app.certificate.check

import android.content.Context
import javax.net.ssl.SSLHandshakeException
import kotlinx.coroutines.launch
import org.cyberix.android.app.chats.util.isHaveInternetConnection
import org.cyberix.android.app.chats.util.setCorrectedHttpsUrl
import org.cyberix.android.app.di.ScopeModule
import org.cyberix.android.app.elph.ApplicationIpPhone
import org.cyberix.android.app.logging.Logger
import retrofit2.HttpException

const val TAG = "ElphSafeConnectionChecker.kt"

/**
 * Returns before the request finishes, so callers get the result only through onConnectionChecked.
 */
fun checkSafeConnection(url: String,
                                 context: Context = ApplicationIpPhone.getContext(),
                                 onConnectionChecked : (ConnectionState) -> Unit) {
    val correctUrl = url.setCorrectedHttpsUrl()
    val api = CheckSafeConnectionApi.Companion_2.retrofit.create(CheckSafeConnectionApi::class.java)
    ScopeModule.ioScope.launch {
        try {
            // The response itself is ignored; only whether and how the call throws decides the
            // state.
            api.checkSafeConnection(correctUrl)
            ScopeModule.mainScope.launch {
                onConnectionChecked(ConnectionState.CONNECTION_SECURE)
            }
        }
        catch (e : HttpException) {
            // The TLS handshake succeeded; an HTTP error status still means a secure connection
            ScopeModule.mainScope.launch {
                onConnectionChecked(ConnectionState.CONNECTION_SECURE)
            }
        }
        catch (e : SSLHandshakeException) {
            Logger.e(TAG, "Connection not safe, download certificate!")
            ScopeModule.mainScope.launch {
                onConnectionChecked(ConnectionState.CONNECTION_UNSECURE)
            }
        }
        catch (e : Exception) {
            Logger.e(TAG, "Generic exception ${e::class.java.simpleName} \n ${e.localizedMessage}")
            ScopeModule.mainScope.launch {
                // The context is used only here, to tell an unreachable server from a device that
                // is offline.
                onConnectionChecked(
                    if (context.isHaveInternetConnection()) ConnectionState.CONNECTION_UNREACHABLE
                    else ConnectionState.NO_INTERNET_CONNECTION
                )
            }
        }
    }
}
