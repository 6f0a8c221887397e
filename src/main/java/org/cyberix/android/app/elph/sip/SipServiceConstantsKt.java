package org.cyberix.android.app.elph.sip;

import java.util.Set;

import kotlin.collections.SetsKt;

import org.cyberix.android.app.elph.utils.VideoSize;

/**
 * Contains constants used in SipService and related classes
 */
public final class SipServiceConstantsKt {

    /**
     * Default rendering device
     */
    public static final int DEFAULT_RENDER_DEVICE = 0;
    /**
     * Front capture device for camera
     */
    public static final int FRONT_CAMERA_CAPTURE_DEVICE = 1;
    /**
     * Back capture device for camera
     */
    public static final int BACK_CAMERA_CAPTURE_DEVICE = 2;

    /**
     * Notification IDs 2 to 6, including REGISTER_STATUS_NOTIFICATION_ID below, must stay
     * distinct. Posting a notification with an ID already in use replaces the one shown.
     */
    public static final int INCOMING_CALL_NOTIFICATION_ID = 3;
    public static final int MISSED_CALL_NOTIFICATION_ID = 4;
    public static final int CALL_IN_PROGRESS_NOTIFICATION_ID = 5;
    public static final int CONFERENCE_CALL_NOTIFICATION_ID = 6;

    /**
     * Default delay for delayed jobs
     */
    public static final int DELAYED_JOB_DEFAULT_DELAY = 5000;
    /**
     * This shares the notification ID space with 3 to 6 above, so keep it distinct from them.
     */
    public static final int REGISTER_STATUS_NOTIFICATION_ID = 2;
    /**
     * Maximum calls count that allows in app
     */
    public static final int MAXIMUM_CALLS = 4;

    /**
     * Top-level keys
     */
    public static final String PARAM_ACCOUNT_ID = "accountID";
    /**
     * Writer and reader must agree on the string values, not on the constant names. Renaming a
     * constant is harmless, but changing a value breaks any side still using the old key.
     */
    public static final String PARAM_ACCOUNT_DATA = "accountData";
    public static final String PARAM_CALL_ID = "callId";
    public static final String PARAM_CALL_LOG_ID = "callLogID";
    public static final String PARAM_CALL_STATUS = "callStatus";
    public static final String PARAM_CONTACT_ID = "contactID";
    public static final String PARAM_MESSAGE = "message";
    public static final String PARAM_STACK_STARTED = "stackStarted";
    public static final String PARAM_SUCCESS = "success";
    public static final String PARAM_REGISTRATION_CODE = "registrationCode";
    /**
     * The key text "isRegistered" differs from the constant name, so search for the value as well
     * when tracing its use.
     */
    public static final String PARAM_REG_STATUS = "isRegistered";
    public static final String PARAM_REG_EXP_TIMEOUT = "regExpTimeout";
    public static final String PARAM_REG_CONTACT_PARAMS = "regContactParams";
    public static final String PARAM_REMOTE_URI = "remoteUri";
    public static final String PARAM_DISPLAY_NAME = "displayName";
    public static final String PARAM_LOCAL_MUTE = "localMute";
    public static final String PARAM_LOCAL_HOLD = "localHold";
    public static final String PARAM_LOCAL_VIDEO_MUTE = "localVideoMute";
    public static final String PARAM_IS_BINDING = "isBinding";
    public static final String PARAM_CALL_STATE = "callState";
    /**
     * This is distinct from PARAM_CODEC_PRIORITIES ("codecPriorities") below, and the two keys are
     * not interchangeable.
     */
    public static final String PARAM_CODEC_PRIORITIES_LIST = "codecPrioritiesList";
    /**
     * Status code for unsupported events
     */
    public static final int UNSUPPORTED_STATUS_CODE = -1;

    /**
     * Plc param
     */
    public static final String PARAM_PLC = "plc";
    /**
     * Vad param
     */
    public static final String PARAM_VAD = "vad";
    /**
     * Cng param
     */
    public static final String PARAM_CNG = "cng";
    /**
     * Codec priorities list param
     */
    public static final String PARAM_CODEC_PRIORITIES = "codecPriorities";
    /**
     * Hold param
     */
    public static final String PARAM_HOLD = "hold";
    /**
     * Number param
     */
    public static final String PARAM_NUMBER = "number";
    /**
     * Guest name param
     */
    public static final String PARAM_GUEST_NAME = "guestName";
    /**
     * Department param
     */
    public static final String PARAM_DEPARTMENT = "department";
    /**
     * To enable/disable mute for call
     */
    public static final String PARAM_MUTE = "mute";
    /**
     * To enable/disable DND option for service
     */
    public static final String PARAM_DND = "dnd";
    /**
     * To enable/disable blind transfer
     */
    public static final String PARAM_BLIND = "blind";
    /**
     * For indicate that call contact using for transfer
     */
    public static final String PARAM_IS_TRANSFER_CONTACT = "transferContact";
    /**
     * For indicate that call contact using for conference
     */
    public static final String PARAM_IS_CONFERENCE_CONTACT = "conferenceContact";
    /**
     * Key for setup video mute
     */
    public static final String PARAM_VIDEO_MUTE = "videoMute";
    /**
     * Video call params
     */
    public static final String PARAM_IS_VIDEO = "isVideo";
    public static final String PARAM_IS_VIDEO_CONF = "isVideoConference";
    public static final String PARAM_INCOMING_VIDEO_WIDTH = "incomingVideoWidth";
    public static final String PARAM_INCOMING_VIDEO_HEIGHT = "incomingVideoHeight";
    public static final String PARAM_ORIENTATION = "orientation";
    public static final String PARAM_SURFACE = "surface";
    /**
     * Connect timestamp ID in call info object
     */
    public static final String PARAM_CONNECT_TIMESTAMP = "connectTimestamp";
    /**
     * DTMF for pass in calls account
     */
    public static final String PARAM_DTMF = "dtmf";
    /**
     * Caller URI param for BLF setup
     */
    public static final String PARAM_BLF_CALLER_URI = "blfCallerUri";
    /**
     * Presence extra strings
     */
    public static final String PARAM_PRESENCE_BUSY = "busy";
    public static final String PARAM_PRESENCE_FREE = "free";
    /**
     * BLF extra strings
     */
    public static final String PARAM_BLF_CALL_ID = "blfCallId";
    /**
     * All BLF key values carry the "blf" prefix, which keeps them apart from call keys above such
     * as "callId" and "remoteUri".
     */
    public static final String PARAM_BLF_REMOTE_TAG = "blfRemoteTag";
    public static final String PARAM_BLF_LOCAL_TAG = "blfLocalTag";
    public static final String PARAM_BLF_REMOTE_IDENTITY = "blfRemoteIdentity";
    public static final String PARAM_BLF_DIALOG_ID = "blfDialogID";
    public static final String PARAM_BLF_DIALOG_STATE = "blfDialogState";
    /**
     * Direct call params in intent
     */
    public static final String PARAM_DIRECT_CALL_URI = "sipUri";
    public static final String PARAM_DIRECT_CALL_SIP_SERVER = "sipServer";
    /**
     * Add call to conference params
     */
    public static final String PARAM_CALL_INFO_TO_ADD_TO_CONF = "call_info_to_add_to_conf";
    /**
     * Prefs names
     */
    public static final String PREFS_NAME = "SipServiceprefs";
    /**
     * Key for service settings from preferences
     */
    public static final String PREFS_KEY_SERVICE_SETTINGS = "service_settings";
    /**
     * DND key to preference
     */
    public static final String PREFS_KEY_DND = "dnd_pref";
    /**
     * Redirection key to preference
     */
    public static final String PREFS_KEY_REDIRECTION = "redirection_pref";
    /**
     * Redirection number key to preference
     */
    public static final String PREFS_KEY_REDIRECTION_NUMBER = "redirection_number_pref";
    /**
     * H264 video codec constants
     */
    public static final String H264_CODEC_ID = "H264";

    /**
     * The defaults are 800x600 in landscape. The first VIDEO_SIZES entry is the same size in
     * portrait, 600x800.
     */
    public static final int H264_DEF_WIDTH = 800;

    public static final int H264_DEF_HEIGHT = 600;
    /**
     * H264 video codec extra data
     */
    public static final String PROFILE_LEVEL_ID_HEADER = "profile-level-id";
    /**
     * Each entry gives width first and height second, and all are portrait (width below height).
     * The list is not ordered by area: 1280x1920 (2,457,600 pixels) comes before 1024x2048
     * (2,097,152 pixels), so the largest size is not the last index.
     */
    public static final VideoSize[] VIDEO_SIZES = {
            new VideoSize(600, 800),     // portrait: SVGA
            new VideoSize(720, 1280),    // portrait: 720p
            new VideoSize(1080, 1920),    // portrait: 1080p
            new VideoSize(1280, 1920),   // portrait
            new VideoSize(1024, 2048)   // portrait
    };
    /**
     * Special profile level id for this codec
     */
    public static final String PROFILE_LEVEL_ID_JANUS_BRIDGE = "42e028";
    /**
     * Only the last byte differs from PROFILE_LEVEL_ID_JANUS_BRIDGE. Here 0x1e = 30 gives level
     * 3.0, while there 0x28 = 40 gives level 4.0.
     */
    public static final String PROFILE_LEVEL_ID_LOCAL = "42e01e";    // Baseline, level 3.0
    /**
     * Registaration expiration timeout constant
     */
    public static final int REG_EXPIRATION_TIMEOUT = 3600;// 1 hour
    /**
     * List of stopping register codes
     */
    public static final Set<Integer> LIST_INCORRECT_REGISTER_CODES = SetsKt.setOf(new Integer[]{
            100,
            400,
            401,
            402,
            403,
            404,
            405,
            501,
            603
    });
}
