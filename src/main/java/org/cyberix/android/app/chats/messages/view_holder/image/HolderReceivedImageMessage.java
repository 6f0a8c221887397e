/*
 * Maps the received-image layout's views for the shared image holder and adds the sender's name on
 * top of the shared drawing. It has no status icon and no setReadStatus, because it does not
 * implement IHolderMyMessage. Every getter looks its view up again with findViewById on each call.
 */
package org.cyberix.android.app.chats.messages.view_holder.image;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.cyberix.android.app.chats.messages.payloads.MessagePayload;
import org.cyberix.android.app.ip_phone.R;

/**
 * Image bubble for messages from others: shows the sender's name, no status icon.
 */
public final class HolderReceivedImageMessage extends HolderImageMessage {
    private final TextView senderName;

    public HolderReceivedImageMessage(View itemView) {
        super(itemView);
        // Looked up once, after super(itemView); findViewById returns null if the layout lacks
        // this id.
        senderName = (TextView) itemView.findViewById(R.id.tvSenderImageMessage);
    }

    @Override
    public void drawMessage(MessagePayload payload) {
        // The shared drawing runs first; the name is then made visible on every bind, whatever
        // visibility the layout or earlier code gave it.
        super.drawMessage(payload);
        senderName.setVisibility(View.VISIBLE);
        senderName.setText(payload.getMessageEntity().getSenderName());
    }

    @Override
    public ImageView getIvMessage() {
        return (ImageView) itemView.findViewById(R.id.ivReceivedMessage);
    }

    @Override
    public ConstraintLayout getMessageConstraintLayout() {
        return (ConstraintLayout) itemView.findViewById(R.id.receivedImageMessageConstraintLayout);
    }

    @Override
    public ConstraintLayout getContainerMessage() {
        return (ConstraintLayout) itemView.findViewById(R.id.containerReceivedImageMessage);
    }

    @Override
    public ImageView getIcSelect() {
        return (ImageView) itemView.findViewById(R.id.checkbox_selected_message);
    }

    @Override
    public TextView getMessage() {
        return (TextView) itemView.findViewById(R.id.tvReceivedImageMessageText);
    }

    @Override
    public TextView getMessageTime() {
        return (TextView) itemView.findViewById(R.id.tvReceivedImageTime);
    }

    @Override
    public RecyclerView getRvReactions() {
        // Same id as in the own-image layout; only the root itemView differs.
        return (RecyclerView) itemView.findViewById(R.id.rvReactions);
    }

    @Override
    public TextView getForwardMessageView() {
        return (TextView) itemView.findViewById(R.id.tvReceivedImageForwardMessage);
    }
}
