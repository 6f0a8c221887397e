/*
 * Immutable pair of websocket flags, connected and authorized, both set at construction, so each
 * change needs a new instance.
 */
package org.cyberix.android.app.teleconference.model;

public class WebSocketState {
  private final boolean isAuthorized;
  private final boolean isConnected;

  public WebSocketState(boolean isAuthorized, boolean isConnected) {
    this.isAuthorized = isAuthorized;
    this.isConnected = isConnected;
  }

  public boolean isAuthorized() {
    return isAuthorized;
  }

  public boolean isConnected() {
    return isConnected;
  }
}
