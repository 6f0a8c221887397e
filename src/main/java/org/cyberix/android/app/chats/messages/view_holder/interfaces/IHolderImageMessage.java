/*
 * Declares the view-holder contract for image messages: the attachment-message contract plus
 * renderImage, which draws the thumbnail from a message payload. The static methods in
 * DefaultImpls are default bodies for the shared hooks. Each passes its holder and arguments to
 * IHolderUserAttachmentMessage.DefaultImpls and on to IHolderUserMessage.DefaultImpls, where they
 * end with no effect other than null checks on the payload and two listeners. An implementing
 * holder therefore supplies its own renderImage, onAttach, onDetach, drawMessage and
 * setMarkdownMessageCommands, and overrides any default whose behaviour it needs.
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
 * renderImage is the only member this interface adds; the rest comes from the attachment and
 * user-message contracts.
 */
public interface IHolderImageMessage extends IHolderUserAttachmentMessage {

    /**
     * Syntax: void renderImage
     * Description: Draws a thumbnail in the ImageView image message
     *
     * @param messagePayload message model containing the necessary data to draw the element
     */
    void renderImage(MessagePayload messagePayload);

    /**
     * Syntax: [Base implementation of DefaultImpls]
     * Description: Basic functionality, auxiliary methods for ease of implementation
     */
    final class DefaultImpls {
        /**
         * The highlight default reaches an empty body two levels up, so no animation runs unless
         * the holder overrides it.
         */
        public static void animateHighlight(IHolderImageMessage iHolderImageMessage, boolean isSelecting) {
            IHolderUserAttachmentMessage.DefaultImpls.animateHighlight(iHolderImageMessage, isSelecting);
        }

        public static void initMessageReactions(IHolderImageMessage iHolderImageMessage,
                                                List<ReactionEntity> reactionEntityList,
                                                SendReactionListener sendReactionListener,
                                                MessagePayload payload) {
            // Rejects a null payload at once, naming it "payload". A null reaction list or null
            // send listener passes through every level.
            Intrinsics.checkNotNullParameter(payload, "payload");
            IHolderUserAttachmentMessage.DefaultImpls.initMessageReactions(iHolderImageMessage, reactionEntityList, sendReactionListener, payload);
        }

        public static void setMessageClickListeners(IHolderImageMessage iHolderImageMessage,
                                                    MessagePayload messagePayload) {
            // The parameter is reported as "payload" on failure; the same check repeats at each
            // level, so the outermost call fails first.
            Intrinsics.checkNotNullParameter(messagePayload, "payload");
            IHolderUserAttachmentMessage.DefaultImpls.setMessageClickListeners(iHolderImageMessage, messagePayload);
        }

        public static void setMessageMenu(IHolderImageMessage iHolderImageMessage,
                                          MessageMenuAttachment messageMenuAttachment) {
            // No check at any level: a null menu attachment is accepted and never used by the
            // defaults.
            IHolderUserAttachmentMessage.DefaultImpls.setMessageMenu(iHolderImageMessage, messageMenuAttachment);
        }

        public static void setOnFinishHighlightLayoutListener(IHolderImageMessage iHolderImageMessage,
                                                              FinishHighlightLayoutListener finishHighlightLayoutListener) {
            // A null highlight-finish listener fails here, before the forward, under its own name.
            Intrinsics.checkNotNullParameter(finishHighlightLayoutListener, "finishHighlightLayoutListener");
            IHolderUserAttachmentMessage.DefaultImpls.setOnFinishHighlightLayoutListener(iHolderImageMessage, finishHighlightLayoutListener);
        }

        public static void setOnMessagePopupWindowMenuTemplateListener(IHolderImageMessage iHolderImageMessage,
                                                                       MessagePopupWindowMenuTemplateListener messagePopupWindowMenuTemplateListener) {
            // The failure message uses the name "onMessagePopupWindowMenuTemplateListener" rather
            // than the parameter's name.
            Intrinsics.checkNotNullParameter(messagePopupWindowMenuTemplateListener, "onMessagePopupWindowMenuTemplateListener");
            IHolderUserAttachmentMessage.DefaultImpls.setOnMessagePopupWindowMenuTemplateListener(iHolderImageMessage, messagePopupWindowMenuTemplateListener);
        }

        public static void setOnMessageReactionViewersListener(IHolderImageMessage iHolderImageMessage,
                                                               MessageReactionViewersListener messageReactionViewersListener) {
            // Accepts null, and the final default ignores the reaction-viewers listener.
            IHolderUserAttachmentMessage.DefaultImpls.setOnMessageReactionViewersListener(iHolderImageMessage, messageReactionViewersListener);
        }

        public static void setOnScrollToMessageListener(IHolderImageMessage iHolderImageMessage,
                                                        ScrollToMessageListener scrollToMessageListener) {
            // The scroll listener may be null, and the chain ends in an empty body that never
            // stores it.
            IHolderUserAttachmentMessage.DefaultImpls.setOnScrollToMessageListener(iHolderImageMessage, scrollToMessageListener);
        }

        public static void setOnSelectMessageListener(IHolderImageMessage iHolderImageMessage,
                                                      SelectMessageListener selectMessageListener) {
            // The select listener may be null, and the chain ends without keeping it, so selection
            // callbacks require an override.
            IHolderUserAttachmentMessage.DefaultImpls.setOnSelectMessageListener(iHolderImageMessage, selectMessageListener);
        }

        public static void setOnSelectingMode(IHolderImageMessage iHolderImageMessage, boolean isSelecting, boolean isMine) {
            // Both flags are dropped at the end of the chain, so selecting mode changes nothing
            // unless overridden.
            IHolderUserAttachmentMessage.DefaultImpls.setOnSelectingMode(iHolderImageMessage, isSelecting, isMine);
        }
    }
}
