/*
 * Binds a file message received from another user, on top of HolderFileMessage. The overridden
 * getters map the parent's view lookups to this layout's ids and resolve each one from the item
 * view on every call. After the parent's rendering, drawMessage adds the sender's name, and
 * onDetach also removes the download button's touch listener.
 */
package org.cyberix.android.app.chats.messages.view_holder.file;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.cyberix.android.app.chats.messages.payloads.MessagePayload;
import org.cyberix.android.app.chats.ui.views.DownloadButton;
import org.cyberix.android.app.ip_phone.R;

public final class HolderReceivedFileMessage extends HolderFileMessage {
    private final TextView senderFileMessage;

    public HolderReceivedFileMessage(View itemView) {
        super(itemView);

        // Found once in the constructor and kept, unlike the views the getters return.
        senderFileMessage = itemView.findViewById(R.id.tvSenderImageMessage);
    }

    @Override
    public ConstraintLayout getContainerMessage() {
        return itemView.findViewById(R.id.containerReceivedFileMessage);
    }

    @Override
    public TextView getFileNameTextView() {
        return itemView.findViewById(R.id.tvReceivedFileMessageNameFile);
    }

    @Override
    public DownloadButton getFileDownloadButton() {
        return itemView.findViewById(R.id.ivFileIcon);
    }

    @Override
    public TextView getFileDownloadProgressTextView() {
        return itemView.findViewById(R.id.tvReceivedFileDownloadProgress);
    }

    @Override
    public TextView getMessage() {
        return itemView.findViewById(R.id.tvReceivedFileMessageText);
    }

    @Override
    public ConstraintLayout getMessageConstraintLayout() {
        return itemView.findViewById(R.id.receivedFileMessageConstraintLayout);
    }

    @Override
    public TextView getMessageTime() {
        return itemView.findViewById(R.id.tvReceivedFileMessageTime);
    }

    @Override
    public ImageView getIcSelect() {
        // The selection checkbox and reactions list share their ids with the sent-file holder; the
        // other getters use ids specific to received files.
        return itemView.findViewById(R.id.checkbox_selected_message);
    }

    @Override
    public RecyclerView getRvReactions() {
        return itemView.findViewById(R.id.rvReactions);
    }

    @Override
    public TextView getForwardMessageView() {
        return itemView.findViewById(R.id.tvReceivedFileForwardMessage);
    }

    @Override
    public void drawMessage(MessagePayload payload) {
        super.drawMessage(payload);

        // Made visible on every draw, so the name shows even if the view was hidden before; the
        // text is the message entity's sender name.
        senderFileMessage.setVisibility(View.VISIBLE);
        senderFileMessage.setText(payload.getMessageEntity().getSenderName());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onDetach() {
        super.onDetach();

        // As in the sent variant, the download button's touch listener is cleared after the
        // parent's cleanup.
        getFileDownloadButton().setOnTouchListener(null);
    }
}
