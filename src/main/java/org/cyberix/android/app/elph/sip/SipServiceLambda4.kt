/*
 * Runs one deferred action chosen by classId, and every action gets the same integer value. Those
 * actions are a SipService call, a font retrieval failure callback, an audio focus change on
 * AudioFocusManager, settling a side sheet, or, for any other classId, a
 * NotificationDisplayManager call.
 */
package org.cyberix.android.app.elph.sip

import android.view.View
import androidx.core.app.`NavUtils$$ExternalSyntheticOutline0`
import androidx.media3.common.AudioAttributes
import androidx.media3.exoplayer.AudioFocusManager
import androidx.media3.exoplayer.AudioFocusManager.AudioFocusListener
import com.google.android.material.sidesheet.SideSheetBehavior
import com.squareup.moshi.ClassFactory
import org.cyberix.android.app.elph.notifications.NotificationDisplayManager

/**
 * Runnable, выполняющий одно из действий по [classId] с целочисленным аргументом [value]
 */
class SipServiceLambda4(
    private val value: Int,
    private val classId: Int,
    private val target: Any
) : Runnable {
    override fun run() {
        when (classId) {
            0 -> SipService.lambdaWithArgument(target as SipService, value)
            1 -> (target as ClassFactory).onFontRetrievalFailed(value)
            2 -> {
                // Обработка смены аудиофокуса
                val manager: AudioFocusManager = (target as AudioFocusListener).`this$0`
                // The focus codes -3 and -2 share one branch. -2 always gets player command 0 and
                // then state 2. -3 gets the same only when audio attributes exist with content
                // type 1; otherwise it sets state 3 and returns early.
                when (value) {
                    -3, -2 -> {
                        if (value != -2) {
                            val audioAttributes: AudioAttributes? = manager.audioAttributes
                            if (audioAttributes == null || audioAttributes.contentType != 1) {
                                manager.setAudioFocusState(3)
                                return
                            }
                        }
                        manager.executePlayerCommand(0)
                        manager.setAudioFocusState(2)
                    }
                    -1 -> {
                        // -1 sends player command -1 and then gives up focus if it is still held.
                        manager.executePlayerCommand(-1)
                        manager.abandonAudioFocusIfHeld()
                    }
                    // For 1, the focus state is set to 1 before player command 1 is sent.
                    1 -> {
                        manager.setAudioFocusState(1)
                        manager.executePlayerCommand(1)
                    }
                    else -> `NavUtils$$ExternalSyntheticOutline0`.m(
                        "Unknown focus change type: ", value, "AudioFocusManager"
                    )
                }
            }
            3 -> {
                val behavior = target as SideSheetBehavior<*>
                // viewRef can yield null, and then nothing is settled. Otherwise value is passed
                // through as the state to settle to, with the last argument false.
                val view = behavior.viewRef.get() as View?
                if (view != null) {
                    behavior.`startSettling$1`(view, value, false)
                }
            }
            else -> NotificationDisplayManager.lambdaWithArgument(target as NotificationDisplayManager, value)
        }
    }
}
