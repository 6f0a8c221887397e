package org.cyberix.android.app.chats.messages.view_holder.interfaces;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.cyberix.android.app.chats.db.model.ReactionEntity;
import org.cyberix.android.app.chats.messages.payloads.MessagePayload;
import org.cyberix.android.app.chats.messages.popup_menu.adapter.attachment.MessageMenuAttachment;
import org.cyberix.android.app.chats.messages.popup_menu.listeners.MessageReactionViewersListener;
import org.cyberix.android.app.chats.messages.util.FinishHighlightLayoutListener;
import org.cyberix.android.app.chats.messages.util.MessagePopupWindowMenuTemplateListener;
import org.cyberix.android.app.chats.messages.util.ScrollToMessageListener;
import org.cyberix.android.app.chats.messages.util.SendReactionListener;
import org.cyberix.android.app.chats.messages.util.markdown.commands.MarkdownCommand;
import org.cyberix.android.app.chats.util.listeners.SelectMessageListener;

/**
 * Contract for messages written by users: highlight, reactions, clicks, menus, scroll, selection
 * and markdown. Every default below is empty, so an implementer that relies on DefaultImpls gets
 * no behavior beyond null checks. setMarkdownMessageCommands has no default and must always be
 * implemented.
 */
public interface IHolderUserMessage extends IHolderBaseMessage {

    /**
     * Syntax: void animateHighlight
     * Description: Message selection event, if needed
     */
    void animateHighlight(boolean isSelecting);

    /**
     * Syntax: void initMessageReactions
     * Description: Transfers all the necessary information for displaying reactions on the message
     *
     * @param reactions        list of message reactions
     * @param sendReactionListener contains the logic for adding/removing a reaction to a message
     * @param payload          message model containing the necessary data to draw the element
     */
    void initMessageReactions(List<ReactionEntity> reactions, SendReactionListener sendReactionListener, MessagePayload payload);

    /**
     * Syntax: void setMessageClickListeners
     * Description: Installs listeners for clicks on the message item
     *
     * @param payload message model containing the necessary data to draw the element, the data is passed to the listeners
     */
    void setMessageClickListeners(MessagePayload payload);

    /**
     * Syntax: void setMessageMenu
     * Description: Sets the logic of the popup menu of the desired type
     *
     * @param attachment contains methods for changing the state of the popup menu
     */
    void setMessageMenu(MessageMenuAttachment attachment);

    /**
     * Syntax: void setOnFinishHighlightLayoutListener
     * Description: Sets a listener that must be triggered when you click on the message when illumination ends
     *
     * @param finishHighlightLayoutListener performs actions on the view selection listener
     */
    void setOnFinishHighlightLayoutListener(FinishHighlightLayoutListener finishHighlightLayoutListener);

    /**
     * Syntax: void setOnMessagePopupWindowMenuTemplateListener
     * Description: Sets a listener to modify or use the template from the outside
     *
     * @param messagePopupWindowMenuTemplateListener Interface for interacting with the message popup class
     */
    void setOnMessagePopupWindowMenuTemplateListener(MessagePopupWindowMenuTemplateListener messagePopupWindowMenuTemplateListener);

    /**
     * Syntax: void setOnMessageReactionViewersListener
     * Description: Sets the listeners for the reaction viewers widget
     *
     * @param messageReactionViewersListener listeners for the reaction viewers widget
     */
    void setOnMessageReactionViewersListener(MessageReactionViewersListener messageReactionViewersListener);

    /**
     * Syntax: void setOnScrollToMessageListener
     * Description: Sets the listener so that you can scroll to the messages to which other messages refer when clicked
     *
     * @param scrollToMessageListener performs actions with the view scroll listeners
     */
    void setOnScrollToMessageListener(ScrollToMessageListener scrollToMessageListener);

    /**
     * Syntax: void setOnSelectMessageListener
     * Description: Sets the listener when the message is selected.
     *
     * @param selectMessageListener activates the select mode of the item and fills the list of messages for manipulation
     */
    void setOnSelectMessageListener(SelectMessageListener selectMessageListener);

    /**
     * Syntax: void setOnSelectingMode
     * Description: Enables material selection
     *
     * @param isSelecting true/false - selection on/off
     * @param isMine      whether the item belongs to the client user (used for stacks of messages from other authors)
     */
    void setOnSelectingMode(boolean isSelecting, boolean isMine);

    /**
     * Syntax: void setMarkdownMessageCommands
     * Description: Sets markdown commands
     *
     * @param commandHashMap commands are set
     */
    void setMarkdownMessageCommands(HashMap<String, MarkdownCommand> commandHashMap);

    /**
     * Syntax: [Base implementation of DefaultImpls]
     * Description: Basic functionality, auxiliary methods for ease of implementation
     */
    final class DefaultImpls {
        /**
         * Empty, so highlighting happens only where an implementer overrides it.
         */
        public static void animateHighlight(IHolderUserMessage iHolderUserMessage, boolean isSelecting) {
        }

        /**
         * Only the payload is checked. A null reaction list or listener is accepted, and nothing
         * is shown.
         */
        public static void initMessageReactions(IHolderUserMessage iHolderUserMessage,
                                                List<ReactionEntity> reactionEntityList,
                                                SendReactionListener sendReactionListener,
                                                MessagePayload payload) {
            Intrinsics.checkNotNullParameter(payload, "payload");
        }

        /**
         * Checked under the name "payload", even though the parameter here is messagePayload. The
         * body is otherwise empty, so no click listeners are installed.
         */
        public static void setMessageClickListeners(IHolderUserMessage iHolderUserMessage,
                                                    MessagePayload messagePayload) {
            Intrinsics.checkNotNullParameter(messagePayload, "payload");
        }

        /**
         * Empty; null is accepted, and the menu is left as it was.
         */
        public static void setMessageMenu(IHolderUserMessage iHolderUserMessage,
                                          MessageMenuAttachment messageMenuAttachment) {
        }

        /**
         * The listener must not be null, although the default never calls it.
         */
        public static void setOnFinishHighlightLayoutListener(IHolderUserMessage iHolderUserMessage,
                                                              FinishHighlightLayoutListener finishHighlightLayoutListener) {
            Intrinsics.checkNotNullParameter(finishHighlightLayoutListener, "finishHighlightLayoutListener");
        }

        /**
         * The listener must not be null under the checked name
         * "onMessagePopupWindowMenuTemplateListener"; it is otherwise unused.
         */
        public static void setOnMessagePopupWindowMenuTemplateListener(IHolderUserMessage iHolderUserMessage,
                                                                       MessagePopupWindowMenuTemplateListener messagePopupWindowMenuTemplateListener) {
            Intrinsics.checkNotNullParameter(messagePopupWindowMenuTemplateListener, "onMessagePopupWindowMenuTemplateListener");
        }

        /**
         * Empty; null is accepted.
         */
        public static void setOnMessageReactionViewersListener(IHolderUserMessage iHolderUserMessage,
                                                               MessageReactionViewersListener messageReactionViewersListener) {
        }

        /**
         * Empty; null is accepted, so referenced messages are not scrollable unless overridden.
         */
        public static void setOnScrollToMessageListener(IHolderUserMessage iHolderUserMessage,
                                                        ScrollToMessageListener scrollToMessageListener) {
        }

        /**
         * Empty; null is accepted, so selection does nothing unless overridden.
         */
        public static void setOnSelectMessageListener(IHolderUserMessage iHolderUserMessage,
                                                      SelectMessageListener selectMessageListener) {
        }

        /**
         * Empty; both flags are ignored.
         */
        public static void setOnSelectingMode(IHolderUserMessage iHolderUserMessage, boolean isSelecting, boolean isMine) {
        }
    }
}
