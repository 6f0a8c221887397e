/*
 * Payload naming the conference to stop by its identifier string.
 */
package org.cyberix.android.app.teleconference.model.monitoring.receiving;

public class StopConferenceData {
    public String conferenceId;

    public StopConferenceData(String conferenceId) {
        this.conferenceId = conferenceId;
    }
}
