package org.cyberix.android.app.chats.messages.view_holder.interfaces;

import org.cyberix.android.app.chats.messages.util.ScrollToMessageListener;

/**
 * Holders whose quoted or referenced messages can scroll the list to the message they point at.
 */
public interface IHolderScrollMessage {

    /**
     * Syntax: void setOnScrollToMessageListener
     * Description: Sets the listener so that when clicked, you can scroll to the messages on which other messages refer
     *
     * @param scrollToMessageListener performs actions with the view scroll listeners
     */
    void setOnScrollToMessageListener(ScrollToMessageListener scrollToMessageListener);

}
