package org.cyberix.android.app.chats.messages.view_holder.audio;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.cyberix.android.app.chats.messages.payloads.MessagePayload;
import org.cyberix.android.app.ip_phone.R;

/**
 * Audio message from another user, with the sender name shown.
 */
public final class HolderReceivedAudioMessage extends HolderAudioMessage {
    private final TextView senderVoiceMessage;

    public HolderReceivedAudioMessage(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.tvSenderAudioMessage);
        this.senderVoiceMessage = (TextView) findViewById;
    }

    @Override
    public void drawMessage(MessagePayload payload) {
        // The base binding runs first here, unlike the sent variant, so the sender name is applied
        // after the shared audio binding.
        super.drawMessage(payload);
        // 0 is View.VISIBLE. It is forced on every bind, whatever state the view was left in.
        this.senderVoiceMessage.setVisibility(0);
        this.senderVoiceMessage.setText(payload.getMessageEntity().getSenderName());
    }

    /**
     * Getters look the view up by id on each call. The ids are specific to the received layout,
     * apart from rvReactions and the selection checkbox, which share ids with the sent holder.
     */
    @Override
    public TextView getMessage() {
        View findViewById = this.itemView.findViewById(R.id.tvReceivedAudioMessageText);
        return (TextView) findViewById;
    }

    @Override
    public TextView getMessageTime() {
        View findViewById = this.itemView.findViewById(R.id.tvReceivedAudioMessageTime);
        return (TextView) findViewById;
    }

    @Override
    public ConstraintLayout getMessageConstraintLayout() {
        View findViewById = this.itemView.findViewById(R.id.receivedAudioMessageConstraintLayout);
        return (ConstraintLayout) findViewById;
    }

    @Override
    public RecyclerView getRvReactions() {
        View findViewById = this.itemView.findViewById(R.id.rvReactions);
        return (RecyclerView) findViewById;
    }

    @Override
    public ConstraintLayout getContainerMessage() {
        View findViewById = this.itemView.findViewById(R.id.containerReceivedAudioMessage);
        return (ConstraintLayout) findViewById;
    }

    @Override
    public TextView getAudioMessageTitle() {
        View findViewById = this.itemView.findViewById(R.id.receivedAudioTitle);
        return (TextView) findViewById;
    }

    @Override
    public ImageView getBtnPlayVoiceMessage() {
        View findViewById = this.itemView.findViewById(R.id.btnReceivedAudioMessage);
        return (ImageView) findViewById;
    }

    @Override
    public ImageView getIcSelect() {
        View findViewById = this.itemView.findViewById(R.id.checkbox_selected_message);
        return (ImageView) findViewById;
    }

    @Override
    public TextView getForwardMessageView() {
        View findViewById = this.itemView.findViewById(R.id.tvReceivedAudioForwardMessage);
        return (TextView) findViewById;
    }

    public static final int $stable = 8;
}
