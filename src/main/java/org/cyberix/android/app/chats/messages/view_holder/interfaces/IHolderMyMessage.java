package org.cyberix.android.app.chats.messages.view_holder.interfaces;

import org.cyberix.android.app.chats.messages.payloads.MessagePayload;

/**
 * isDelivered is a boxed Boolean, so callers may pass null as well as true or false; read is
 * always set.
 */
public interface IHolderMyMessage {

    /**
     * Syntax: void setReadStatus
     * Description: Sets the message read status
     *
     * @param messagePayload model that describes all the parameters of the current message, the data to be passed into the developed message item
     * @param isSavedMessageRoom true in the saved-messages room
     * @param isMessageRead true - if the message was read, false - if not
     */
    void setReadStatus(MessagePayload messagePayload, boolean isSavedMessageRoom, Boolean isMessageRead);

}
