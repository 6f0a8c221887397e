/*
 * Binds an incoming voice message row. It gives the shared voice logic the views from the received
 * layout, and after that drawing it shows the sender's name. Only the sender label is looked up
 * once and kept. Every other view is looked up by id on each getter call.
 */
package org.cyberix.android.app.chats.messages.view_holder.voice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.cyberix.android.app.chats.messages.payloads.MessagePayload;
import org.cyberix.android.app.chats.ui.views.AudioWaveformView;
import org.cyberix.android.app.ip_phone.R;

public final class HolderReceivedVoiceMessage extends HolderVoiceMessage {
    private final TextView senderVoiceMessage;
    public static final int $stable = 8;
    
    public HolderReceivedVoiceMessage(View itemView) {
        super(itemView);
        // The sender label is found by the id tvSenderVideoMessage. The voice layout must contain
        // a TextView with that id, or drawMessage fails when it calls setVisibility on the null
        // result.
        senderVoiceMessage = (TextView) itemView.findViewById(R.id.tvSenderVideoMessage);
    }
    
    @Override
    public void drawMessage(MessagePayload payload) {
        // The shared waveform and duration drawing runs first. Then the sender label is shown and
        // set from the entity's sender name on every bind.
        super.drawMessage(payload);
        senderVoiceMessage.setVisibility(View.VISIBLE);
        senderVoiceMessage.setText(payload.getMessageEntity().getSenderName());
    }
    
    @Override
    public ImageView getBtnPlayVoiceMessage() {
        // Play button that the base audio logic uses. It is looked up fresh on each call.
        return (ImageView) itemView.findViewById(R.id.btnReceivedVoiceMessage);
    }
    
    @Override
    public ConstraintLayout getContainerMessage() {
        return (ConstraintLayout) itemView.findViewById(R.id.containerReceivedVoiceMessage);
    }
    
    @Override
    public ImageView getIcSelect() {
        return (ImageView) itemView.findViewById(R.id.checkbox_selected_message);
    }
    
    @Override
    public TextView getMessage() {
        return (TextView) itemView.findViewById(R.id.tvReceivedVoiceMessageText);
    }
    
    @Override
    public TextView getMessageTime() {
        return (TextView) itemView.findViewById(R.id.tvReceivedVoiceMessageTime);
    }
    
    @Override
    public ConstraintLayout getMessageConstraintLayout() {
        return (ConstraintLayout) itemView.findViewById(R.id.receivedVoiceMessageConstraintLayout);
    }
    
    @Override
    public RecyclerView getRvReactions() {
        return (RecyclerView) itemView.findViewById(R.id.rvReactions);
    }
    
    @Override
    public TextView getVoiceMessageDuration() {
        // Label where HolderVoiceMessage writes the formatted recording length.
        return (TextView) itemView.findViewById(R.id.tvReceivedVoiceMessageDuration);
    }
    
    @Override
    public AudioWaveformView getVoiceMessageWave() {
        // Waveform view that gets the amplitude list and a width derived from the bubble width.
        return (AudioWaveformView) itemView.findViewById(R.id.receivedVoiceMessageWave);
    }
    
    @Override
    public TextView getForwardMessageView() {
        return (TextView) itemView.findViewById(R.id.tvReceivedVoiceForwardMessage);
    }
}
