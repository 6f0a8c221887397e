/*
 * Callback that returns the popup menu template to use for a given message payload, so the menu
 * can differ from one message to another.
 */
package org.cyberix.android.app.chats.messages.util;

import org.cyberix.android.app.chats.messages.payloads.MessagePayload;
import org.cyberix.android.app.chats.util.MessagePopupWindowMenuTemplate;

public interface MessagePopupWindowMenuTemplateListener {
    MessagePopupWindowMenuTemplate getMessagePopupWindowMenuTemplate(MessagePayload messagePayload);
}
