/*
 * Handles Bluetooth headset audio-state broadcasts. When the SCO audio link reports disconnected
 * but the headset is still available, the code treats this as a headset button press and calls the
 * injected answerOrHangUp with the application context. Availability comes from
 * CallControlService.listener, which is polled with sleeps on the broadcast thread.
 */
package org.cyberix.android.app.elph.call_control

import android.bluetooth.BluetoothHeadset
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.cyberix.android.app.logging.Logger

internal class CallControlReceiver(
    private val answerOrHangUp: (Context) -> Unit,
) : BroadcastReceiver() {
    companion object {
        private const val TAG = "CallControlReceiver"

        var buttonPress = true
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (!intent?.action.equals("android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED", false)) {
            return
        }

        val state = intent?.extras?.getInt("android.bluetooth.profile.extra.STATE")

        if (state != null && state == BluetoothHeadset.STATE_AUDIO_DISCONNECTED) {
            if (buttonPress) {
                repeat(CallControlReceiverKt.MAX_RETRIES) {
                    if (CallControlService.listener.isBluetoothAvailable()) {
                        Thread.sleep(CallControlReceiverKt.MAX_WAIT_TIME)
                        Logger.i(TAG, "Waiting for device will be unavailable: ${it + 1}")
                    }
                }

                if (CallControlService.listener.isBluetoothAvailable()) {
                    Logger.i(TAG, "SCO state is changed to 'disconnected' and device still available")
                    answerOrHangUp(context!!.applicationContext)
                }
            }
        }

        // Reset after every broadcast, so setting buttonPress to false elsewhere suppresses the
        // handling of only the next event.
        buttonPress = true
    }
}
