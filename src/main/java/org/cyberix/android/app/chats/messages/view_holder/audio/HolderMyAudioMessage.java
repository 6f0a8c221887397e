/*
 * Row holder for audio messages the current user sent. It reuses the audio base binding and adds a
 * sent-status icon. A damaged file marks that icon with a red error sign, and setReadStatus draws
 * read state on the same icon. Only that icon is cached in the constructor; each other getter
 * calls findViewById on the item view every time it runs.
 */
package org.cyberix.android.app.chats.messages.view_holder.audio;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.cyberix.android.app.chats.messages.payloads.MessagePayload;
import org.cyberix.android.app.chats.messages.view_holder.interfaces.IHolderMyMessage;
import org.cyberix.android.app.chats.util.view.ImageViewUtilsKt;
import org.cyberix.android.app.ip_phone.R;

public final class HolderMyAudioMessage extends HolderAudioMessage implements IHolderMyMessage {
    /**
     * Shared by the damaged-file marking in drawMessage and by setReadStatus, so whichever runs
     * last decides what the icon shows.
     */
    private final ImageView isSentIcon;

    public HolderMyAudioMessage(View view) {
        super(view);
        this.isSentIcon = (ImageView) view.findViewById(R.id.icIsSendedAudio);
    }

    @Override
    public void drawMessage(MessagePayload payload) {
        // Only the damaged case is drawn here; otherwise the icon is left as it was until
        // setReadStatus redraws it.
        if (payload.getMessageEntity().isMessageFileDamaged()) {
            this.isSentIcon.setImageResource(R.drawable.ic_error_send);
            // The content description gives screen readers the undelivered text along with the
            // error image.
            this.isSentIcon.setContentDescription(this.itemView.getContext().getString(R.string.undelivered));
            // The tint is resolved against the item view's theme, using the getColor overload that
            // takes a Theme.
            this.isSentIcon.setColorFilter(this.itemView.getContext().getResources().getColor(R.color.color_red, this.itemView.getContext().getTheme()));
        }
        // The base audio binding runs after the icon is set, so it does not depend on the icon
        // state.
        super.drawMessage(payload);
    }

    @Override
    public ImageView getIcSelect() {
        // The checkbox id is the same one the received-message holder uses, so both layouts must
        // define it.
        return (ImageView) this.itemView.findViewById(R.id.checkbox_selected_message);
    }

    @Override
    public TextView getForwardMessageView() {
        return (TextView) this.itemView.findViewById(R.id.tvMyAudioForwardMessage);
    }

    @Override
    public ConstraintLayout getContainerMessage() {
        return (ConstraintLayout) this.itemView.findViewById(R.id.containerMyAudioMessage);
    }

    @Override
    public void setReadStatus(MessagePayload payload, boolean isSavedMessageRoom, Boolean isMessageRead) {
        // Delegates to setReadingStatusForMessage. isMessageRead is a boxed Boolean, so it may
        // arrive as null, and the helper handles that case.
        ImageViewUtilsKt.setReadingStatusForMessage(this.isSentIcon, payload, isSavedMessageRoom, isMessageRead);
    }

    @Override
    public RecyclerView getRvReactions() {
        // Same reactions list id as in the received holder.
        return (RecyclerView) this.itemView.findViewById(R.id.rvReactions);
    }

    @Override
    public TextView getMessage() {
        return (TextView) this.itemView.findViewById(R.id.tvMyAudioMessageText);
    }

    @Override
    public TextView getMessageTime() {
        return (TextView) this.itemView.findViewById(R.id.tvMyAudioMessageTime);
    }

    @Override
    public ConstraintLayout getMessageConstraintLayout() {
        return (ConstraintLayout) this.itemView.findViewById(R.id.myAudioMessageConstraintLayout);
    }

    @Override
    public TextView getAudioMessageTitle() {
        return (TextView) this.itemView.findViewById(R.id.myAudioTitle);
    }

    @Override
    public ImageView getBtnPlayVoiceMessage() {
        return (ImageView) this.itemView.findViewById(R.id.btnMyAudioMessage);
    }

    public static final int $stable = 8;
}
