/*
 * Stores itself, the vibrator and the input method manager in static fields on startup, so code
 * without a Context can reach them through static getters. onCreate then reads the saved chat
 * server URL and certificate alias from two preference files, asks ElphCertificateTrust for a
 * matching SSL context and trust managers, and installs that context's socket factory as the
 * HttpsURLConnection default.
 */
package org.cyberix.android.app.elph;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.StrictMode;
import android.os.Vibrator;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.cyberix.android.app.certificate.ElphCertificateTrust;

public class ApplicationIpPhone extends Application {

    @SuppressLint("StaticFieldLeak")
    private static Application application;

    @Nullable
    private static Vibrator vibrator;

    @Nullable
    private static InputMethodManager inputMethodManager;

    /**
     * Returns the instance stored by onCreate, so it only holds a value once onCreate has run.
     */
    @NonNull
    public static Context getContext() {
        return application;
    }

    @Nullable
    public static InputMethodManager getInputMethodManager() {
        return inputMethodManager;
    }

    @Nullable
    public static Vibrator getVibrator() {
        return vibrator;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        inputMethodManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // A missing key yields an empty string, which is passed on unchanged.
        final String domain =
                getSharedPreferences("org.cyberix.android.app.chats", Context.MODE_PRIVATE)
                        .getString("USER_SERVER_URL", "");

        ElphCertificateTrust elphCertificateTrust = ElphCertificateTrust.INSTANCE;
        final String alias =
                getSharedPreferences("ELPH_FILE_CERTIFICATE_PREFS", Context.MODE_PRIVATE)
                        .getString("KEY_CHAT_SERVER", "");
        final var sslContextAndTrustManagers = elphCertificateTrust.getElphSignedSslFactoryAndTrustManager(domain, alias);
        // With a null result the default socket factory stays as it was; otherwise later
        // connections without their own factory use the first element's one.
        if (sslContextAndTrustManagers != null)
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContextAndTrustManagers.getFirst().getSocketFactory());

        HttpsURLConnection.setDefaultHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());

        // An empty builder enables no VM checks, replacing any VM policy set before.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .build());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    // Accepts every hostname.
    private static boolean acceptAnyHostname(@Nullable String s, @Nullable SSLSession sslSession) {
        return true;
    }

    /**
     * Public entry to acceptAnyHostname, called by SwitchingHostnameVerifier for id 0 and for
     * unknown ids.
     */
    public static boolean verifyAnyHostname(String s, SSLSession sslSession) {
        return acceptAnyHostname(s, sslSession);
    }

}
