/*
 * Int codes for the message popup-menu actions. The values 0 through 10 are each used exactly
 * once, so each code maps to a single action. The private constructor leaves INSTANCE as the only
 * object.
 */
package org.cyberix.android.app.chats.messages.popup_menu.payloads;

public final class MessagePopupMenuPayload {
    public static final int $stable = 0;
    public static final int BACK_TO_MENU = 8;
    public static final int CANCEL_DOWNLOAD = 10;
    public static final int COPY_MESSAGE = 3;
    public static final int DELETE_MESSAGE = 5;
    public static final int DOWNLOAD_MESSAGE = 6;
    public static final int EDIT_MESSAGE = 4;
    public static final int FORWARD_MESSAGE = 2;
    public static final MessagePopupMenuPayload INSTANCE = new MessagePopupMenuPayload();
    public static final int REPLY_MESSAGE = 1;
    public static final int SAVE_IN_DOWNLOAD_MESSAGE = 7;
    public static final int SHARE_MESSAGE = 9;
    public static final int VIEWERS_MESSAGE = 0;

    private MessagePopupMenuPayload() {
    }
}
