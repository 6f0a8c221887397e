/*
 * Converts raw sensor angles from OrientationEventListener into four orientation codes published
 * through LiveData, and reads the system auto-rotate setting. The constructor seeds the LiveData
 * with 0 and reads auto-rotate once. setAccelerometerObserver stores and registers a
 * ContentObserver for that setting, and release unregisters it and removes a lifecycle owner's
 * observers, so release has to come after setAccelerometerObserver or it throws.
 * toggleOrientationEventListener switches sensor delivery on or off.
 */
package org.cyberix.android.app.elph.calling.listeners;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.provider.Settings;
import android.view.OrientationEventListener;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

public final class ChangeOrientationEventListener
        extends OrientationEventListener {
    private final Context context;

    private ContentObserver accelerometerObserver;

    private boolean accelerometer;

    private final MutableLiveData<Integer> orientationLiveData;

    /**
     * Reads the auto-rotate system setting with 0 as the default when it is missing; only a value
     * of 1 counts as on.
     */
    private final boolean getAccelerometerValue() {
        Context context = this.context;
        return Settings.System.getInt(context != null ? context.getContentResolver() : null, "accelerometer_rotation", 0) == 1;
    }

    public final MutableLiveData<Integer> getOrientationLiveData() {
        return this.orientationLiveData;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // The orientation is unknown, for example when the device lies flat.
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }

        int result = -1;
        // Four 80-degree sectors with 10-degree gaps between them: 320–39 gives 0, 50–129 gives 3,
        // 140–219 gives 2 and 230–309 gives 1. An angle in a gap, such as 45, leaves result at -1
        // and keeps the previous value, so small wobbles near a boundary do not flip it.
        if ((320 <= orientation && orientation < 360) || (0 <= orientation && orientation < 40)) {
            result = 0;
        } else if (50 <= orientation && orientation < 130) {
            result = 3;
        } else if (140 <= orientation && orientation < 220) {
            result = 2;
        } else if (230 <= orientation && orientation < 310) {
            result = 1;
        }

        // Publishes only on a change, so observers are not notified for every sensor sample; a
        // null current value is treated as -1.
        if ((this.orientationLiveData.getValue() != null ? this.orientationLiveData.getValue().intValue() : -1) != result && result != -1) {
            this.orientationLiveData.setValue(result);
        }
    }

    public final void release(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        Context context = this.context;
        if (context != null) {
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver != null) {
                ContentObserver observer = this.accelerometerObserver;
                if (observer == null) {
                    // A missing observer raises Kotlin's uninitialized-property exception, so
                    // removeObservers is never reached; the throw null only ends the branch.
                    Intrinsics.throwUninitializedPropertyAccessException("accelerometerObserver");
                    throw null;
                }
                contentResolver.unregisterContentObserver(observer);
            }
        }
        this.orientationLiveData.removeObservers(owner);
    }

    public final void setAccelerometerObserver(ContentObserver observer) {
        Intrinsics.checkNotNullParameter(observer, "accelerometerObserver");
        this.accelerometerObserver = observer;
        Context context = this.context;
        if (context != null) {
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver != null) {
                // notifyForDescendants true also reports changes to URIs below the setting's URI.
                contentResolver.registerContentObserver(Settings.System.getUriFor("accelerometer_rotation"), true, observer);
            }
        }
    }

    /**
     * Enabling starts sensor callbacks to onOrientationChanged and disabling stops them; the
     * LiveData keeps its last value either way.
     */
    public final void toggleOrientationEventListener(boolean isSwitchOn) {
        if (!isSwitchOn) {
            this.disable();
        } else {
            this.enable();
        }

    }

    public ChangeOrientationEventListener(Context context) {
        super(context);
        this.context = context;
        // Because the value starts at 0, the first reading in the 0 sector publishes nothing.
        this.orientationLiveData = new MutableLiveData<>(0);
        this.accelerometer = this.getAccelerometerValue();
    }
}
