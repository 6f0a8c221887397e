/*
 * Declares the view-holder contract for audio messages: the attachment-message contract plus
 * setPlayerListener, which wires the play, pause and slider callbacks. DefaultImpls holds static
 * default bodies for the ten shared user-message hooks. Each one forwards to
 * IHolderUserAttachmentMessage.DefaultImpls, which forwards to IHolderUserMessage.DefaultImpls,
 * whose bodies do nothing beyond null checks. setPlayerListener, onAttach, onDetach, drawMessage
 * and setMarkdownMessageCommands have no default body, so every implementor writes them.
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
import org.cyberix.android.app.chats.voice.player.PlayerListener;

/**
 * Implementors inherit onAttach and onDetach together with the reaction, menu, highlight, scroll
 * and selection hooks of user messages.
 */
public interface IHolderAudioMessage extends IHolderUserAttachmentMessage {

    /**
     * Syntax: void setPlayerListener
     * Description: Sets all player and slider listeners in accordance with the settings
     *
     * @param playerListener create listeners function: play, pause, slider position change
     */
    void setPlayerListener(PlayerListener playerListener);

    /**
     * Syntax: [Base implementation of DefaultImpls]
     * Description: Basic functionality, auxiliary methods for ease of implementation
     */
    final class DefaultImpls {
        /**
         * Does nothing by default: both forwarding steps end in an empty body, so a holder that
         * wants a highlight animation must override it.
         */
        public static void animateHighlight(IHolderAudioMessage iHolderAudioMessage, boolean isSelecting) {
            IHolderUserAttachmentMessage.DefaultImpls.animateHighlight(iHolderAudioMessage, isSelecting);
        }

        public static void initMessageReactions(IHolderAudioMessage iHolderAudioMessage,
                                                List<ReactionEntity> reactionEntityList,
                                                SendReactionListener sendReactionListener,
                                                MessagePayload payload) {
            // A null payload fails here under the name "payload" before the chain starts. The
            // reaction list and the send listener may be null.
            Intrinsics.checkNotNullParameter(payload, "payload");
            IHolderUserAttachmentMessage.DefaultImpls.initMessageReactions(iHolderAudioMessage, reactionEntityList, sendReactionListener, payload);
        }

        public static void setMessageClickListeners(IHolderAudioMessage iHolderAudioMessage,
                                                    MessagePayload messagePayload) {
            // The failure message names "payload" rather than the parameter's own name, and the
            // same check repeats at each level of the chain.
            Intrinsics.checkNotNullParameter(messagePayload, "payload");
            IHolderUserAttachmentMessage.DefaultImpls.setMessageClickListeners(iHolderAudioMessage, messagePayload);
        }

        public static void setMessageMenu(IHolderAudioMessage iHolderAudioMessage,
                                          MessageMenuAttachment messageMenuAttachment) {
            // A null menu attachment is accepted, and the chain ends without using it.
            IHolderUserAttachmentMessage.DefaultImpls.setMessageMenu(iHolderAudioMessage, messageMenuAttachment);
        }

        public static void setOnFinishHighlightLayoutListener(IHolderAudioMessage iHolderAudioMessage,
                                                              FinishHighlightLayoutListener finishHighlightLayoutListener) {
            // Only a non-null highlight-finish listener passes; the same check runs again at each
            // of the two levels below.
            Intrinsics.checkNotNullParameter(finishHighlightLayoutListener, "finishHighlightLayoutListener");
            IHolderUserAttachmentMessage.DefaultImpls.setOnFinishHighlightLayoutListener(iHolderAudioMessage, finishHighlightLayoutListener);
        }

        public static void setOnMessagePopupWindowMenuTemplateListener(IHolderAudioMessage iHolderAudioMessage,
                                                                       MessagePopupWindowMenuTemplateListener messagePopupWindowMenuTemplateListener) {
            // The check reports the name "onMessagePopupWindowMenuTemplateListener", which differs
            // from the parameter name.
            Intrinsics.checkNotNullParameter(messagePopupWindowMenuTemplateListener, "onMessagePopupWindowMenuTemplateListener");
            IHolderUserAttachmentMessage.DefaultImpls.setOnMessagePopupWindowMenuTemplateListener(iHolderAudioMessage, messagePopupWindowMenuTemplateListener);
        }

        public static void setOnMessageReactionViewersListener(IHolderAudioMessage iHolderAudioMessage,
                                                               MessageReactionViewersListener messageReactionViewersListener) {
            // Has no null check at any level, and the final default ignores the listener.
            IHolderUserAttachmentMessage.DefaultImpls.setOnMessageReactionViewersListener(iHolderAudioMessage, messageReactionViewersListener);
        }

        public static void setOnScrollToMessageListener(IHolderAudioMessage iHolderAudioMessage,
                                                        ScrollToMessageListener scrollToMessageListener) {
            // Accepts null, and the scroll listener is dropped at the end of the chain, so
            // scrolling to referenced messages needs an override.
            IHolderUserAttachmentMessage.DefaultImpls.setOnScrollToMessageListener(iHolderAudioMessage, scrollToMessageListener);
        }

        public static void setOnSelectMessageListener(IHolderAudioMessage iHolderAudioMessage,
                                                      SelectMessageListener selectMessageListener) {
            // Accepts null, and the end of the chain ignores the listener, so selection callbacks
            // need an override.
            IHolderUserAttachmentMessage.DefaultImpls.setOnSelectMessageListener(iHolderAudioMessage, selectMessageListener);
        }

        public static void setOnSelectingMode(IHolderAudioMessage iHolderAudioMessage, boolean isSelecting, boolean isMine) {
            // Both flags are ignored by the final default, so selection mode changes nothing
            // unless overridden.
            IHolderUserAttachmentMessage.DefaultImpls.setOnSelectingMode(iHolderAudioMessage, isSelecting, isMine);
        }
    }
}
