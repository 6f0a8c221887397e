/*
 * Holder for a single name attribute, set at construction.
 */
package org.cyberix.android.app.teleconference.model.monitoring.requesting;

public class Attributes {
    public String name;

    public Attributes(String name) {
        this.name = name;
    }
}
