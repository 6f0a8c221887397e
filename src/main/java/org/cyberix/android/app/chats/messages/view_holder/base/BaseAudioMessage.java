/*
 * Renders an audio message row and sends play taps to a PlayerListener. drawMessage fills in the
 * send time and the optional caption. onAttach first lets the parent resolve the attachment, then
 * wires the play button: when the device is offline or the message isn't synced, a tap only shows
 * a toast; otherwise the button and payload go to the listener. onDetach restores the play icon,
 * and subclasses supply the button through getBtnPlayVoiceMessage.
 */
package org.cyberix.android.app.chats.messages.view_holder.base;

import android.view.View;
import android.widget.ImageView;

import org.cyberix.android.app.chats.messages.payloads.MessagePayload;
import org.cyberix.android.app.chats.messages.util.markdown.MarkdownMessageConverterKt;
import org.cyberix.android.app.chats.messages.view_holder.interfaces.IHolderAudioMessage;
import org.cyberix.android.app.chats.util.ContextExtensitionsKt;
import org.cyberix.android.app.chats.util.TimeUtil;
import org.cyberix.android.app.chats.util.view.ToastKt;
import org.cyberix.android.app.chats.voice.player.PlayerListener;
import org.cyberix.android.app.ip_phone.R;

abstract public class BaseAudioMessage extends BaseUserAttachmentMessageHolder implements IHolderAudioMessage {

    /**
     * Set from outside through setPlayerListener; while it is null, taps that pass the connection
     * check do nothing.
     */
    private PlayerListener playerListener;

    public BaseAudioMessage(View itemView) {
        super(itemView);

    }

    @Override
    public void drawMessage(MessagePayload payload) {
        super.drawMessage(payload);

        getMessageTime().setText(
                TimeUtil.INSTANCE.setFileSendTime(payload.getMessageEntity().getTimestamp())
        );
        // An empty caption hides the text view with GONE, leaving only the player in the row; any
        // non-empty text is rendered through the markdown converter.
        if (payload.getMessageEntity().getMessage().length() > 0) {
            MarkdownMessageConverterKt.fillTextView(getMessage(), payload, getMarkdownMapCommands());

            getMessage().setVisibility(View.VISIBLE);
        } else {
            getMessage().setVisibility(View.GONE);
        }
    }

    public abstract ImageView getBtnPlayVoiceMessage();

    public void onAttach() {
        // Runs first so the parent fills in the attachment and url before the click handler below
        // can fire.
        super.onAttach();

        getBtnPlayVoiceMessage().setOnClickListener(v -> {
            boolean isInternetDisconnected =
                    !ContextExtensitionsKt.isHaveInternetConnection(itemView.getContext()) || !getPayload().getMessageEntity().getSynced();

            if (isInternetDisconnected) {
                ToastKt.showToast(itemView.getContext(), R.string.error_with_server_connection);
                return;
            }
            // Read once into a local so the null check and the call see the same listener, even if
            // setPlayerListener runs in between.
            final PlayerListener listener = playerListener;
            if (listener != null) {
                listener.onPlayClick(getBtnPlayVoiceMessage(), getPayload());
            }
        });
    }


    public void onDetach() {
        super.onDetach();

        // Restores the play icon after the parent's detach work, whatever icon the button showed
        // before.
        getBtnPlayVoiceMessage().setImageResource(R.drawable.ic_play_button);
    }

    public void setPlayerListener(PlayerListener playerListener) {
        this.playerListener = playerListener;
    }
}
