package org.cyberix.android.app.chats.messages.view_holder.interfaces;

import org.cyberix.android.app.chats.messages.payloads.MessagePayload;

/**
 * Root of the message holder contracts: everything a holder draws comes from one MessagePayload.
 */
public interface IHolderBaseMessage {

    /**
     * Syntax: void drawMessage
     * Description: When adding an item that does not have interactive elements (listeners), it is not required.
     *
     * @param messagePayload model that describes all the parameters of the current message, the data to be passed into the developed message item
     */
    void drawMessage(MessagePayload messagePayload);

}
