/*
 * Reacts to the audio focus changes that AudioManager delivers while a SipService is in use. A
 * focus gain is passed on to an optional listener supplied through the setter. A transient loss
 * puts the service's current call on local hold, but only on Android Q or older and only when no
 * other app has calls.
 */
package org.cyberix.android.app.elph.audio;

import android.annotation.TargetApi;
import android.media.AudioManager;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import org.cyberix.android.app.elph.sip.SipService;
import org.cyberix.android.app.logging.Logger;

public final class AudioFocusHandler implements AudioManager.OnAudioFocusChangeListener {

    public static final int $stable = 8;
    private final SipService sipService;
    private final String TAG;
    private AudioManager.OnAudioFocusChangeListener audioFocusGainedListener;

    public AudioFocusHandler(SipService sipService) {
        Intrinsics.checkNotNullParameter(sipService, "sipService");
        this.sipService = sipService;
        // The Kotlin class's simple name is used as the log tag.
        this.TAG = Reflection.getOrCreateKotlinClass(AudioFocusHandler.class).getSimpleName();
    }

    @TargetApi(Build.VERSION_CODES.Q)
    private void setHoldOnAudioFocusChange() {

        if (this.sipService.hasCurrentCall() && !this.sipService.hasCallsOtherApp())
            this.sipService.getCurrentCall().setLocalHold(true);
    }


    @Override
    public void onAudioFocusChange(int focusChange) {
        Logger.i(
                TAG,
                "focusChange: " + focusChange
        );

        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN: {

                // Null until setOnAudioFocusGainedListener is called, so a gain before then is
                // only logged.
                if (audioFocusGainedListener != null)
                    audioFocusGainedListener.onAudioFocusChange(focusChange);
                break;
            }
            // Permanent loss and every other focus code fall through the switch with nothing done
            // beyond logging.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q)
                    setHoldOnAudioFocusChange();
                break;
            }
        }
    }

    public final void setOnAudioFocusGainedListener(
            android.media.AudioManager.OnAudioFocusChangeListener audioFocusGainedListener
    ) {
        this.audioFocusGainedListener = audioFocusGainedListener;
    }
}
