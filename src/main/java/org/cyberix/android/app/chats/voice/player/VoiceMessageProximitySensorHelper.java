/*
 * Acts on proximity sensor readings by taking or releasing the base helper's proximity wake lock
 * and telling a ProximitySensorListener, but only when the held state actually changes.
 */
package org.cyberix.android.app.chats.voice.player;

import android.content.Context;
import android.hardware.SensorEvent;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

import org.cyberix.android.app.elph.utils.ProximitySensorHelper;
import org.cyberix.android.app.logging.Logger;

public final class VoiceMessageProximitySensorHelper extends ProximitySensorHelper {

    private final ProximitySensorListener listener;

    public static final int $stable = 8;

    @Override
    public void onSensorChanged(final SensorEvent event) {
        Intrinsics.checkNotNull(event);
        // Readings with a zero timestamp are dropped without logging or any change.
        if (event.timestamp == 0L) {
            return;
        }
        Logger.v("ProximitySensorHelper", "onSensorChanged()");
        final Boolean isProximitySensorNearby = this.isProximitySensorNearby(event);
        Intrinsics.checkNotNullExpressionValue(isProximitySensorNearby, "isProximitySensorNearby(...)");
        // The isHeld checks make callbacks fire on transitions only: three near readings in a row
        // acquire the lock and call proximityAcquire once, and the next far reading releases it
        // and calls proximityRelease once.
        if (isProximitySensorNearby) {
            if (!this.getMProximityWakelock().isHeld()) {
                this.getMProximityWakelock().acquire();
                this.listener.proximityAcquire();
            }
            return;
        }
        if (this.getMProximityWakelock().isHeld()) {
            this.getMProximityWakelock().release();
            this.listener.proximityRelease();
        }
    }

    public VoiceMessageProximitySensorHelper(@NonNull final Context context, @NonNull final ProximitySensorListener listener) {
        super(context);
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }
}
