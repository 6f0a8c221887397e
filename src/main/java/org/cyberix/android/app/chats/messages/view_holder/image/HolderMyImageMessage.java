/*
 * Supplies the own-message layout's views to the shared image-message holder and sets the
 * sent/read icon. The constructor looks up only the status icon, once. Every getter calls
 * findViewById on each call, mapping each role to this layout's own id. setReadStatus passes the
 * icon and all of its arguments on to setReadingStatusForMessage, which chooses what the icon
 * shows.
 */
package org.cyberix.android.app.chats.messages.view_holder.image;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.cyberix.android.app.chats.messages.payloads.MessagePayload;
import org.cyberix.android.app.chats.messages.view_holder.interfaces.IHolderMyMessage;
import org.cyberix.android.app.chats.util.view.ImageViewUtilsKt;
import org.cyberix.android.app.ip_phone.R;

/**
 * Image bubble for the user's own messages, with a sent/read status icon.
 */
public final class HolderMyImageMessage extends HolderImageMessage implements IHolderMyMessage {
    private final ImageView isSentIcon;

    public HolderMyImageMessage(View itemView) {
        super(itemView);
        // Looked up after super(itemView); if the layout has no icIsSendedImage view, findViewById
        // returns null and the field stays null.
        isSentIcon = (ImageView) itemView.findViewById(R.id.icIsSendedImage);
    }

    /**
     * isMessageRead is a boxed Boolean, so it may be null; it is passed on unchanged.
     */
    @Override
    public void setReadStatus(MessagePayload payload, boolean isSavedMessageRoom, Boolean isMessageRead) {
        ImageViewUtilsKt.setReadingStatusForMessage(isSentIcon, payload, isSavedMessageRoom, isMessageRead);
    }

    @Override
    public ImageView getIvMessage() {
        return (ImageView) itemView.findViewById(R.id.ivMyMessage);
    }

    @Override
    public ConstraintLayout getMessageConstraintLayout() {
        return (ConstraintLayout) itemView.findViewById(R.id.myImageMessageConstraintLayout);
    }

    @Override
    public ConstraintLayout getContainerMessage() {
        return (ConstraintLayout) itemView.findViewById(R.id.containerMyImageMessage);
    }

    @Override
    public ImageView getIcSelect() {
        // The selection checkbox and the reactions list use the same ids in the received-image
        // layout.
        return (ImageView) itemView.findViewById(R.id.checkbox_selected_message);
    }

    @Override
    public TextView getMessage() {
        return (TextView) itemView.findViewById(R.id.tvMyImageMessageText);
    }

    @Override
    public TextView getMessageTime() {
        return (TextView) itemView.findViewById(R.id.tvMyImageTime);
    }

    @Override
    public RecyclerView getRvReactions() {
        return (RecyclerView) itemView.findViewById(R.id.rvReactions);
    }

    @Override
    public TextView getForwardMessageView() {
        return (TextView) itemView.findViewById(R.id.tvMyImageForwardMessage);
    }
}
