/*
 * Callbacks for a TCP transport being disconnected or destroyed.
 */
package org.cyberix.android.app.elph.sip.listeners;

public interface OnTransportStateListener {
	void onTcpTransportDisconnected();
	void onTcpTransportDestroy();
}
