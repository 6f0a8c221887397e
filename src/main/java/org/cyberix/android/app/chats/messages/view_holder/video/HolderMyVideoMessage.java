/*
 * Binds an outgoing video message row by giving the shared HolderVideoMessage logic the views from
 * this layout and placing the sent/read status icon. The two status icons are looked up once in
 * the constructor and kept in fields. Every other view is looked up again by id each time its
 * getter is called. setReadStatus reads the caption container's current visibility, so which icon
 * it uses depends on whether that container is already shown or hidden when it is called.
 */
package org.cyberix.android.app.chats.messages.view_holder.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.cyberix.android.app.chats.messages.payloads.MessagePayload;
import org.cyberix.android.app.chats.messages.view_holder.interfaces.IHolderMyMessage;
import org.cyberix.android.app.chats.util.view.ImageViewUtilsKt;
import org.cyberix.android.app.ip_phone.R;

public final class HolderMyVideoMessage extends HolderVideoMessage implements IHolderMyMessage {
    /**
     * Status icon drawn over the video preview, used when no caption text is visible.
     */
    private final ImageView isSentIcon;
    /**
     * Status icon placed next to the caption text, used when the caption container is visible.
     */
    private final ImageView icIsSentTextVideo;
    public static final int $stable = 8;
    
    public HolderMyVideoMessage(View itemView) {
        super(itemView);
        isSentIcon = (ImageView) itemView.findViewById(R.id.icIsSendedVideo);
        icIsSentTextVideo = (ImageView) itemView.findViewById(R.id.icIsSendedTextVideo);
    }
    
    @Override
    public void setReadStatus(MessagePayload payload, boolean isSavedMessageRoom, Boolean isMessageRead) {
        // With a caption the status icon sits next to the text, otherwise over the preview
        if (getContainerMessage().getVisibility() == View.VISIBLE) {
            // Only one of the two icons is shown at a time. The other is hidden explicitly, so a
            // reused holder never shows a status left over from an earlier message.
            isSentIcon.setVisibility(View.GONE);
            icIsSentTextVideo.setVisibility(View.VISIBLE);
            ImageViewUtilsKt.setReadingStatusForMessage(icIsSentTextVideo, payload, isSavedMessageRoom, isMessageRead);
        } else {
            isSentIcon.setVisibility(View.VISIBLE);
            icIsSentTextVideo.setVisibility(View.GONE);
            ImageViewUtilsKt.setReadingStatusForMessage(isSentIcon, payload, isSavedMessageRoom, isMessageRead);
        }
    }
    
    @Override
    public ConstraintLayout getMessageConstraintLayout() {
        // Each getter calls findViewById on every call instead of caching the view, so repeated
        // calls search the row's view tree again.
        return (ConstraintLayout) itemView.findViewById(R.id.myVideoMessageConstraintLayout);
    }
    
    @Override
    public ConstraintLayout getViewMessage() {
        return (ConstraintLayout) itemView.findViewById(R.id.myVideoMessage);
    }
    
    @Override
    public ImageView getIcSelect() {
        return (ImageView) itemView.findViewById(R.id.checkbox_selected_message);
    }
    
    @Override
    public ImageView getIvVideoPreview() {
        return (ImageView) itemView.findViewById(R.id.ivMyVideoPreview);
    }
    
    @Override
    public TextView getMessage() {
        return (TextView) itemView.findViewById(R.id.tvMyVideoMessageText);
    }
    
    @Override
    public TextView getMessageTime() {
        return (TextView) itemView.findViewById(R.id.tvMyVideoMessageTextTime);
    }
    
    @Override
    public ConstraintLayout getContainerMessage() {
        // Its visibility decides which branch setReadStatus takes.
        return (ConstraintLayout) itemView.findViewById(R.id.containerMyVideoMessageText);
    }
    
    @Override
    public TextView getVideoMessageTime() {
        return (TextView) itemView.findViewById(R.id.tvMyVideoMessageTime);
    }
    
    @Override
    public RecyclerView getRvReactions() {
        return (RecyclerView) itemView.findViewById(R.id.rvReactions);
    }
    
    @Override
    public TextView getForwardMessageView() {
        return (TextView) itemView.findViewById(R.id.tvMyVideoForwardMessage);
    }
}
