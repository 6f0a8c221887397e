/*
 * Constant strings naming teleconference commands and related values. The three
 * UPDATE_PARTICIPANT_ constants after UPDATE_PARTICIPANT hold plain words ("release",
 * "microphone", "call") rather than command-style names.
 */
package org.cyberix.android.app.teleconference.model;

public interface CommandNames {
    String MONITOR = "monitor";
    String START_MEETING = "start_meeting";
    String STOP_MEETING = "stop_meeting";
    String MEETING_STATE_EVENT = "meeting_state_event";
    String UPDATE_PARTICIPANT = "update_participant";
    String UPDATE_PARTICIPANT_RELEASE = "release";
    String UPDATE_PARTICIPANT_MICROPHONE = "microphone";
    String UPDATE_PARTICIPANT_CALL = "call";
    String ADD_TO_MEETING = "add_to_meeting";
    String CONNECT_CALL = "connect_call";
    String SUBSCRIBE_SCHEDULED_MEETING_LIST = "subscribe_scheduled_meeting_list";
    String INITIALIZED_ACTIVE_MEETING_LIST = "initialized_active_meeting_list";
}
