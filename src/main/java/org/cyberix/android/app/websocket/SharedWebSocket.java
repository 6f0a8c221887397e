package org.cyberix.android.app.websocket;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Every shared socket is built from a caller-supplied OkHttpClient, Request and WebSocketLogger
 * through the Factory below.
 */
public interface SharedWebSocket {
   long getQueueSize();

   StateFlow getSubscriptionCount();

   StateFlow getState();

   void cancel();

   boolean close(int code, String reason);

   WebSocketLogger getLogger();

   Request getRequest();

   Flow subscribe();

   boolean send(WebSocketMessage message);

   public interface Factory {
      SharedWebSocket newSharedWebSocket(OkHttpClient client, Request request, WebSocketLogger logger);
   }
}
