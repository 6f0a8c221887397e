/*
 * Shows SIP registration toasts, and delays the "account not registered" toast by ten seconds so
 * that a following success message can cancel it. status records whether that toast is unused,
 * pending or already shown. It starts as shown, so the first non-failing message of another kind
 * is shown at once. After destroy, the pending toast is removed and later calls only log an error.
 */
package org.cyberix.android.app.elph.sip

import android.os.Handler
import android.widget.Toast

import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.logging.Logger

class RegistrationNotificationToast(
    private val mainHandler: Handler,
    private val sipService: SipService,
    private var handlerMain: Handler?
) {

    companion object {
        val TAG = "RegistrationNotificationToast"
        const val TOAST_UNUSED = 0
        const val TOAST_WAITING = 1
        const val TOAST_WAS_SHOWN = 2
        const val TOAST_DELAY = 10000
    }

    private var status = TOAST_WAS_SHOWN

    private val runnableShowToast = Runnable {
        Toast.makeText(sipService, R.string.account_not_registered, Toast.LENGTH_SHORT).show()
        status = TOAST_WAS_SHOWN
    }

    fun destroy() {
        mainHandler.removeCallbacks(runnableShowToast)
        handlerMain = null
    }

    fun showRegistrationToast(message: String, fail: Boolean) {

        if (handlerMain == null) {
            Logger.e(TAG, "RegistrationNotificationToast already destroyed")
            return
        }
        if (message != sipService.getString(R.string.account_not_registered)) {
            if (fail) {
                Toast.makeText(sipService, message, Toast.LENGTH_SHORT).show()
                status = TOAST_UNUSED
            }
            // A success message is shown only after the not-registered toast has appeared. If that
            // toast is still pending, it is cancelled silently instead.
            if (status == TOAST_WAS_SHOWN) {
                Toast.makeText(sipService, message, Toast.LENGTH_SHORT).show()
            } else if (status == TOAST_WAITING) {
                mainHandler.removeCallbacks(runnableShowToast)
            }
            status = TOAST_UNUSED
        } else {
            if (fail) {
                Toast.makeText(sipService, message, Toast.LENGTH_SHORT).show()
                status = TOAST_WAS_SHOWN
            }
            // The toast is scheduled only from UNUSED, so repeated not-registered reports while it
            // is pending or already shown add nothing. For example, two reports within 10 s
            // produce one toast.
            if (status == TOAST_UNUSED) {
                mainHandler.postDelayed(runnableShowToast, TOAST_DELAY.toLong())
                status = TOAST_WAITING
            }
        }
    }
}
