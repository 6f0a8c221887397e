/*
 * Builds teleconference requests and sends them over the Elph API websocket. Every function takes
 * the socket as its first argument, wraps a payload in an ElphApiSocketMessage with a command
 * path, a request id from updateRequestId and the Teleconference service name, serializes it with
 * a new Gson instance, and hands the JSON to sendMessage. Each message calls updateRequestId once,
 * so building a message consumes one id. The functions return nothing and do not wait for a reply.
 */
package org.cyberix.android.app.teleconference;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import org.cyberix.android.app.elph_api.ElphApiWebSocket;
import org.cyberix.android.app.elph_api.model.ElphApiSocketMessage;
import org.cyberix.android.app.teleconference.model.monitoring.receiving.ConferenceId;
import org.cyberix.android.app.teleconference.model.monitoring.requesting.Monitor;
import org.cyberix.android.app.teleconference.model.requesting.ActionAddCall;
import org.cyberix.android.app.teleconference.model.requesting.ActionAddParticipant;
import org.cyberix.android.app.teleconference.model.requesting.ActionStartConference;
import org.cyberix.android.app.teleconference.model.requesting.ActionUpdateParticipant;
import org.cyberix.android.app.teleconference.model.requesting.UnSubscribeMetingId;
import org.jetbrains.annotations.NotNull;

public final class ElphApiConfrenceKt {
    /**
     * Adds a phone number to the conference through "meeting/addParticipants". The payload has a
     * one-entry list whose role is "member" and whose flag is FALSE, and the ActionAddParticipant
     * argument between id and list is null.
     */
    public static final void addToMeeting(@NotNull ElphApiWebSocket elphApiWebSocket,
                                          @NotNull String idConference, @NotNull String number) {
        Intrinsics.checkNotNullParameter(elphApiWebSocket, "<this>");
        Intrinsics.checkNotNullParameter(idConference, "idConference");
        Intrinsics.checkNotNullParameter(number, "number");
        ArrayList numbers = new ArrayList();
        // The class name is written in full because the simple name Number would resolve to
        // java.lang.Number, which Java imports implicitly.
        numbers.add(new org.cyberix.android.app.teleconference.model.requesting.data.Number(number, "member", Boolean.FALSE));
        String json = new Gson().toJson(new ElphApiSocketMessage("meeting/addParticipants",
                elphApiWebSocket.updateRequestId(),
                ElphApiWebSocket.Service.Teleconference.INSTANCE.getName(),
                new ActionAddParticipant(idConference, null, numbers)));
        // Throws if Gson gave no string, so sendMessage never receives null.
        Intrinsics.checkNotNull(json);
        elphApiWebSocket.sendMessage(json);
    }

    /**
     * Sends the caller's ActionStartConference unchanged as the "meeting/start" payload, so the
     * caller fills in every field.
     */
    public static final void createConference(@NotNull ElphApiWebSocket elphApiWebSocket,
                                              @NotNull ActionStartConference actionStartConference) {
        Intrinsics.checkNotNullParameter(elphApiWebSocket, "<this>");
        Intrinsics.checkNotNullParameter(actionStartConference, "actionStartConference");
        String json = new Gson().toJson(new ElphApiSocketMessage("meeting/start",
                elphApiWebSocket.updateRequestId(),
                ElphApiWebSocket.Service.Teleconference.INSTANCE.getName(),
                actionStartConference));
        Intrinsics.checkNotNull(json);
        elphApiWebSocket.sendMessage(json);
    }

    /**
     * Stops a conference by sending its id, wrapped in ConferenceId, under "meeting/stop".
     */
    public static final void stopConference(@NotNull ElphApiWebSocket elphApiWebSocket,
                                            @NotNull String conferenceId) {
        Intrinsics.checkNotNullParameter(elphApiWebSocket, "<this>");
        Intrinsics.checkNotNullParameter(conferenceId, "conferenceId");
        String json = new Gson().toJson(new ElphApiSocketMessage("meeting/stop",
                elphApiWebSocket.updateRequestId(),
                ElphApiWebSocket.Service.Teleconference.INSTANCE.getName(), new ConferenceId(conferenceId)));
        Intrinsics.checkNotNull(json);
        elphApiWebSocket.sendMessage(json);
    }

    /**
     * Sends an ActionAddCall of three empty strings as the payload. unSubscribeAllMeetings sends
     * the same payload, so only the command path tells the two requests apart.
     */
    public static final void subscribeAllMeetings(@NotNull ElphApiWebSocket elphApiWebSocket) {
        Intrinsics.checkNotNullParameter(elphApiWebSocket, "<this>");
        String json = new Gson().toJson(new ElphApiSocketMessage("meetings/subscribe",
                elphApiWebSocket.updateRequestId(),
                ElphApiWebSocket.Service.Teleconference.INSTANCE.getName(),
                new ActionAddCall("", "", "")));
        Intrinsics.checkNotNull(json);
        elphApiWebSocket.sendMessage(json);
    }

    /**
     * Builds a monitor on "meeting_state_event" with the meeting id as entity. The subscribe flag
     * goes into the Monitor, and the command path stays "meeting/subscribe" whether the flag is
     * true or false.
     */
    public static final void subscribeMeetingStateEvent(@NotNull ElphApiWebSocket elphApiWebSocket,
                                                        @NotNull String meetingId, boolean subscribe) {
        Intrinsics.checkNotNullParameter(elphApiWebSocket, "<this>");
        Intrinsics.checkNotNullParameter(meetingId, "meetingId");
        ArrayList monitors = new ArrayList();
        HashMap attributes = new HashMap();
        attributes.put("name", "meeting_state_event");
        attributes.put("entity", meetingId);
        monitors.add(new Monitor(attributes, subscribe, meetingId));
        // The payload is one Monitor built on the same attributes map, not the list.
        String json = new Gson().toJson(new ElphApiSocketMessage("meeting/subscribe",
                elphApiWebSocket.updateRequestId(),
                ElphApiWebSocket.Service.Teleconference.INSTANCE.getName(),
                new Monitor(attributes, subscribe, meetingId)));
        Intrinsics.checkNotNull(json);
        elphApiWebSocket.sendMessage(json);
    }

    public static final void unSubscribeAllMeetings(@NotNull ElphApiWebSocket elphApiWebSocket) {
        Intrinsics.checkNotNullParameter(elphApiWebSocket, "<this>");
        String json = new Gson().toJson(new ElphApiSocketMessage("meetings/unsubscribe",
                elphApiWebSocket.updateRequestId(),
                ElphApiWebSocket.Service.Teleconference.INSTANCE.getName(),
                new ActionAddCall("", "", "")));
        Intrinsics.checkNotNull(json);
        elphApiWebSocket.sendMessage(json);
    }

    /**
     * Uses the plural "meetings/unsubscribe" path, the same one unSubscribeAllMeetings uses. This
     * request differs only in its payload, which carries the conference id in an
     * UnSubscribeMetingId.
     */
    public static final void unSubscribeMeeting(@NotNull ElphApiWebSocket elphApiWebSocket,
                                                @NotNull String conferenceId) {
        Intrinsics.checkNotNullParameter(elphApiWebSocket, "<this>");
        Intrinsics.checkNotNullParameter(conferenceId, "conferenceId");
        String json = new Gson().toJson(new ElphApiSocketMessage("meetings/unsubscribe",
                elphApiWebSocket.updateRequestId(),
                ElphApiWebSocket.Service.Teleconference.INSTANCE.getName(),
                new UnSubscribeMetingId(conferenceId)));
        Intrinsics.checkNotNull(json);
        elphApiWebSocket.sendMessage(json);
    }

    /**
     * Forwards the caller-built ActionUpdateParticipant unchanged under
     * "meeting/updateParticipant".
     */
    public static final void updateParticipant(@NotNull ElphApiWebSocket elphApiWebSocket,
                                               @NotNull ActionUpdateParticipant actionUpdateParticipant) {
        Intrinsics.checkNotNullParameter(elphApiWebSocket, "<this>");
        Intrinsics.checkNotNullParameter(actionUpdateParticipant, "actionUpdateParticipant");
        String json = new Gson().toJson(new ElphApiSocketMessage("meeting/updateParticipant",
                elphApiWebSocket.updateRequestId(),
                ElphApiWebSocket.Service.Teleconference.INSTANCE.getName(),
                actionUpdateParticipant));
        Intrinsics.checkNotNull(json);
        elphApiWebSocket.sendMessage(json);
    }

    /**
     * Unlike the overload that dials a number, this one connects an existing call, identified by
     * callId and remoteTag, to the conference through "meeting/connectCall".
     */
    public static final void addToMeeting(@NotNull ElphApiWebSocket elphApiWebSocket,
                                          @NotNull String idConference, @NotNull String callId, @NotNull String remoteTag) {
        Intrinsics.checkNotNullParameter(elphApiWebSocket, "<this>");
        Intrinsics.checkNotNullParameter(idConference, "idConference");
        Intrinsics.checkNotNullParameter(callId, "callId");
        Intrinsics.checkNotNullParameter(remoteTag, "remoteTag");
        String json = new Gson().toJson(new ElphApiSocketMessage("meeting/connectCall",
                elphApiWebSocket.updateRequestId(),
                ElphApiWebSocket.Service.Teleconference.INSTANCE.getName(),
                new ActionAddCall(idConference, callId, remoteTag)));
        Intrinsics.checkNotNull(json);
        elphApiWebSocket.sendMessage(json);
    }
}
