/*
 * Binds an incoming video message row. It gives the shared video holder logic the views from the
 * received layout by id, and after the shared drawing it adds the sender's name. Only the sender
 * label is looked up once and kept. Every other view is looked up again on each getter call.
 */
package org.cyberix.android.app.chats.messages.view_holder.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.cyberix.android.app.chats.messages.payloads.MessagePayload;
import org.cyberix.android.app.ip_phone.R;

public final class HolderReceivedVideoMessage extends HolderVideoMessage {
    /**
     * Label for the sender's name, looked up once in the constructor because drawMessage writes to
     * it on every bind.
     */
    private final TextView senderNameVideoMessage;
    public static final int $stable = 8;
    
    public HolderReceivedVideoMessage(View itemView) {
        super(itemView);
        senderNameVideoMessage = (TextView) itemView.findViewById(R.id.tvSenderVideoMessage);
    }
    
    @Override
    public ConstraintLayout getMessageConstraintLayout() {
        return (ConstraintLayout) itemView.findViewById(R.id.receivedVideoMessageConstraintLayout);
    }
    
    @Override
    public void drawMessage(MessagePayload payload) {
        // The shared drawing runs first. Then the label is made visible and filled with the
        // entity's sender name on every bind, whatever visibility it had before.
        super.drawMessage(payload);
        senderNameVideoMessage.setVisibility(View.VISIBLE);
        senderNameVideoMessage.setText(payload.getMessageEntity().getSenderName());
    }
    
    @Override
    public ConstraintLayout getViewMessage() {
        return (ConstraintLayout) itemView.findViewById(R.id.receivedVideoMessage);
    }
    
    @Override
    public ImageView getIcSelect() {
        return (ImageView) itemView.findViewById(R.id.checkbox_selected_message);
    }
    
    @Override
    public ImageView getIvVideoPreview() {
        return (ImageView) itemView.findViewById(R.id.ivReceivedVideoPreview);
    }
    
    @Override
    public TextView getMessage() {
        return (TextView) itemView.findViewById(R.id.tvReceivedVideoMessageText);
    }
    
    @Override
    public TextView getMessageTime() {
        return (TextView) itemView.findViewById(R.id.tvReceivedVideoMessageTextTime);
    }
    
    @Override
    public ConstraintLayout getContainerMessage() {
        return (ConstraintLayout) itemView.findViewById(R.id.containerReceivedVideoMessageText);
    }
    
    @Override
    public TextView getVideoMessageTime() {
        return (TextView) itemView.findViewById(R.id.tvReceivedVideoMessageTime);
    }
    
    @Override
    public RecyclerView getRvReactions() {
        // Uses the same rvReactions id as the outgoing layout, so the lookup resolves within
        // whichever layout this holder was inflated from.
        return (RecyclerView) itemView.findViewById(R.id.rvReactions);
    }
    
    @Override
    public TextView getForwardMessageView() {
        return (TextView) itemView.findViewById(R.id.tvReceivedVideoForwardMessage);
    }
}
