/*
 * Retrofit interface that fetches a certificate file from a full URL given on each call and
 * returns the raw response through a coroutine continuation. The companion builds a Retrofit on a
 * new OkHttp client.
 */
package org.cyberix.android.app.certificate.certifacate_download;

import kotlin.coroutines.Continuation;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ElphCertificateDownloadApi {
    public static final Companion Companion_2 = Companion.INSTANCE;

    @GET
    Object downloadCertificate(@Url String url, Continuation<? super Response<ResponseBody>> continuation);

    public static final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }

        public final Retrofit getRetrofit() {
            // Retrofit requires a base URL; the absolute @Url argument of each call overrides it.
            // Each call creates a new client and Retrofit.
            return new Retrofit.Builder().callFactory(new OkHttpClient()).baseUrl("http://localhost/").build();
        }
    }
}
