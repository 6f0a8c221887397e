package org.cyberix.android.app.elph.calling.alerts.incoming;

/**
 * Сигналы оповещения о входящем звонке
 */

public interface IncomingCallAlert {

    /**
     * Aggregators use this to skip alerts that are already active, so it must reflect the real
     * state.
     */
    boolean isStarted();

    void start();

    /**
     * Should tolerate being called when start never ran.
     */
    void stop();
}
