package org.cyberix.android.app.certificate.utils

import org.cyberix.android.app.certificate.ElphCertificatePrefsConstants.ELPH_FILE_CERTIFICATE_PREFS
import org.cyberix.android.app.elph.ApplicationIpPhone

/**
 * Each getter opens the ELPH_FILE_CERTIFICATE_PREFS file in private mode (0) and reads one key. It
 * returns an empty string when that key was never stored.
 */
private fun certificatePath(key: String): String =
    ApplicationIpPhone.getContext().getSharedPreferences(ELPH_FILE_CERTIFICATE_PREFS, 0).getString(key, "") ?: ""

fun getCertificatePathForAddressBook() = certificatePath("KEY_ADDRESS_BOOK")

fun getCertificatePathForAup() = certificatePath("KEY_AUP_CONF")

fun getCertificatePathForCallHistory() = certificatePath("KEY_CALL_HISTORY")

fun getCertificatePathForChats() = certificatePath("KEY_CHAT_SERVER")

fun getCertificatePathForElphApi() = certificatePath("KEY_ELPH_API")

fun getCertificatePathForStatusService() = certificatePath("KEY_STATUS_SERVICE")
