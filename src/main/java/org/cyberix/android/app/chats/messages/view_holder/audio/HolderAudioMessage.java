/*
 * Base for audio message rows. On bind it converts the entity's stored attachment into an
 * Attachment, saves it through the base class, shows its title, then hands on to BaseAudioMessage.
 * Subclasses supply the title view and the other layout views.
 */
package org.cyberix.android.app.chats.messages.view_holder.audio;

import android.view.View;
import android.widget.TextView;

import chat.rocket.core.model.attachment.Attachment;

import org.cyberix.android.app.chats.db.converter.AttachmentConverter;
import org.cyberix.android.app.chats.messages.payloads.MessagePayload;
import org.cyberix.android.app.chats.messages.view_holder.base.BaseAudioMessage;

public abstract class HolderAudioMessage extends BaseAudioMessage {
    public HolderAudioMessage(View view) {
        super(view);
    }

    public abstract TextView getAudioMessageTitle();

    @Override
    public void drawMessage(MessagePayload payload) {
        // The attachment is stored first, so the getAttachment call below reads this payload's
        // attachment and not one left over from the row's previous bind.
        setAttachment(AttachmentConverter.Companion.getInstance().toAttachment(payload.getMessageEntity().getAttachment()));
        TextView audioMessageTitle = getAudioMessageTitle();
        Attachment attachment = getAttachment();
        // A null attachment gives setText(null), which leaves the title empty.
        audioMessageTitle.setText(attachment != null ? attachment.getTitle() : null);
        // The base binding runs last, after the attachment and title are already in place.
        super.drawMessage(payload);
    }

    public static final int $stable = 0;
}
