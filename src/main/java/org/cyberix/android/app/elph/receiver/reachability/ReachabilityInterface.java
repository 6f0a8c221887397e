/*
 * Receives network availability changes from ReachabilityMonitor.
 */
package org.cyberix.android.app.elph.receiver.reachability;

public interface ReachabilityInterface {
    void onNetworkAvailable(boolean isAvailable);
}
