/*
 * Holds the attachment and url shared by message rows that carry an attachment. onAttach decodes
 * the attachment from the payload's message entity and builds the url by appending the
 * attachment's title link to the payload's server url. onDetach clears the container's click
 * listener, and subclasses read both values through the final getters.
 */
package org.cyberix.android.app.chats.messages.view_holder.base;

import android.view.View;

import chat.rocket.core.model.attachment.Attachment;

import org.cyberix.android.app.chats.db.converter.AttachmentConverter;
import org.cyberix.android.app.chats.messages.view_holder.interfaces.IHolderUserAttachmentMessage;

public abstract class BaseUserAttachmentMessageHolder extends BaseUserMessageHolder implements IHolderUserAttachmentMessage {

    private Attachment attachment;
    /**
     * Starts empty and stays empty until onAttach runs.
     */
    private String url = "";

    public BaseUserAttachmentMessageHolder(View itemView) {
        super(itemView);
    }

    public final Attachment getAttachment() {
        return attachment;
    }

    public final void setAttachment(Attachment attachment) {
        this.attachment = attachment;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void onAttach() {
        setAttachment(
                AttachmentConverter.Companion.getInstance().toAttachment(getPayload().getMessageEntity().getAttachment())
        );
        setUrl(
                getPayload().getServerUrl() + (getAttachment() == null ? null : getAttachment().getTitleLink())
        );
    }

    @Override
    public void onDetach() {
        getContainerMessage().setOnClickListener(null);
    }
}
