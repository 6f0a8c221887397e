/*
 * Innermost monitor element, always named "event", whose attribute map is serialized under
 * "_attributes".
 */
package org.cyberix.android.app.teleconference.model.monitoring.requesting;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class MonitorContentEvent {
    @SerializedName(value = "_name")
    public String name = "event";
    @SerializedName(value = "_attributes")
    public HashMap<String, String> attributes;


    /**
     * Keeps the caller's raw map by reference, not a copy.
     */
    public MonitorContentEvent(HashMap attributes) {
        this.attributes = attributes;
    }
}
