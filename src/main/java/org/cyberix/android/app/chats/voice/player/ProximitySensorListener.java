/*
 * Callbacks fired when the proximity wake lock is taken or let go.
 */
package org.cyberix.android.app.chats.voice.player;

public interface ProximitySensorListener {
    void proximityAcquire();

    void proximityRelease();
}
