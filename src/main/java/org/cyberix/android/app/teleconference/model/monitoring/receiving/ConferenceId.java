/*
 * Immutable holder wrapping a single conference identifier string.
 */
package org.cyberix.android.app.teleconference.model.monitoring.receiving;

public class ConferenceId {

    public final String id;

    public ConferenceId(String id) {
        this.id = id;
    }
}
