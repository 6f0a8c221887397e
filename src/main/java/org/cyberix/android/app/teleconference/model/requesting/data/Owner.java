/*
 * Holds the user identifier of one conference owner; ConferenceTemplate fills it with the
 * conference number.
 */
package org.cyberix.android.app.teleconference.model.requesting.data;

public class Owner {
    public String user;

    public Owner(String user) {
        this.user = user;
    }
}
