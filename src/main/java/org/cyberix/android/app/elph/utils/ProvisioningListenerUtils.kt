package org.cyberix.android.app.elph.utils

import org.cyberix.android.app.ip_phone.R
import retrofit2.HttpException

/**
 * Codes of background provisioning (ProvisioningPrefs "provisioning_background_code"):
 * -1 none yet, 0 configured, 1 authz configuration error, 2 refresh token error, 3 user
 * configuration error, otherwise an HTTP status.
 */
fun isConfigCodeOk(code: Int): Boolean = code == 0 || code == -1

fun isResponseCodeNotOk(code: Int): Boolean = code !in 200..299

/** The HTTP status of a failed request, "" when the failure was not an HTTP reply. */
fun getResponseCode(throwable: Throwable): String = (throwable as? HttpException)?.code()?.toString() ?: ""

fun getDialogMessageForCode(code: Int): Int = when (code) {
    1, 3 -> R.string.get_aup_config_mistake
    2, 401, 403 -> R.string.get_aup_token_mistake
    404 -> R.string.virtual_device_not_found
    else -> R.string.unexpected_error
}
