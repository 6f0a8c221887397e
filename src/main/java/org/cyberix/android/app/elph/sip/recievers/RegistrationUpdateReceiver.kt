/*
 * Handles a broadcast by taking the service's wake lock and starting registration of the active
 * SIP account if it has not started yet. When isPushProxyWithoutForeground is set, it also places
 * an outgoing call to the intent's "number" extra. With no active account it releases the wake
 * lock instead. Exceptions, including a null wake lock hitting `!!`, are logged and not rethrown.
 */
package org.cyberix.android.app.elph.sip.recievers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.cyberix.android.app.elph.sip.SipService
import org.cyberix.android.app.logging.Logger

class RegistrationUpdateReceiver(val sipService: SipService) : BroadcastReceiver() {

    companion object {
        val TAG = "RegistrationUpdateReceiver"
    }

    override fun onReceive(context: Context, intent: Intent) {
        try {
            sipService.wakeLock!!.acquire()

            //обновление регистрации
            if (sipService.activeSipAccount != null) {
                //старт регистрации
                if (sipService.activeSipAccount != null && !sipService.activeSipAccount!!.isRegStarted) {
                    // Skipped when isRegStarted is already true, so a repeated broadcast does not
                    // restart registration.
                    sipService.activeSipAccount!!.setRegistration(true)
                }

                if (sipService.isPushProxyWithoutForeground) {
                    //совершение исходящего звонка
                    val outgoingCall = intent.getStringExtra("number")
                    // A missing extra gives null and an empty one gives an empty string; both skip
                    // the call.
                    if (!outgoingCall.isNullOrEmpty()) {
                        sipService.makeCall(outgoingCall)
                    }
                }

            } else {
                sipService.wakeLock!!.release() //освободить wakeLock
            }
        } catch (e: Exception) {
            Logger.e(TAG, "onReceive update register error:", e)
        }
    }
}
