/*
 * Extends the user-message holder contract with onAttach and onDetach for attachment messages.
 * DefaultImpls supplies one static default per shared hook, each forwarding its holder and
 * arguments unchanged to the matching method of IHolderUserMessage.DefaultImpls. Those bodies are
 * empty apart from null checks, so the defaults change no state. The audio and image message
 * defaults forward into this class, making it the middle link of a three-level chain.
 */
package org.cyberix.android.app.chats.messages.view_holder.interfaces;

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
import org.cyberix.android.app.chats.util.listeners.SelectMessageListener;

/**
 * Adds onAttach and onDetach with no default bodies. drawMessage and setMarkdownMessageCommands
 * also lack defaults, so each implementor writes all four.
 */
public interface IHolderUserAttachmentMessage extends IHolderUserMessage {

    /**
     * Syntax: void onAttach
     * Description: Method that is called when the file is downloaded
     */
    void onAttach();

    /**
     * Syntax: void onDetach
     * Description: Method that is called when the file is unloaded
     */
    void onDetach();

    /**
     * Syntax: [Base implementation of DefaultImpls]
     * Description: Basic functionality, auxiliary methods for ease of implementation
     */
    final class DefaultImpls {
        /**
         * Forwards to an empty body, so the default shows no highlight for either value of
         * isSelecting.
         */
        public static void animateHighlight(IHolderUserAttachmentMessage iHolderUserAttachmentMessage, boolean isSelecting) {
            IHolderUserMessage.DefaultImpls.animateHighlight(iHolderUserAttachmentMessage, isSelecting);
        }

        public static void initMessageReactions(IHolderUserAttachmentMessage iHolderUserAttachmentMessage,
                                                List<ReactionEntity> reactionEntityList,
                                                SendReactionListener sendReactionListener,
                                                MessagePayload payload) {
            // A null payload fails here under the name "payload". The reaction list and send
            // listener are not checked at this or the next level.
            Intrinsics.checkNotNullParameter(payload, "payload");
            IHolderUserMessage.DefaultImpls.initMessageReactions(iHolderUserAttachmentMessage, reactionEntityList, sendReactionListener, payload);
        }

        public static void setMessageClickListeners(IHolderUserAttachmentMessage iHolderUserAttachmentMessage,
                                                    MessagePayload messagePayload) {
            // Checked under the name "payload" before forwarding; the level above repeats the same
            // check.
            Intrinsics.checkNotNullParameter(messagePayload, "payload");
            IHolderUserMessage.DefaultImpls.setMessageClickListeners(iHolderUserAttachmentMessage, messagePayload);
        }

        public static void setMessageMenu(IHolderUserAttachmentMessage iHolderUserAttachmentMessage,
                                          MessageMenuAttachment messageMenuAttachment) {
            // A null menu attachment is accepted, and the final default does nothing with it.
            IHolderUserMessage.DefaultImpls.setMessageMenu(iHolderUserAttachmentMessage, messageMenuAttachment);
        }

        public static void setOnFinishHighlightLayoutListener(IHolderUserAttachmentMessage iHolderUserAttachmentMessage,
                                                              FinishHighlightLayoutListener finishHighlightLayoutListener) {
            // The highlight-finish listener must be non-null; the check runs here and again in the
            // final default.
            Intrinsics.checkNotNullParameter(finishHighlightLayoutListener, "finishHighlightLayoutListener");
            IHolderUserMessage.DefaultImpls.setOnFinishHighlightLayoutListener(iHolderUserAttachmentMessage, finishHighlightLayoutListener);
        }

        public static void setOnMessagePopupWindowMenuTemplateListener(IHolderUserAttachmentMessage iHolderUserAttachmentMessage,
                                                                       MessagePopupWindowMenuTemplateListener messagePopupWindowMenuTemplateListener) {
            // The name in the failure message is "onMessagePopupWindowMenuTemplateListener", not
            // the parameter's own name.
            Intrinsics.checkNotNullParameter(messagePopupWindowMenuTemplateListener, "onMessagePopupWindowMenuTemplateListener");
            IHolderUserMessage.DefaultImpls.setOnMessagePopupWindowMenuTemplateListener(iHolderUserAttachmentMessage, messagePopupWindowMenuTemplateListener);
        }

        public static void setOnMessageReactionViewersListener(IHolderUserAttachmentMessage iHolderUserAttachmentMessage,
                                                               MessageReactionViewersListener messageReactionViewersListener) {
            // Null is accepted, and the reaction-viewers listener is ignored by the final default.
            IHolderUserMessage.DefaultImpls.setOnMessageReactionViewersListener(iHolderUserAttachmentMessage, messageReactionViewersListener);
        }

        public static void setOnScrollToMessageListener(IHolderUserAttachmentMessage iHolderUserAttachmentMessage,
                                                        ScrollToMessageListener scrollToMessageListener) {
            // Null is accepted, and the final default does not keep the scroll listener.
            IHolderUserMessage.DefaultImpls.setOnScrollToMessageListener(iHolderUserAttachmentMessage, scrollToMessageListener);
        }

        public static void setOnSelectMessageListener(IHolderUserAttachmentMessage iHolderUserAttachmentMessage,
                                                      SelectMessageListener selectMessageListener) {
            // Null is accepted, and the select listener is ignored by the final default.
            IHolderUserMessage.DefaultImpls.setOnSelectMessageListener(iHolderUserAttachmentMessage, selectMessageListener);
        }

        public static void setOnSelectingMode(IHolderUserAttachmentMessage iHolderUserAttachmentMessage, boolean isSelecting, boolean isMine) {
            // Both isSelecting and isMine are ignored by the final default, so selection
            // appearance needs an override.
            IHolderUserMessage.DefaultImpls.setOnSelectingMode(iHolderUserAttachmentMessage, isSelecting, isMine);
        }
    }
}
