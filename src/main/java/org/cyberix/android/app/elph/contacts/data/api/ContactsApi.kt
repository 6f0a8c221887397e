/*
 * Downloads a contact list from a caller-supplied URL through Retrofit. It uses one shared proxy
 * built on an OkHttp client whose setup takes a value read from provisioning preferences under
 * "aup_base_url".
 */
package org.cyberix.android.app.elph.contacts.data.api

import okhttp3.ResponseBody
import org.cyberix.android.app.certificate.getSelfSignedOkHttpClient
import org.cyberix.android.app.elph.ApplicationIpPhone
import org.cyberix.android.app.elph.provisioning.ProvisioningPrefs
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Url

interface ContactsApi {
    @GET
    suspend fun download(
            @Url url: String
    ): Response<ResponseBody>

    companion object {
        private var instance: ContactsApi? = null
        private val lock = Any()
        // Built once when the companion is initialised. The fixed base URL only satisfies
        // Retrofit's builder: when download gets an absolute URL, @Url replaces it.
        private val retrofit: Retrofit = Retrofit.Builder()
                .callFactory(
                        getSelfSignedOkHttpClient(
                                ProvisioningPrefs.getStringFromPrefs("aup_base_url", ApplicationIpPhone.getContext()),
                                ""
                        )
                )
                .baseUrl("http://localhost/")
                .build()

        // Creates the proxy on the first call and keeps it in instance. Later calls return the
        // same proxy.
        fun getInstance(): ContactsApi {
            if (instance == null) {
                synchronized(lock) {
                    instance = retrofit.create(ContactsApi::class.java)
                }
            }

            return instance!!
        }
    }
}
