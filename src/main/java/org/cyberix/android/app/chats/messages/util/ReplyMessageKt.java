package org.cyberix.android.app.chats.messages.util;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import chat.rocket.common.model.SimpleUser;
import chat.rocket.core.model.attachment.Attachment;
import chat.rocket.core.model.message.MessagesBlock;
import chat.rocket.core.model.message.MessagesFields;

import com.bumptech.glide.Glide;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.cyberix.android.app.chats.db.converter.AttachmentConverter;
import org.cyberix.android.app.chats.db.model.MessageEntity;
import org.cyberix.android.app.chats.messages.payloads.MessagePayload;
import org.cyberix.android.app.chats.util.GlideUtilsKt;
import org.cyberix.android.app.ip_phone.R;

/**
 * Fills the reply preview views, either from a message block or from a stored message payload.
 */
public final class ReplyMessageKt {
	/**
	 * Заполнить представление ответа на сообщение данными блока сообщения
	 *
	 * @param layout представление верстки, где нужно заполнить данные
	 * @param messagesBlock блок сообщения, на которое отвечает пользователь
	 */
	public static final void bindReplyMessageView(ConstraintLayout layout, MessagesBlock messagesBlock) {
		Intrinsics.checkNotNullParameter(layout, "replyMessage");
		Intrinsics.checkNotNullParameter(messagesBlock, "messagesBlock");
		TextView senderReplyMessageTextView = (TextView) layout.findViewById(R.id.tvSenderReplyMessage);
		TextView senderReplyMessageTextTextView = (TextView) layout.findViewById(R.id.tvSenderReplyMessageText);
		AppCompatImageButton appCompatImageButton = layout.findViewById(R.id.ivIconReplyMessageFile);
		MessagesFields fields = messagesBlock.getFields();
		SimpleUser user = fields != null ? fields.getUser() : null;
		senderReplyMessageTextView.setText(user != null ? user.getName() : null);
		// A null fields object or a null message shows as an empty text.
		senderReplyMessageTextTextView.setText(fields != null ? fields.getMessage() : null);
		// The file icon stays hidden unless an attachment is found.
		appCompatImageButton.setVisibility(View.GONE);
		
		List<Attachment> attachments = fields != null ? fields.getAttachments() : null;
		Attachment attachment = null;
		// Only the first attachment is considered.
		if (attachments != null && !attachments.isEmpty()) {
			attachment = attachments.get(0);
		}
		
		if (attachment != null) {
			appCompatImageButton.setVisibility(View.VISIBLE);
			// The attachment title replaces the message text in the preview.
			senderReplyMessageTextTextView.setText(attachment.getTitle());
		} else {
			appCompatImageButton.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Заполнить представление ответа на сообщение данными сообщения
	 *
	 * @param layout представление верстки, где нужно заполнить данные
	 * @param messagePayload данные сообщения, на которое отвечает пользователь
	 */
	public static final void bindReplyMessageView(ConstraintLayout layout, MessagePayload messagePayload) {
		Intrinsics.checkNotNullParameter(layout, "replyMessage");
		Intrinsics.checkNotNullParameter(messagePayload, "messagePayload");
		MessageEntity messageEntity = messagePayload.getMessageEntity();
		TextView senderReplyMessageTextView = (TextView) layout.findViewById(R.id.tvSenderReplyMessage);
		TextView senderReplyMessageTextTextView = (TextView) layout.findViewById(R.id.tvSenderReplyMessageText);
		AppCompatImageButton ivIconReplyMessageFile = (AppCompatImageButton) layout.findViewById(R.id.ivIconReplyMessageFile);
		senderReplyMessageTextView.setText(messageEntity.getReplyMessageUserFullName());
		senderReplyMessageTextTextView.setText(messageEntity.getReplyMessageText());
		Attachment attachment;
		// The converter only runs for a non-null stored reply attachment.
		if (messageEntity.getReplyMessageAttachment() != null) {
			AttachmentConverter converter = AttachmentConverter.Companion.getInstance();
			attachment = converter.toAttachment(messageEntity.getReplyMessageAttachment());
		} else {
			attachment = null;
		}
		
		if (attachment != null) {
			// The icon shows for any attachment, with or without an image.
			ivIconReplyMessageFile.setVisibility(View.VISIBLE);
			if (attachment.getImageUrl() != null) {
				// Plain concatenation with no separator added, e.g. server "S" and path "/p.png"
				// give "S/p.png".
				String text = messagePayload.getServerUrl() + attachment.getImageUrl();
				Glide.with(ivIconReplyMessageFile.getContext()).load(GlideUtilsKt.getGlideUrl(text, messagePayload.getToken())).into(ivIconReplyMessageFile);
			}
			
			// The title replaces the reply text whether or not an image was loaded.
			senderReplyMessageTextTextView.setText(attachment.getTitle());
		} else {
			ivIconReplyMessageFile.setVisibility(View.GONE);
		}
		
	}
}
