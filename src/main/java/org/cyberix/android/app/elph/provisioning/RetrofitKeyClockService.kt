/*
 * Builds Retrofit services for a Keycloak server at a URL given on each call. The HTTP client
 * depends on whether an AUP certificate path is stored: without one, a self-signed client is built
 * for the URL; otherwise, a provisioning client is built from that certificate.
 */
package org.cyberix.android.app.elph.provisioning

import com.google.gson.Gson
import org.cyberix.android.app.certificate.getProvisionOkHttpClient
import org.cyberix.android.app.certificate.getSelfSignedOkHttpClient
import org.cyberix.android.app.certificate.utils.getCertificatePathForAup
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitKeyClockService {

    /** Returns a Retrofit service based on the given URL */
    @JvmStatic
    fun <S> createService(c: Class<S>?, keyClockUrl: String): S {
        val certificatePathForAup = getCertificatePathForAup()

        val client = if (certificatePathForAup.isNullOrEmpty()) {
            getSelfSignedOkHttpClient(keyClockUrl)
        } else {
            getProvisionOkHttpClient(certificatePathForAup)
        }

        val retrofit: Retrofit = Retrofit.Builder()
            .client(client)
            // Important: baseUrl must end with "/"
            .baseUrl(keyClockUrl)
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

        // A null class fails here with a NullPointerException.
        return retrofit.create(c!!)
    }
}
