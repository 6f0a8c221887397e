/*
 * Shared binding for sent and received text messages: each subclass gives the layout-specific
 * views, and this class fills the reply preview, the edited marker and the reply click behaviour.
 * drawMessage parses the message blocks, picks which block to quote, and binds it into the
 * replied-message container, falling back to a stored reply text. A tap on the preview either
 * scrolls to the quoted message or, in selection mode, selects this message. The click handler
 * reads the payload held by the base holder, so it acts on whatever message was last bound.
 */
package org.cyberix.android.app.chats.messages.view_holder.text;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import chat.rocket.core.model.message.MessagesBlock;
import chat.rocket.core.model.message.MessagesFields;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.cyberix.android.app.chats.db.converter.MessagesBlockListConverter;
import org.cyberix.android.app.chats.messages.payloads.MessagePayload;
import org.cyberix.android.app.chats.messages.util.ReplyMessageKt;
import org.cyberix.android.app.chats.messages.util.ScrollToMessageListener;
import org.cyberix.android.app.chats.messages.view_holder.base.BaseUserMessageHolder;
import org.cyberix.android.app.chats.util.listeners.SelectMessageListener;
import org.cyberix.android.app.ip_phone.R;

public abstract class HolderTextMessage extends BaseUserMessageHolder {

    /**
     * Looked up again on each drawMessage from inside the replied container. It stays null when
     * that container has no ivIconReplyMessageFile, which is why every use is null-checked.
     */
    private AppCompatImageButton attachmentImage;

    public HolderTextMessage(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void drawMessage(@NonNull MessagePayload payload) {
        super.drawMessage(payload);
        attachmentImage = getRepliedMessage().findViewById(R.id.ivIconReplyMessageFile);

        // Blocks are stored in serialized form on the entity and converted on each bind. A null
        // result means no blocks, and then only the replyMessageText path can show a preview.
        List<MessagesBlock> blocks = MessagesBlockListConverter.Companion.getInstance()
                .toMessagesBlockList(payload.getMessageEntity().getMessageBlocks());
        MessagesBlock replyBlock = null;
        if (blocks != null) {
            for (MessagesBlock messagesBlock : blocks) {
                if (Intrinsics.areEqual(messagesBlock.getType(), "reply")) {
                    replyBlock = messagesBlock;
                    break;
                }
            }
        }
        // Only the first block of each type is used. For example, in [forward, reply, forward],
        // the first forward and the single reply are picked, whatever their order.
        MessagesBlock forwardBlock = null;
        if (blocks != null){
            for (MessagesBlock messagesBlock : blocks) {
                if (Intrinsics.areEqual(messagesBlock.getType(), "forward")) {
                    forwardBlock = messagesBlock;
                    break;
                }
            }
        }
        if (replyBlock != null) {
            getRepliedMessage().setVisibility(View.VISIBLE);
            MessagesBlock quotedBlock;
            if (forwardBlock != null) {
                quotedBlock = forwardBlock;
            } else {
                MessagesFields fields = replyBlock.getFields();
                String message = null;
                if (fields != null) {
                    message = fields.getMessage();
                }
                // String.valueOf turns a null message into "null" (length 4), so only an empty
                // string gives length 0. forwardBlock is null here, so quotedBlock then becomes null and
                // the bind below falls back to replyBlock.
                quotedBlock = String.valueOf(message).length() != 0 ? replyBlock : forwardBlock;
            }
            ReplyMessageKt.bindReplyMessageView(getRepliedMessage(), quotedBlock != null ? quotedBlock : replyBlock);
            getRepliedMessage().setOnClickListener(this.repliedMessageClickListener);
            getRepliedMessage().setOnLongClickListener(getMessageSelectLongClickListener());
            if (this.attachmentImage != null) {
                attachmentImage.setOnClickListener(this.repliedMessageClickListener);
            }
            if (this.attachmentImage != null) {
                attachmentImage.setOnLongClickListener(this.getMessageSelectLongClickListener());
            }
        } else if (payload.getMessageEntity().getReplyMessageText() != null) {
            getRepliedMessage().setVisibility(View.VISIBLE);
            ReplyMessageKt.bindReplyMessageView(getRepliedMessage(), payload);
            getRepliedMessage().setOnClickListener(this.repliedMessageClickListener);
            getRepliedMessage().setOnLongClickListener(getMessageSelectLongClickListener());
            if (this.attachmentImage != null) {
                attachmentImage.setOnClickListener(this.repliedMessageClickListener);
            }
            if (this.attachmentImage != null) {
                attachmentImage.setOnLongClickListener(this.getMessageSelectLongClickListener());
            }
        } else {
            // Hiding the container matters on recycled holders, where a previous message's preview
            // would otherwise stay visible.
            getRepliedMessage().setVisibility(View.GONE);
        }


        // A non-null edit time is the only condition that shows the edited marker, whatever its
        // value.
        if (payload.getMessageEntity().getEditedAt() != null) {
            getTvChanged().setVisibility(View.VISIBLE);
        } else {
            getTvChanged().setVisibility(View.GONE);
        }
    }

    public abstract ConstraintLayout getRepliedMessage();

    public abstract TextView getTvChanged();

    @SuppressLint("ClickableViewAccessibility")
    private final View.OnClickListener repliedMessageClickListener = view -> {
        // Обработчик нажатия на replied message view.
        if (!isSelectingMode()) {
            // A null listener means nobody handles navigation, so the tap does nothing.
            ScrollToMessageListener scrollToMessageListener = getScrollToMessageListener();
            if (scrollToMessageListener != null) {
                String messageId;
                // The stored reply id is preferred. Otherwise the id comes from the fields of the
                // first block of type "reply".
                if (getPayload().getMessageEntity().getReplyMessageId() != null) {
                    messageId = String.valueOf(getPayload().getMessageEntity().getReplyMessageId());
                } else {
                    String id = null;
                    List<MessagesBlock> listBlocks = MessagesBlockListConverter.Companion.getInstance()
                            .toMessagesBlockList(getPayload().getMessageEntity().getMessageBlocks());
                    MessagesFields fields;
                    if (listBlocks != null) {
                        for (MessagesBlock block : listBlocks) {
                            // Null entries are skipped here, unlike in drawMessage. The loop stops
                            // at the first reply block even when its fields are null, leaving id
                            // null.
                            if (block != null && Intrinsics.areEqual(block.getType(), "reply")) {
                                if ((fields = block.getFields()) != null) {
                                    id = fields.getId();
                                }
                                break;
                            }
                        }
                    }
                    if (id == null) {
                        // With no stored id and no id in a reply block, the tap is ignored and no
                        // scroll is requested.
                        return;
                    }
                    messageId = id;
                }
                scrollToMessageListener.onScrollToMessage(messageId);
            }
        } else {
            SelectMessageListener selectMessageListener = getSelectMessageListener();
            if (selectMessageListener != null) {
                // In selection mode a tap on the preview toggles the whole message, just as a tap
                // on the message body would, instead of navigating.
                selectMessageListener.onSelectMessage(getPayload().getMessageEntity());
            }
        }
    };
}
