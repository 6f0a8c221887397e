/*
 * Holds string constants, each equal to its own name: one names a certificate preferences file and
 * the others name keys for the address book, provisioning config, call history, chat server, API
 * and status service.
 */
package org.cyberix.android.app.certificate;

public final class ElphCertificatePrefsConstants {
    public static final String ELPH_FILE_CERTIFICATE_PREFS = "ELPH_FILE_CERTIFICATE_PREFS";
    public static final String KEY_ADDRESS_BOOK = "KEY_ADDRESS_BOOK";
    public static final String KEY_AUP_CONF = "KEY_AUP_CONF";
    public static final String KEY_CALL_HISTORY = "KEY_CALL_HISTORY";
    public static final String KEY_CHAT_SERVER = "KEY_CHAT_SERVER";
    public static final String KEY_ELPH_API = "KEY_ELPH_API";
    public static final String KEY_STATUS_SERVICE = "KEY_STATUS_SERVICE";
    /**
     * The only instance, since the constructor is private.
     */
    public static final ElphCertificatePrefsConstants INSTANCE = new ElphCertificatePrefsConstants();
    public static final int $stable = 0;

    private ElphCertificatePrefsConstants() {
    }
}
