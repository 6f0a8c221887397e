/*
 * Keeps registration listeners in a map keyed by integer id and passes each registered or
 * unregistered event to every listener held at that moment. Each id holds one slot, so adding
 * under an existing id replaces the old listener.
 */
package org.cyberix.android.app.elph.sip.listeners;

import java.util.HashMap;

public final class RegistrationListenerManager {
    private HashMap<Integer, FeaturedBuddyListener> listeners;

    public RegistrationListenerManager() {
        this.listeners = new HashMap<>();
    }

    public final void addListener(int listenerId, FeaturedBuddyListener listener) {
        this.listeners.remove(listenerId);
        this.listeners.put(listenerId, listener);
    }

    public final HashMap<Integer, FeaturedBuddyListener> getListeners() {
        return this.listeners;
    }

    public final void onRegistered() {
        // This loop iterates the live HashMap, so a listener that adds or removes entries inside
        // its callback makes the iterator throw ConcurrentModificationException.
        for (FeaturedBuddyListener entry : this.listeners.values()) {
            entry.onRegistered();
        }
    }

    public final void onUnregistered() {
        for (FeaturedBuddyListener entry : this.listeners.values()) {
            entry.onUnregistered();
        }
    }

    public final void removeListener(int listenerId) {
        this.listeners.remove(listenerId);
    }

    /**
     * Swaps in the passed map itself, so later adds and removes change the caller's map too.
     */
    public final void setListeners(HashMap<Integer, FeaturedBuddyListener> listeners) {
        this.listeners = listeners;
    }

}
