/*
 * Shared drawing for voice message rows. It decodes the message's stored attachment, reads its
 * waveform metadata, and then sizes the bubble and wave by duration before passing control to
 * BaseAudioMessage.drawMessage. Subclasses supply the row's views through the getters. The decoded
 * attachment is stored with setAttachment first, and the private waveform helpers read it back
 * through getAttachment, so those helpers only see the current message after that call.
 */
package org.cyberix.android.app.chats.messages.view_holder.voice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import chat.rocket.core.model.attachment.Attachment;
import chat.rocket.core.model.attachment.AudioMessageMeta;
import chat.rocket.core.model.attachment.Waveform;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.cyberix.android.app.chats.db.converter.AttachmentConverter;
import org.cyberix.android.app.chats.messages.payloads.MessagePayload;
import org.cyberix.android.app.chats.messages.view_holder.base.BaseAudioMessage;
import org.cyberix.android.app.chats.ui.views.AudioWaveformView;
import org.cyberix.android.app.chats.util.TimeUtil;
import org.cyberix.android.app.chats.util.view.VoiceMessageUtilsKt;

public abstract class HolderVoiceMessage extends BaseAudioMessage {
    public static final int $stable = 0;
    
    public HolderVoiceMessage(View itemView) {
        super(itemView);
    }
    
    @Override
    public void drawMessage(MessagePayload payload) {
        // This must run first, because getWaveform reads the attachment stored here.
        setAttachment(AttachmentConverter.Companion.getInstance()
                .toAttachment(payload.getMessageEntity().getAttachment()));
        Waveform waveform = getWaveform();
        if (waveform != null) {
            Double duration = getWaveformDuration();
            // If a waveform exists but its duration is null, requireNonNull throws a
            // NullPointerException instead of drawing.
            double durationValue = Objects.requireNonNull(duration);
            Context context = itemView.getContext();
            // Longer messages get a wider bubble
            int width = (int) VoiceMessageUtilsKt.calculateWaveWidth(durationValue, context);
            // The wave's params are taken before the container is resized, and they are only
            // changed below if they are ConstraintLayout params.
            ViewGroup.LayoutParams layoutParams = getVoiceMessageWave().getLayoutParams();
            // The width is assigned directly to the container's existing params object.
            getContainerMessage().getLayoutParams().width = width;
            TextView voiceMessageDuration = getVoiceMessageDuration();
            voiceMessageDuration.setText(TimeUtil.INSTANCE.getAudioMessageDuration(getWaveformDuration()));
            AudioWaveformView voiceMessageWave = getVoiceMessageWave();
            Waveform amplitudeSource = getWaveform();
            List<Double> amplitudes = amplitudeSource != null ? amplitudeSource.getWaveAmplituda() : null;
            // A waveform without an amplitude list throws a NullPointerException here.
            voiceMessageWave.setAmplitudeArray(Objects.requireNonNull(amplitudes));
            // Only ConstraintLayout params are rescaled. The wave takes 60% of the bubble width,
            // for example 200 px becomes 120 px.
            if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                layoutParams.width = (int) (width * 0.6);
                // Setting the params back on the view makes it request a new layout with the
                // changed width.
                getVoiceMessageWave().setLayoutParams(layoutParams);
            }
        } else {
            // No waveform data: draw a flat line
            getVoiceMessageWave().setAmplitudeArray(Collections.singletonList(0.0));
        }
        // The base audio drawing runs last, after the sizes and amplitudes are in place.
        super.drawMessage(payload);
    }

    /**
     * Returns null when the attachment, its meta or its waveform is missing, so callers treat all
     * three cases the same way.
     */
    private Waveform getWaveform() {
        Attachment attachment = getAttachment();
        if (attachment == null) {
            return null;
        }
        AudioMessageMeta meta = attachment.getMeta();
        return meta != null ? meta.getWaveform() : null;
    }

    /**
     * Returns null whenever getWaveform does, or when the waveform carries no duration.
     */
    private Double getWaveformDuration() {
        Waveform waveform = getWaveform();
        return waveform != null ? waveform.getDuration() : null;
    }
    
    /**
     * Supplied by each subclass from its own layout.
     */
    public abstract TextView getVoiceMessageDuration();
    
    public abstract AudioWaveformView getVoiceMessageWave();
}
