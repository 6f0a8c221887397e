package org.cyberix.android.app.certificate.check;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Retrofit interface that sends a GET to a caller-given URL and discards the body, completing with
 * Unit through a coroutine continuation. The companion shares one static OkHttp client across
 * every Retrofit it builds.
 */
public interface CheckSafeConnectionApi {
    public static final Companion Companion_2 = Companion.INSTANCE;

    @GET
    Object checkSafeConnection(@Url String url, Continuation<? super Unit> continuation);

    public static final class Companion {
        static final Companion INSTANCE = new Companion();
        private static final OkHttpClient client;

        private Companion() {
        }

        static {
            // Only the connect phase is limited, to 2 seconds; read and write timeouts keep
            // OkHttp's defaults.
            OkHttpClient.Builder connectTimeout = new OkHttpClient.Builder().connectTimeout(2L, TimeUnit.SECONDS);
            client = connectTimeout.build();
        }

        public final Retrofit getRetrofit() {
            OkHttpClient okHttpClient = client;
            // Each call creates a new Retrofit, but all of them reuse the single static client and
            // its connection pool.
            return new Retrofit.Builder().client(okHttpClient).baseUrl("http://localhost/").build();
        }
    }
}
