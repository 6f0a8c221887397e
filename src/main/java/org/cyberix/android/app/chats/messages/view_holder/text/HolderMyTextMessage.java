/*
 * Binds a text message sent by the current user by giving the shared text-message holder the view
 * ids of the outgoing layout. It also drives the sent/read icon. The icon is looked up once in the
 * constructor and kept. Every getter instead calls findViewById on each call, so the view is
 * searched again every time the base holder asks for it.
 */
package org.cyberix.android.app.chats.messages.view_holder.text;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.cyberix.android.app.chats.messages.payloads.MessagePayload;
import org.cyberix.android.app.chats.messages.view_holder.interfaces.IHolderMyMessage;
import org.cyberix.android.app.chats.util.view.ImageViewUtilsKt;
import org.cyberix.android.app.ip_phone.R;

/**
 *
 * Mine text message holder.
 */
public final class HolderMyTextMessage extends HolderTextMessage implements IHolderMyMessage {

    /**
     * Kept in a field because setReadStatus may run on every rebind, and this avoids a fresh view
     * lookup each time.
     */
    private final ImageView isSentIcon;

    public HolderMyTextMessage(@NonNull View itemView) {
        super(itemView);
        // findViewById returns null if the inflated layout has no R.id.icIsSended, and that null
        // would then reach setReadStatus.
        this.isSentIcon = itemView.findViewById(R.id.icIsSended);
    }

    @Override
    public void setReadStatus(@NonNull MessagePayload payload, boolean isSavedMessageRoom,
                              Boolean isMessageRead) {
        // isMessageRead is a boxed Boolean and may be null. It is passed on unchanged together
        // with the payload and the room flag, and setReadingStatusForMessage decides what the icon
        // shows.
        ImageViewUtilsKt.setReadingStatusForMessage(this.isSentIcon,
                payload, isSavedMessageRoom, isMessageRead);
    }

    @Override
    public ImageView getIcSelect() {
        return itemView.findViewById(R.id.checkbox_selected_message);
    }

    @Override
    public TextView getMessage() {
        return itemView.findViewById(R.id.tvMyMessage);
    }

    @Override
    public TextView getMessageTime() {
        return itemView.findViewById(R.id.tvMyMessageTime);
    }

    @Override
    public ConstraintLayout getRepliedMessage() {
        return itemView.findViewById(R.id.tvRepliedMessageText);
    }

    @Override
    public TextView getForwardMessageView() {
        return itemView.findViewById(R.id.tvMyForwardMessage);
    }

    @Override
    public ConstraintLayout getMessageConstraintLayout() {
        return itemView.findViewById(R.id.myTextMessageConstraintLayout);
    }

    @Override
    public ConstraintLayout getContainerMessage() {
        return itemView.findViewById(R.id.containerMyMessage);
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
