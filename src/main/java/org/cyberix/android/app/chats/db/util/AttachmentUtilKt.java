/*
 * Chooses the attachment to display for a stored message entity. The entity's serialized blocks
 * become a list through the shared block converter. If the first block is a forward block, the
 * first attachment in its fields is returned. In every other case the entity's own serialized
 * attachment is converted and returned.
 */
package org.cyberix.android.app.chats.db.util;

import chat.rocket.core.model.attachment.Attachment;
import chat.rocket.core.model.message.MessagesBlock;
import chat.rocket.core.model.message.MessagesFields;

import java.util.List;

import org.cyberix.android.app.chats.db.converter.AttachmentConverter;
import org.cyberix.android.app.chats.db.converter.MessagesBlockListConverter;
import org.cyberix.android.app.chats.db.model.MessageEntity;

public final class AttachmentUtilKt {
    
    public static final chat.rocket.core.model.attachment.Attachment getAttachment(
    org.cyberix.android.app.chats.db.model.MessageEntity message) {
        List<MessagesBlock> blocks = MessagesBlockListConverter.Companion.getInstance()
                .toMessagesBlockList(message.getMessageBlocks());
        // A missing or empty block list, or a first block of any other type, falls through to the
        // entity's own attachment.
        if (blocks != null && blocks.size() > 0) {
            MessagesBlock block = blocks.get(0);
            String blockType = block != null ? block.getType() : null;
            // A forwarded message keeps the original attachment in its first block
            if ("forward".equals(blockType)) {
                MessagesFields fields = blocks.get(0).getFields();
                if (fields != null) {
                    List<Attachment> attachments = fields.getAttachments();
                    if (attachments != null && attachments.size() >= 1) {
                        return attachments.get(0);
                    }
                }
                // A forward block with no fields or no attachments yields null, and the entity's
                // own attachment is not tried.
                return null;
            }
        }
        return AttachmentConverter.Companion.getInstance().toAttachment(message.getAttachment());
    }
}
