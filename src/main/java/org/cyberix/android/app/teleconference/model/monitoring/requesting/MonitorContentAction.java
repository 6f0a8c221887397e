/*
 * Middle level of a monitor request: named "start" when isStart is true and "stop" otherwise, and
 * wrapping exactly one event built from the attribute map.
 */
package org.cyberix.android.app.teleconference.model.monitoring.requesting;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

public class MonitorContentAction {
    @SerializedName(value = "_name")
    public String name;
    @SerializedName(value = "_content")
    public ArrayList<MonitorContentEvent> monitorContentEvent;

    public MonitorContentAction(HashMap attributes, boolean isStart) {
        name = isStart ? "start" : "stop";
        monitorContentEvent = new ArrayList<>();
        monitorContentEvent.add(new MonitorContentEvent(attributes));
    }
}
