/*
 * Creates Retrofit services for provisioning requests, building a new Retrofit and HTTP client on
 * every createService call. The client choice follows the Keycloak service, but without a
 * certificate the self-signed client is built from the stored AUP base URL.
 */
package org.cyberix.android.app.elph.provisioning

import com.google.gson.Gson
import org.cyberix.android.app.certificate.getProvisionOkHttpClient
import org.cyberix.android.app.certificate.getSelfSignedOkHttpClient
import org.cyberix.android.app.certificate.utils.getCertificatePathForAup
import org.cyberix.android.app.elph.ApplicationIpPhone
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitProvisioningService {

    /**
     * Any relative request path resolves against this loopback address.
     */
    private const val BASE_URL = "http://127.0.0.1/"

    private fun createRetrofit(): Retrofit {
        val certificatePathForAup = getCertificatePathForAup()

        val client = if (certificatePathForAup.isNullOrEmpty()) {
            //здесь общается с провижыном
            val baseUrlAup = ProvisioningPrefs
                .getStringFromPrefs("aup_base_url", ApplicationIpPhone.getContext())
            getSelfSignedOkHttpClient(baseUrlAup)
        } else {
            getProvisionOkHttpClient(certificatePathForAup)
        }

        return Retrofit.Builder()
            .client(client)
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    /**
     * Each call reads the certificate path and preferences again, so changes there take effect for
     * the next service created.
     */
    @JvmStatic
    fun <S> createService(serviceClass: Class<S>): S = createRetrofit().create(serviceClass)
}
