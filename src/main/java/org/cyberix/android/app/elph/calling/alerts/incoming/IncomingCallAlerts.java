/*
 * Combines several incoming-call alerts so they are started, stopped and queried as one. start
 * logs each alert's state and starts only those not already started. stop forwards to every alert.
 * isStarted reports true only when every alert reports started.
 */
package org.cyberix.android.app.elph.calling.alerts.incoming;

import kotlin.jvm.internal.Intrinsics;

import org.cyberix.android.app.logging.Logger;

public final class IncomingCallAlerts implements IncomingCallAlert {
    private final IncomingCallAlert[] alerts;
    public static final int $stable = 8;

    public IncomingCallAlerts(IncomingCallAlert... incomingCallAlerts) {
        Intrinsics.checkNotNullParameter(incomingCallAlerts, "alerts");
        this.alerts = incomingCallAlerts;
    }

    public final IncomingCallAlert[] getAlerts() {
        return this.alerts;
    }

    @Override  // org.cyberix.android.app.elph.calling.alerts.incoming.IncomingCallAlert
    public boolean isStarted() {
        IncomingCallAlert[] alerts = this.alerts;
        int length = alerts.length;

        boolean allStarted = false;
        for (int i = 0; i < length; ++i) {
            if (!alerts[i].isStarted()) {
                return allStarted;
            }
        }
        allStarted = true;
        return allStarted;
    }

    @Override  // org.cyberix.android.app.elph.calling.alerts.incoming.IncomingCallAlert
    public void start() {
        for (IncomingCallAlert value : this.alerts) {
            Logger.i("IncomingCallAlerts", "alert: " + value + ' ' + value.isStarted());
            // Skipping running alerts keeps a repeated start from restarting them. For example,
            // IncomingCallScreenWake reports started whenever the screen is already interactive,
            // so it does not take a new wake lock.
            if (!value.isStarted()) {
                value.start();
            }
        }
    }

    @Override  // org.cyberix.android.app.elph.calling.alerts.incoming.IncomingCallAlert
    public void stop() {
        IncomingCallAlert[] alerts = this.alerts;

        for (IncomingCallAlert alert : alerts) {
            // stop is sent to every alert, not only the started ones, so each alert has to accept
            // stop while idle.
            alert.stop();
        }
    }
}
