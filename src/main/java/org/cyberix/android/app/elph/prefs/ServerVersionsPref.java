/*
 * Caches four server version strings in one private SharedPreferences file: the chat server, the
 * elph API, the SSW server, and the SSW version as given by the elph API. Each pair of methods
 * reads or writes one key through the single static instance. The getters return an empty string
 * when nothing is stored, and the setters refuse null before writing anything.
 */
package org.cyberix.android.app.elph.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

import org.cyberix.android.app.elph.ApplicationIpPhone;

public final class ServerVersionsPref {
    public static final ServerVersionsPref INSTANCE = new ServerVersionsPref();
    private static final String PREFS_NAME = "SERVER_VERSIONS_PREFS";
    private static final String CHAT_SERVER_VERSION_KEY = "CHAT_SERVER_VERSION";
    private static final String ELPH_API_SERVER_VERSION_KEY = "ELPH_API_VERSION";
    private static final String SSW_SERVER_VERSION_KEY = "SSW_SERVER_VERSION";
    /**
     * A separate key from SSW_SERVER_VERSION_KEY, so both SSW values can be held at the same time.
     */
    private static final String SSW_SEVER_VERSION_ELPH_API_KEY = "SSW_SERVER_ELPH_API_VERSION";

    /**
     * Fetched again on every call from the application context, so this class holds no state
     * besides the constant names.
     */
    private final SharedPreferences createServerVersionsPrefs() {
        return ApplicationIpPhone.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @NonNull
    public final String getChatServerVersion() {
        // getString falls back to "" when the key is absent, which keeps the @NonNull return in
        // practice.
        return INSTANCE.createServerVersionsPrefs().getString(CHAT_SERVER_VERSION_KEY, "");
    }

    public final void setChatServerVersion(@NonNull String chatServerVersion) {
        // Throws on null before any edit starts, so a null never reaches the stored preferences.
        Intrinsics.checkNotNullParameter(chatServerVersion, "chatServerVersion");
        INSTANCE.createServerVersionsPrefs().edit().putString(CHAT_SERVER_VERSION_KEY, chatServerVersion).apply();
    }

    @NonNull
    public final String getElphApiVersion() {
        return INSTANCE.createServerVersionsPrefs().getString(ELPH_API_SERVER_VERSION_KEY, "");
    }

    public final void setElphApiVersion(@NonNull String elphApiVersion) {
        Intrinsics.checkNotNullParameter(elphApiVersion, "elphApiVersion");
        INSTANCE.createServerVersionsPrefs().edit().putString(ELPH_API_SERVER_VERSION_KEY, elphApiVersion).apply();
    }

    @NonNull
    public final String getSswServerVersion() {
        return INSTANCE.createServerVersionsPrefs().getString(SSW_SERVER_VERSION_KEY, "");
    }

    public final void setSswServerVersion(@NonNull String sswServerVersion) {
        Intrinsics.checkNotNullParameter(sswServerVersion, "sswServerVersion");
        INSTANCE.createServerVersionsPrefs().edit().putString(SSW_SERVER_VERSION_KEY, sswServerVersion).apply();
    }

    @NonNull
    public final String getSswServerVersionFromElphApi() {
        // Returns "" until setSswServerVersionFromElphApi has stored a value, independent of
        // getSswServerVersion.
        return INSTANCE.createServerVersionsPrefs().getString(SSW_SEVER_VERSION_ELPH_API_KEY, "");
    }

    public final void setSswServerVersionFromElphApi(@NonNull String sswServerVersionFromElphApi) {
        Intrinsics.checkNotNullParameter(sswServerVersionFromElphApi, "sswServerVersionFromElphApi");
        INSTANCE.createServerVersionsPrefs().edit().putString(SSW_SEVER_VERSION_ELPH_API_KEY, sswServerVersionFromElphApi).apply();
    }

    private ServerVersionsPref() {
    }
}
