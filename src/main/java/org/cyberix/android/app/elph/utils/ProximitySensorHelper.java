/*
 * Listens to the default proximity sensor and owns a screen-off wake lock, which subclasses can
 * reach through getMProximityWakelock. Concrete subclasses must supply onSensorChanged and can
 * judge readings with isProximitySensorNearby. stopSensor ends listening and releases the lock if
 * it is held.
 */
package org.cyberix.android.app.elph.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.PowerManager;

/** Turns the screen off while the proximity sensor reports something near; subclasses react to the readings. */
public abstract class ProximitySensorHelper implements SensorEventListener {

    private final SensorManager sensorManager;
    private final Sensor proximitySensor;
    private final PowerManager.WakeLock mProximityWakelock;

    public ProximitySensorHelper(final Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        mProximityWakelock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE))
                .newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "elph:proximity");
    }

    public PowerManager.WakeLock getMProximityWakelock() {
        return mProximityWakelock;
    }

    public Boolean isProximitySensorNearby(final SensorEvent event) {
        // A reading counts as near when it is below the smaller of the sensor's range and 5. With
        // a 1.0-range sensor reporting 0 or 1, only 0 is near; with an 8.0 range, 3 is near and 5
        // is not.
        return event.values[0] < Math.min(event.sensor.getMaximumRange(), 5f);
    }

    public void startSensor() {
        // On a device without a proximity sensor, proximitySensor is null and nothing is
        // registered.
        if (proximitySensor != null) sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void stopSensor() {
        sensorManager.unregisterListener(this);
        if (mProximityWakelock.isHeld()) mProximityWakelock.release();
    }

    @Override
    public void onAccuracyChanged(final Sensor sensor, final int accuracy) {
    }
}
