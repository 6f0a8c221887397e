/*
 * Binds a text message received from another user by giving the shared text-message holder the
 * view ids of the incoming layout. It also adds the sender's name, which outgoing messages lack.
 * The sender label is found once in the constructor. The other views are looked up through
 * findViewById on every getter call.
 */
package org.cyberix.android.app.chats.messages.view_holder.text;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.cyberix.android.app.chats.messages.payloads.MessagePayload;
import org.cyberix.android.app.ip_phone.R;

/**
 *
 * Received text message holder.
 */
public final class HolderReceivedTextMessage extends HolderTextMessage {

    /**
     * Cached at construction so that each drawMessage call only sets text instead of searching the
     * view tree.
     */
    private final TextView senderMessage;

    public HolderReceivedTextMessage(@NonNull View itemView) {
        super(itemView);
        this.senderMessage = itemView.findViewById(R.id.tvSenderTextMessage);
    }

    @Override
    public ImageView getIcSelect() {
        return itemView.findViewById(R.id.checkbox_selected_message);
    }

    @Override
    public void drawMessage(@NonNull MessagePayload payload) {
        // The base bind runs first, so reply, forward and edited state are in place before the
        // name is set. Calling it later would also be harmless, because it does not touch this
        // label.
        super.drawMessage(payload);
        // The name comes from the message entity on every bind. This overwrites the name left by a
        // previous message when a recycled holder is reused.
        this.senderMessage.setText(payload.getMessageEntity().getSenderName());
    }

    @Override
    public TextView getMessage() {
        return itemView.findViewById(R.id.tvReceivedMessage);
    }

    @Override
    public TextView getMessageTime() {
        return itemView.findViewById(R.id.tvReceivedMessageTime);
    }

    @Override
    public ConstraintLayout getRepliedMessage() {
        return itemView.findViewById(R.id.tvRepliedMessageText);
    }

    @Override
    public TextView getForwardMessageView() {
        return itemView.findViewById(R.id.tvReceivedForwardMessage);
    }

    @Override
    public ConstraintLayout getMessageConstraintLayout() {
        return itemView.findViewById(R.id.receivedTextMessageConstraintLayout);
    }

    @Override
    public ConstraintLayout getContainerMessage() {
        return itemView.findViewById(R.id.containerReceivedMessage);
    }

    @Override
    public TextView getTvChanged() {
        return itemView.findViewById(R.id.tvChanged);
    }

    @Override
    public RecyclerView getRvReactions() {
        return itemView.findViewById(R.id.rvReactions);
    }
}
