/*
 * Binds a file message sent by the current user, on top of HolderFileMessage. Each getter resolves
 * its child view by id from the item view, so the parent's shared logic runs against this layout's
 * ids. After the parent's rendering, drawMessage sets the download button state and marks damaged
 * files with a red error icon. setReadStatus drives the same sent icon from the read flags, and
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
import org.cyberix.android.app.chats.messages.view_holder.interfaces.IHolderMyMessage;
import org.cyberix.android.app.chats.ui.views.DownloadButton;
import org.cyberix.android.app.chats.util.FileUtilsKt;
import org.cyberix.android.app.chats.util.view.ImageViewUtilsKt;
import org.cyberix.android.app.ip_phone.R;

public final class HolderMyFileMessage extends HolderFileMessage implements IHolderMyMessage {

    /**
     * Looked up once in the constructor; both the damaged-file branch of drawMessage and
     * setReadStatus use it.
     */
    private final ImageView isSentIcon;

    public HolderMyFileMessage(View itemView) {
        super(itemView);
        isSentIcon = itemView.findViewById(R.id.icIsSendedFile);
    }

    @Override
    public ConstraintLayout getContainerMessage() {
        // These getters call findViewById on every use instead of caching the view, so each call
        // searches the item view's tree.
        return itemView.findViewById(R.id.containerMyFileMessage);
    }

    @Override
    public TextView getFileNameTextView() {
        return itemView.findViewById(R.id.tvMyFileMessageNameFile);
    }

    @Override
    public DownloadButton getFileDownloadButton() {
        return itemView.findViewById(R.id.ivFileIconMy);
    }

    @Override
    public TextView getFileDownloadProgressTextView() {
        return itemView.findViewById(R.id.tvMyFileDownloadProgress);
    }

    @Override
    public TextView getMessage() {
        return itemView.findViewById(R.id.tvMyFileMessageText);
    }

    @Override
    public ConstraintLayout getMessageConstraintLayout() {
        return itemView.findViewById(R.id.myFileMessageConstraintLayout);
    }

    @Override
    public TextView getMessageTime() {
        return itemView.findViewById(R.id.tvMyFileMessageTime);
    }

    @Override
    public ImageView getIcSelect() {
        return itemView.findViewById(R.id.checkbox_selected_message);
    }

    @Override
    public RecyclerView getRvReactions() {
        return itemView.findViewById(R.id.rvReactions);
    }

    @Override
    public TextView getForwardMessageView() {
        return itemView.findViewById(R.id.tvMyFileForwardMessage);
    }

    @Override
    public void drawMessage(MessagePayload payload) {
        super.drawMessage(payload);

        // A downloaded file puts the button in its finished state; any other file resets it to
        // idle, so a reused holder drops the previous row's state.
        if (FileUtilsKt.isFileMessageDownloaded(payload.getMessageEntity())) {
            getFileDownloadButton().setFinish();
        } else {
            getFileDownloadButton().setIdle();
        }

        // Only the damaged case changes the icon here: it becomes a red error mark whose
        // accessibility description is the undelivered string.
        if (payload.getMessageEntity().isMessageFileDamaged()) {
            isSentIcon.setImageResource(R.drawable.ic_error_send);
            isSentIcon.setContentDescription(itemView.getContext().getString(R.string.undelivered));
            isSentIcon.setColorFilter(itemView.getContext().getResources().getColor(
                    R.color.color_red, itemView.getContext().getTheme()));
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onDetach() {
        super.onDetach();

        // Runs after the parent's detach, so the download button's touch listener is removed as
        // well.
        getFileDownloadButton().setOnTouchListener(null);
    }

    @Override
    public void setReadStatus(MessagePayload payload, boolean isSavedMessageRoom, Boolean isMessageRead) {
        // The icon choice is left to the shared helper, using the flags given.
        ImageViewUtilsKt.setReadingStatusForMessage(isSentIcon, payload, isSavedMessageRoom, isMessageRead);
    }
}
