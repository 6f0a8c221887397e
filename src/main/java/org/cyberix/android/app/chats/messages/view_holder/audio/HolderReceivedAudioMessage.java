/*
 * Row holder for audio messages from other users: it binds like any audio row, then shows the
 * sender's name. Only the sender label is cached; every other getter calls findViewById on each
 * call. Most ids belong to the received layout, but the reactions list and the selection checkbox
 * use ids shared with the sent holder. Unlike the sent variant, it has no status icon and no
 * read-status drawing.
 */
package org.cyberix.android.app.chats.messages.view_holder.audio;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.cyberix.android.app.chats.messages.payloads.MessagePayload;
import org.cyberix.android.app.ip_phone.R;

public final class HolderReceivedAudioMessage extends HolderAudioMessage {
    /**
     * Cached once in the constructor; written on each bind after the base binding.
     */
    private final TextView senderVoiceMessage;

    public HolderReceivedAudioMessage(View view) {
        super(view);
        this.senderVoiceMessage = (TextView) view.findViewById(R.id.tvSenderAudioMessage);
    }

    @Override
    public void drawMessage(MessagePayload payload) {
        // The base binding runs first, and the sender label is filled in afterward.
        super.drawMessage(payload);
        // It is forced on every bind, whatever state the view was left in.
        this.senderVoiceMessage.setVisibility(View.VISIBLE);
        // A null sender name leaves the label empty but still visible.
        this.senderVoiceMessage.setText(payload.getMessageEntity().getSenderName());
    }

    @Override
    public TextView getMessage() {
        return (TextView) this.itemView.findViewById(R.id.tvReceivedAudioMessageText);
    }

    @Override
    public TextView getMessageTime() {
        return (TextView) this.itemView.findViewById(R.id.tvReceivedAudioMessageTime);
    }

    @Override
    public ConstraintLayout getMessageConstraintLayout() {
        return (ConstraintLayout) this.itemView.findViewById(R.id.receivedAudioMessageConstraintLayout);
    }

    @Override
    public RecyclerView getRvReactions() {
        return (RecyclerView) this.itemView.findViewById(R.id.rvReactions);
    }

    @Override
    public ConstraintLayout getContainerMessage() {
        return (ConstraintLayout) this.itemView.findViewById(R.id.containerReceivedAudioMessage);
    }

    @Override
    public TextView getAudioMessageTitle() {
        return (TextView) this.itemView.findViewById(R.id.receivedAudioTitle);
    }

    @Override
    public ImageView getBtnPlayVoiceMessage() {
        return (ImageView) this.itemView.findViewById(R.id.btnReceivedAudioMessage);
    }

    @Override
    public ImageView getIcSelect() {
        // Same checkbox id as in the sent holder, so both layouts must contain it.
        return (ImageView) this.itemView.findViewById(R.id.checkbox_selected_message);
    }

    @Override
    public TextView getForwardMessageView() {
        return (TextView) this.itemView.findViewById(R.id.tvReceivedAudioForwardMessage);
    }

    public static final int $stable = 8;
}
