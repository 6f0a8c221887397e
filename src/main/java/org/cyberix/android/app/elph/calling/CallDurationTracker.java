/*
 * Reports the call duration once a second through a main-thread Handler that reposts one Runnable
 * every 1000 ms between start and stop. Each run asks the SIP service connection for the current
 * call's duration and gives it to the listener.
 */
package org.cyberix.android.app.elph.calling;

import android.os.Handler;
import android.os.Looper;

import org.cyberix.android.app.elph.sip.SipServiceConnection;

/** Reports the current call's connected time in seconds, once a second while started. */
public class CallDurationTracker {

    public interface Listener {
        void onCallDurationUpdate(long duration);
    }

    private final SipServiceConnection connection;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // After stop the listener is null, so a run ends here without reposting.
            if (listener == null) return;
            if (connection.isAvailable() && connection.getSipService().hasCurrentCall()) {
                listener.onCallDurationUpdate(connection.getSipService().getCurrentCall().getCallDurationSeconds());
            }
            handler.postDelayed(this, 1000);
        }
    };

    public CallDurationTracker(SipServiceConnection connection) {
        this.connection = connection;
    }

    public void start(Listener listener) {
        this.listener = listener;
        // Removing first keeps a repeated start from running two chains, which would report twice
        // a second.
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void stop() {
        listener = null;
        handler.removeCallbacks(tick);
    }
}
