/*
 * Request to add a call, given its call id and remote tag, to the target named by id; sides always
 * holds the single entry "remote".
 */
package org.cyberix.android.app.teleconference.model.requesting;

import java.util.ArrayList;

public class ActionAddCall {
    public String id;
    public String callId;
    public String remoteTag;
    public ArrayList<String> sides;

    public ActionAddCall(String id, String callId, String remoteTag){
        this.id = id;
        this.callId = callId;
        this.remoteTag = remoteTag;
        sides = new ArrayList<>();
        sides.add("remote");
    }
}
