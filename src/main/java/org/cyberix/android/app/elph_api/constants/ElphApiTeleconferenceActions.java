/*
 * Action names for meeting operations. Subscribe and unsubscribe exist under both the plural
 * "meetings/" prefix and the singular "meeting/" prefix, alongside start, stop, connectCall,
 * addParticipants and updateParticipant. MEETING_START repeats the value found in
 * ElphApiGenericActions.
 */
package org.cyberix.android.app.elph_api.constants;

public final class ElphApiTeleconferenceActions {
    public static final int $stable = 0;

    public static final ElphApiTeleconferenceActions INSTANCE = new ElphApiTeleconferenceActions();

    public static final String MEETINGS_SUBSCRIBE = "meetings/subscribe";

    public static final String MEETINGS_UNSUBSCRIBE = "meetings/unsubscribe";

    public static final String MEETING_ADD_PARTICIPANTS = "meeting/addParticipants";

    public static final String MEETING_CONNECT_CALL = "meeting/connectCall";

    public static final String MEETING_START = "meeting/start";

    public static final String MEETING_STOP = "meeting/stop";

    public static final String MEETING_SUBSCRIBE = "meeting/subscribe";

    public static final String MEETING_UNSUBSCRIBE = "meeting/unsubscribe";

    public static final String MEETING_UPDATE_PARTICIPANT = "meeting/updateParticipant";

    private ElphApiTeleconferenceActions() {
    }
}
