/*
 * Checked exception with no message or cause of its own.
 */
package org.cyberix.android.app.service.common.websocket;

final class WebSocketReconnectionException extends Exception {
    public WebSocketReconnectionException() {
    }
}
