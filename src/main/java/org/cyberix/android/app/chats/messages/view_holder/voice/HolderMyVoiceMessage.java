/*
 * Binds an outgoing voice message row. It gives HolderVoiceMessage the views from this layout, and
 * HolderVoiceMessage sizes the bubble and draws the waveform. It also drives a single sent/read
 * status icon. When the message file is marked damaged, drawMessage turns that icon into a red
 * undelivered error before the shared drawing runs. setReadStatus writes to the same icon through
 * setReadingStatusForMessage. Unlike the video holder, the icon here has one fixed position.
 */
package org.cyberix.android.app.chats.messages.view_holder.voice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.cyberix.android.app.chats.messages.payloads.MessagePayload;
import org.cyberix.android.app.chats.messages.view_holder.interfaces.IHolderMyMessage;
import org.cyberix.android.app.chats.ui.views.AudioWaveformView;
import org.cyberix.android.app.chats.util.view.ImageViewUtilsKt;
import org.cyberix.android.app.ip_phone.R;

public final class HolderMyVoiceMessage extends HolderVoiceMessage implements IHolderMyMessage {
    /**
     * The only status icon in this row. It is looked up once because both drawMessage and
     * setReadStatus write to it.
     */
    private final ImageView isSentIcon;
    public static final int $stable = 8;
    
    public HolderMyVoiceMessage(View itemView) {
        super(itemView);
        isSentIcon = (ImageView) itemView.findViewById(R.id.icIsSendedAudio);
    }
    
    @Override
    public void drawMessage(MessagePayload payload) {
        // A damaged file is shown as undelivered
        if (payload.getMessageEntity().isMessageFileDamaged()) {
            // The error icon, the accessibility description and the red tint are all set before
            // super.drawMessage. Nothing in this method clears them when the file is not damaged.
            isSentIcon.setImageResource(R.drawable.ic_error_send);
            isSentIcon.setContentDescription(itemView.getContext().getString(R.string.undelivered));
            // The theme-aware getColor overload resolves the red color against the current
            // context's theme.
            isSentIcon.setColorFilter(itemView.getContext().getResources()
                    .getColor(R.color.color_red, itemView.getContext().getTheme()));
        }
        super.drawMessage(payload);
    }
    
    @Override
    public void setReadStatus(MessagePayload payload, boolean isSavedMessageRoom, Boolean isMessageRead) {
        // Always targets the one icon, with no dependence on a caption's visibility.
        ImageViewUtilsKt.setReadingStatusForMessage(isSentIcon, payload, isSavedMessageRoom, isMessageRead);
    }
    
    @Override
    public ImageView getBtnPlayVoiceMessage() {
        return (ImageView) itemView.findViewById(R.id.btnMyVoiceMessage);
    }
    
    @Override
    public ConstraintLayout getContainerMessage() {
        return (ConstraintLayout) itemView.findViewById(R.id.containerMyVoiceMessage);
    }
    
    @Override
    public ImageView getIcSelect() {
        return (ImageView) itemView.findViewById(R.id.checkbox_selected_message);
    }
    
    @Override
    public TextView getMessage() {
        return (TextView) itemView.findViewById(R.id.tvMyVoiceMessageText);
    }
    
    @Override
    public TextView getMessageTime() {
        return (TextView) itemView.findViewById(R.id.tvMyVoiceMessageTime);
    }
    
    @Override
    public ConstraintLayout getMessageConstraintLayout() {
        return (ConstraintLayout) itemView.findViewById(R.id.myVoiceMessageConstraintLayout);
    }
    
    @Override
    public RecyclerView getRvReactions() {
        return (RecyclerView) itemView.findViewById(R.id.rvReactions);
    }
    
    @Override
    public TextView getVoiceMessageDuration() {
        // Read by HolderVoiceMessage to show the formatted length of the recording.
        return (TextView) itemView.findViewById(R.id.tvMyVoiceMessageDuration);
    }
    
    @Override
    public AudioWaveformView getVoiceMessageWave() {
        // HolderVoiceMessage gives this view the amplitudes and resizes it relative to the bubble.
        return (AudioWaveformView) itemView.findViewById(R.id.myVoiceMessageWave);
    }
    
    @Override
    public TextView getForwardMessageView() {
        return (TextView) itemView.findViewById(R.id.tvMyVoiceForwardMessage);
    }
}
