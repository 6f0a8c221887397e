/*
 * Runs a started service that turns headset media buttons and Bluetooth SCO drops into call
 * actions. onCreate creates an active MediaSessionCompat. Its callback maps play/pause to
 * answerOrHangUp and next/previous to declining a ringing call. onCreate also registers a
 * CallControlReceiver that runs answerOrHangUp and then routeViaBluetooth, and onDestroy undoes
 * both. All call state and actions go through the shared companion listener. The default listener
 * reports no call and does nothing, so presses have no effect until another listener is assigned.
 */
package org.cyberix.android.app.elph.call_control

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.support.v4.media.session.MediaSessionCompat
import android.view.KeyEvent
import org.cyberix.android.app.elph.utils.BroadcastReceiverManager
import org.cyberix.android.app.logging.Logger

internal class CallControlService : Service() {
    companion object {
        private const val TAG = "CallControlService"

        /**
         * Set in onCreate and cleared in onDestroy; changeCallControlServiceState reads it to drop
         * a start while running or a stop while not running.
         */
        private var running: Boolean = false

        /**
         * Callback to this listener happens with overridden KeyEvents.
         */
        var listener: CallControlListener = object : CallControlListener {
            override fun isBluetoothAvailable(): Boolean = false

            override fun isIncomingCall(): Boolean = false

            override fun isCurrentCall(): Boolean = false

            override fun isOutgoingCall(): Boolean = false

            override fun isConferenceCall(): Boolean = false

            override fun answer(context: Context) {}

            override fun decline(context: Context) {}

            override fun hangUpCurrentCall(context: Context) {}

            override fun hangUpConferenceCall(context: Context) {}

            override fun routeViaBluetooth() {}
        }

        /**
         * Starts the service only when start is true and it isn't running, and stops it only when
         * start is false and it is running; other combinations do nothing. Exceptions from
         * startService or stopService are logged, not thrown.
         */
        fun changeCallControlServiceState(
            context: Context,
            start: Boolean,
        ) {
            try {
                val intent = Intent(context, CallControlService::class.java)
                if (start && !running) context.startService(intent) else if (!start && running) context.stopService(intent)
            } catch (e: Exception) {
                Logger.e(TAG, "changeCallControlServiceState error:", e)
            }
        }
    }

    private lateinit var broadcastReceiverManager: BroadcastReceiverManager

    private lateinit var session: MediaSessionCompat

    /**
     * Picks one action by priority: a ringing incoming call is answered first, else a current or
     * outgoing call is hung up, else a conference call; with no call, nothing happens. E.g. with
     * isIncomingCall and isCurrentCall both true, the call is answered.
     */
    private fun answerOrHangUp(context: Context) {
        if (listener.isIncomingCall()) {
            listener.answer(context)
        } else if (listener.isCurrentCall() || listener.isOutgoingCall()) {
            listener.hangUpCurrentCall(context)
        } else if (listener.isConferenceCall()) {
            listener.hangUpConferenceCall(context)
        }
    }

    private val callControlReceiver = CallControlReceiver {
        answerOrHangUp(it)
        listener.routeViaBluetooth()
    }

    /**
     * Uses the lateinit broadcastReceiverManager, so it must run after onCreate assigns it.
     */
    private fun startCallControlReceiver() =
        broadcastReceiverManager.registerReceiverViaGlobalBroadcastManager(
            callControlReceiver,
            2,
            "android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED",
        )

    private val callback = object : MediaSessionCompat.Callback() {
        override fun onMediaButtonEvent(mediaButtonEvent: Intent): Boolean {
            if (mediaButtonEvent.action.equals(Intent.ACTION_MEDIA_BUTTON, false)) {
                // API 33 and later use the typed getParcelable; older releases need the deprecated
                // untyped form. A missing key event still returns true, so the event counts as
                // handled.
                val keyEvent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    val extras = mediaButtonEvent.extras
                    extras?.getParcelable(Intent.EXTRA_KEY_EVENT, KeyEvent::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    mediaButtonEvent.extras?.getParcelable<KeyEvent>(Intent.EXTRA_KEY_EVENT)
                } ?: return true

                // Only ACTION_DOWN acts, so a press-and-release pair triggers one action; other
                // key codes are consumed without effect.
                if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                    when (keyEvent.keyCode) {
                        KeyEvent.KEYCODE_MEDIA_PLAY,
                        KeyEvent.KEYCODE_MEDIA_PAUSE,
                        -> {
                            Logger.i(TAG, "Media button play/pause key event")
                            answerOrHangUp(applicationContext)
                        }
                        KeyEvent.KEYCODE_MEDIA_PREVIOUS,
                        KeyEvent.KEYCODE_MEDIA_NEXT,
                        -> {
                            Logger.i(TAG, "Media button next/previous key event")
                            if (listener.isIncomingCall()) listener.decline(applicationContext)
                        }
                    }
                }
            }

            return true
        }
    }

    override fun onCreate() {
        super.onCreate()

        broadcastReceiverManager = BroadcastReceiverManager.fromContext(this)

        session = MediaSessionCompat(applicationContext, packageName)
        session.setCallback(callback)
        // The session must be active to receive media-button events.
        session.isActive = true

        running = true

        startCallControlReceiver()

        Logger.i(TAG, "onCreate")
    }

    override fun onDestroy() {
        super.onDestroy()

        broadcastReceiverManager.unregisterReceiver(callControlReceiver)

        session.setCallback(null)
        session.release()

        running = false

        Logger.i(TAG, "onDestroy")
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
