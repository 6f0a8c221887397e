/*
 * Gathers integer codes as static constants with values 4 to 21, 70 to 73 and 156, no value
 * repeated.
 */
package org.cyberix.android.app.elph;

public enum ActivityCode {
    /**
     * The lone semicolon declares zero enum constants, so the type has no instances and only
     * carries the static ints.
     */
    ;
    public static final int CONTACTS_ACTIVITY_CODE = 7;
    public static final int ACCOUNT_SETTINGS_ACTIVITY_CODE = 4;
    public static final int SERVICE_SETTINGS_ACTIVITY_CODE = 5;
    public static final int AUDIO_CODECS_ACTIVITY_CODE = 6;
    public static final int CALL_ACTIVITY_CODE = 8;
    public static final int HOLDED_CALLS_ACTIVITY_CODE = 9;
    public static final int CONTACT_DETAILS_ACTIVITY_CODE = 10;
    public static final int SETTINGS_WIZARD_ACTIVITY_CODE = 11;
    public static final int KEY_CLOAK_WEB_VIEW_CODE = 12;
    public static final int SCANNER_ACTIVITY_CODE = 13;
    public static final int CONFIG_SELECTION_ACTIVITY_CODE = 14;
    public static final int PROVISIONING_DONE_ACTIVITY_CODE = 15;
    public static final int PROVISIONING_WITHOUT_QR_ACTIVITY_CODE = 16;
    public static final int REDIRECTION_SETTINGS_ACTIVITY_CODE = 17;
    public static final int CONFERENCE_ACTIVITY_CODE = 18;
    public static final int CONFIGURATION_SETTINGS_ACTIVITY_CODE = 19;
    public static final int CERTIFICATE_SETTINGS_ACTIVITY_CODE = 20;
    public static final int KEY_CLOAK_WEB_VIEW_CODE_RE_AUTH = 21;

    /**
     * A new code must differ from every value here, since two codes sharing a value could not be
     * told apart by comparison.
     */
    public static final int REDIRECT_URI_RECEIVER_ACTIVITY_CODE = 156;

    public static final int DOWNLOAD_FILE_PERMISSION_CODE = 70;

    public static final int ATTACH_FILE_PERMISSION_CODE = 71;

    public static final int SEND_LOG_FILE_PERMISSION_CODE = 72;

    public static final int SAVE_FILE_TO_DIR = 73;

}
