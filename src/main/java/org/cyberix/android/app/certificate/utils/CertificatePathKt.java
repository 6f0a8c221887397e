package org.cyberix.android.app.certificate.utils;

import android.content.SharedPreferences;

import org.cyberix.android.app.elph.ApplicationIpPhone;

/**
 * Each getter opens the ELPH_FILE_CERTIFICATE_PREFS file in private mode (0) and reads one key. It
 * returns an empty string when that key was never stored. The names must match
 * ElphCertificatePrefsConstants, or the getter always falls back to empty.
 */
public final class CertificatePathKt {
    public static final String getCertificatePathForAddressBook() {
        SharedPreferences sharedPreferences = ApplicationIpPhone.getContext().getSharedPreferences("ELPH_FILE_CERTIFICATE_PREFS", 0);
        return sharedPreferences.getString("KEY_ADDRESS_BOOK", "");
    }

    public static final String getCertificatePathForAup() {
        SharedPreferences sharedPreferences = ApplicationIpPhone.getContext().getSharedPreferences("ELPH_FILE_CERTIFICATE_PREFS", 0);
        return sharedPreferences.getString("KEY_AUP_CONF", "");
    }

    public static final String getCertificatePathForCallHistory() {
        SharedPreferences sharedPreferences = ApplicationIpPhone.getContext().getSharedPreferences("ELPH_FILE_CERTIFICATE_PREFS", 0);
        return sharedPreferences.getString("KEY_CALL_HISTORY", "");
    }

    public static final String getCertificatePathForChats() {
        SharedPreferences sharedPreferences = ApplicationIpPhone.getContext().getSharedPreferences("ELPH_FILE_CERTIFICATE_PREFS", 0);
        return sharedPreferences.getString("KEY_CHAT_SERVER", "");
    }

    public static final String getCertificatePathForElphApi() {
        SharedPreferences sharedPreferences = ApplicationIpPhone.getContext().getSharedPreferences("ELPH_FILE_CERTIFICATE_PREFS", 0);
        return sharedPreferences.getString("KEY_ELPH_API", "");
    }

    public static final String getCertificatePathForStatusService() {
        SharedPreferences sharedPreferences = ApplicationIpPhone.getContext().getSharedPreferences("ELPH_FILE_CERTIFICATE_PREFS", 0);
        return sharedPreferences.getString("KEY_STATUS_SERVICE", "");
    }
}
