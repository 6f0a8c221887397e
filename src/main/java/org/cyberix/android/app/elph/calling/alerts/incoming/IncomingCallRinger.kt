/*
 * Plays a looping ringtone for an incoming call and switches its audio usage as the output device
 * changes. start takes ringer focus and registers itself for device changes. Then, only in normal
 * ringer mode and with no existing player, it builds a MediaPlayer from the default ringtone,
 * falling back to RingtoneManager's URI, and sets usage attributes. It prepares asynchronously,
 * and onPrepared starts playback. Device callbacks stop the same player, set new attributes and
 * prepare it again. The player lives in the companion, so all instances share it; stop releases it
 * and clears it.
 */
package org.cyberix.android.app.elph.calling.alerts.incoming

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.provider.Settings
import org.cyberix.android.app.elph.audio.AudioDeviceChangeListener
import org.cyberix.android.app.elph.audio.AudioRouter

class IncomingCallRinger(
    private val context: Context,
    private val router: AudioRouter,
) : IncomingCallAlert, MediaPlayer.OnPreparedListener, AudioDeviceChangeListener {
    companion object {
        private var player: MediaPlayer? = null
    }

    private val manager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * Returns the player with its data source set, or null when both the default URI and the
     * RingtoneManager lookup throw; null skips the listener, looping and preparation in start.
     */
    private fun findRingtone(player: MediaPlayer): MediaPlayer? =
        try {
            player.setDataSource(context, getRingtone())

            player
        } catch (e: Exception) {
            try {
                val rm = RingtoneManager(context)
                rm.setType(RingtoneManager.TYPE_RINGTONE)

                // the cursor has to be loaded before a ringtone uri can be read
                rm.cursor
                player.setDataSource(context, rm.getRingtoneUri(RingtoneManager.TYPE_RINGTONE))

                player
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

    private fun getRingtone(): Uri {
        return Settings.System.DEFAULT_RINGTONE_URI
    }

    private fun setNewAudioAttributes(
        player: MediaPlayer,
        usage: Int,
    ): MediaPlayer {
        // A playing player is stopped before its attributes change. prepareAsync then re-prepares
        // it, and onPrepared resumes playback with the new usage. An invalid player state throws
        // IllegalStateException, which updateAudioRoute catches.
        if (player.isPlaying) {
            player.stop()
        }

        player.run {
            setAudioAttributes(
                AudioAttributes.Builder().setUsage(usage).setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN)
                    .build(),
            )
            prepareAsync()
        }

        return player
    }

    private fun updateAudioRoute(usage: Int) {
        // Does nothing before start creates a player or after stop clears it.
        val player = IncomingCallRinger.player ?: return

        try {
            setNewAudioAttributes(player, usage)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
        // Notification focus is requested even when re-preparing threw.
        router.setNotificationAudioFocus()
    }

    override fun isStarted() = player?.isPlaying ?: false

    override fun onBluetoothDevice() = updateAudioRoute(AudioAttributes.USAGE_MEDIA)

    override fun onOtherDevice() = updateAudioRoute(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)

    override fun onPrepared(mp: MediaPlayer) {
        try {
            mp.start()
        } catch (e: IllegalStateException) {
            // ignored: the player may already be stopped or released
        }
    }

    override fun start() {
        router.focusForRinger()
        router.setAudioDeviceChangeListener(this)

        // Focus and the listener are set before this check, so they stay in place even when silent
        // or vibrate mode skips playback; stop clears the listener in both cases.
        if (manager.ringerMode != AudioManager.RINGER_MODE_NORMAL) {
            return
        }

        // A repeated start while the shared player exists creates no second ringtone.
        if (player != null) {
            return
        }

        // with a wired or bluetooth headset the ringtone is played as voice communication
        val attribute = if (router.isCurrentlyRoutingAudioViaWiredHeadsetOrBluetooth()) {
            AudioAttributes.USAGE_VOICE_COMMUNICATION
        } else {
            AudioAttributes.USAGE_NOTIFICATION_RINGTONE
        }

        player = MediaPlayer().also {
            if (it.isPlaying) {
                it.stop()
                it.reset()
            }
        }

        player
            ?.let { findRingtone(it) }
            ?.run {
                setOnPreparedListener(this@IncomingCallRinger)
                isLooping = true
                setNewAudioAttributes(this, attribute)
            }
    }

    override fun stop() {
        try {
            router.setAudioDeviceChangeListener(null)

            // release runs even if stop throws on an unprepared player. player is set to null in
            // finally, so a later start builds a new one.
            player?.let {
                try {
                    it.stop()
                } finally {
                    it.release()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            player = null
        }
    }
}
