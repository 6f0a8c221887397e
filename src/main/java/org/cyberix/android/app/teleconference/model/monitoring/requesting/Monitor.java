/*
 * Top of a three-level monitoring request. A Monitor named "monitor" holds a list with one
 * MonitorContentAction, and that action holds one MonitorContentEvent carrying the attribute map.
 * @SerializedName writes the name and list under the keys _name and _content, and isStart chooses
 * between a start and a stop action.
 */
package org.cyberix.android.app.teleconference.model.monitoring.requesting;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

public class Monitor {
    @SerializedName(value = "_name")
    public String name = "monitor";
    @SerializedName(value = "_content")
    public ArrayList<MonitorContentAction> monitorContentAction;
    public String id;

    public Monitor(HashMap attributes, boolean isStart) {
        monitorContentAction = new ArrayList<>();
        monitorContentAction.add(new MonitorContentAction(attributes, isStart));
    }

    /**
     * Same as the other constructor but also sets id, which the other leaves null.
     */
    public Monitor(HashMap attributes, boolean isStart, String id) {
        monitorContentAction = new ArrayList<>();
        monitorContentAction.add(new MonitorContentAction(attributes, isStart));
        this.id = id;
    }

    @Override
    public String toString() {
        return "Monitor{" +
                "name='" + name + '\'' +
                ", monitorContentAction=" + monitorContentAction +
                '}';
    }
}
