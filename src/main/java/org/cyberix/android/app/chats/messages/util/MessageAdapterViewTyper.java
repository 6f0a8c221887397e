/*
 * Maps a stored MessageEntity to an integer adapter view type taken from MessagePayload constants.
 * getItemViewType decodes the message blocks and keeps the first forwarded block. It takes the
 * attachment from that block or parses it from the entity's own JSON, then picks system, text,
 * file, image, audio, voice or video in a fixed order. Each helper splits own from received
 * messages through isMyMessage, which reads the userId stored by the latest getItemViewType call.
 */
package org.cyberix.android.app.chats.messages.util;

import chat.rocket.core.model.attachment.Attachment;
import chat.rocket.core.model.attachment.AudioMessageMeta;
import chat.rocket.core.model.message.MessagesBlock;
import chat.rocket.core.model.message.MessagesFields;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.cyberix.android.app.chats.db.converter.MessagesBlockListConverter;
import org.cyberix.android.app.chats.db.model.MessageEntity;
import org.cyberix.android.app.chats.messages.payloads.MessagePayload;

public final class MessageAdapterViewTyper {
	/**
	 * Lenient parsing lets slightly malformed attachment JSON on the entity still be read.
	 */
	private static final Gson gson;
	public static final MessageAdapterViewTyper INSTANCE;
	/**
	 * Shared static state: every getItemViewType call overwrites it and isMyMessage reads it, so
	 * the helpers rely on that call having run first with the current user's id.
	 */
	private static String userId;
	
	static {
		MessageAdapterViewTyper messageAdapterViewTyper = new MessageAdapterViewTyper();
		INSTANCE = messageAdapterViewTyper;
		GsonBuilder builder = new GsonBuilder();
		builder.setLenient();
		gson = builder.create();
	}
	
	private MessageAdapterViewTyper() {
	}
	
	public final int getItemViewType(MessageEntity messageEntityItem, String userId) {
		MessageAdapterViewTyper.userId = userId;
		MessagesBlockListConverter instance = MessagesBlockListConverter.Companion.getInstance();
		List<MessagesBlock> list = instance.toMessagesBlockList(messageEntityItem != null ? messageEntityItem.getMessageBlocks() : null);
		// first forwarded block of the message, if any
		MessagesBlock messagesBlock = null;
		// Only the first block whose type equals "forward" is kept; any later forward blocks are
		// ignored.
		if (list != null) {
			Iterator<MessagesBlock> iterator = list.iterator();
			while (iterator.hasNext()) {
				MessagesBlock block = iterator.next();
				if (Intrinsics.areEqual(block.getType(), "forward")) {
					messagesBlock = block;
					break;
				}
			}
		}
		
		// This null check comes after block decoding, so a null entity still goes through the
		// converter before the method returns -1.
		if (messageEntityItem == null) {
			return -1;
		} else {
			List<Attachment> attachments = null;
			if (messagesBlock != null) {
				MessagesFields fields = messagesBlock.getFields();
				if (fields != null) {
					attachments = fields.getAttachments();
				}
			}
			
			Attachment attachment = null;
			// The first attachment of the forwarded block is used when it has any. Otherwise the
			// entity's own attachment JSON is parsed, and that includes a forward block with no
			// attachments.
			if (attachments != null && !attachments.isEmpty()) {
				if (messagesBlock != null) {
					MessagesFields fields = messagesBlock.getFields();
					if (fields != null) {
						List<Attachment> blockAttachments = fields.getAttachments();
						if (blockAttachments != null) {
							attachment = blockAttachments.get(0);
						}
					}
				}
			} else {
				attachment = gson.fromJson(messageEntityItem.getAttachment(), Attachment.class);
			}
			
			// A non-empty type marks a system message, and this wins over any attachment.
			if (messageEntityItem.getType().length() > 0) {
				return this.isSystemMessage();
			} else if (attachment == null) {
				return this.isMessageText(messageEntityItem);
			} else if (messagesBlock != null) {
				return this.isFileMessage(messageEntityItem);
			} else if (attachment.getImageUrl() != null) {
				return this.isImageMessage(messageEntityItem);
			} else if (attachment.getAudioUrl() != null) {
				return this.isAudioOrVoiceMessage(messageEntityItem, attachment);
			} else {
				// A video of type "video/x-ms-wmv", or an attachment with no video URL, falls back
				// to the file view type.
				return attachment.getVideoUrl() != null && !Intrinsics.areEqual(attachment.getVideoType(), "video/x-ms-wmv") ? this.isVideoMessage(messageEntityItem) : this.isFileMessage(messageEntityItem);
			}
		}
	}
	
	private final boolean isMyMessage(MessageEntity messageEntity) {
		// When the stored userId is the literal string "userId", every unsynced message counts as
		// the user's own. Otherwise the sender id must match the stored id.
		if (Intrinsics.areEqual(userId, "userId") && !messageEntity.getSynced()) {
			return true;
		} else {
			return Intrinsics.areEqual(messageEntity.getSenderId(), userId);
		}
	}
	
	private final int isMessageText(MessageEntity messageEntity) {
		if (this.isMyMessage(messageEntity)) {
			return MessagePayload.Companion.getMESSAGE_MY_TEXT();
		} else {
			return MessagePayload.Companion.getMESSAGE_RECEIVED_TEXT();
		}
	}
	
	private final int isSystemMessage() {
		return MessagePayload.Companion.getMESSAGE_SYSTEM();
	}
	
	private final int isFileMessage(MessageEntity messageEntity) {
		if (this.isMyMessage(messageEntity)) {
			// The user's own files that are not yet synced get the sending-file type instead of
			// the own-file type.
			if (!messageEntity.getSynced()) {
				return MessagePayload.Companion.getMESSAGE_SENDING_FILE();
			} else {
				return MessagePayload.Companion.getMESSAGE_MY_FILE();
			}
		} else {
			return MessagePayload.Companion.getMESSAGE_RECEIVED_FILE();
		}
	}
	
	private final int isImageMessage(MessageEntity messageEntity) {
		if (this.isMyMessage(messageEntity)) {
			return MessagePayload.Companion.getMESSAGE_MY_IMAGE();
		} else {
			return MessagePayload.Companion.getMESSAGE_RECEIVED_IMAGE();
		}
	}
	
	private final int isVideoMessage(MessageEntity messageEntity) {
		if (this.isMyMessage(messageEntity)) {
			return MessagePayload.Companion.getMESSAGE_MY_VIDEO();
		} else {
			return MessagePayload.Companion.getMESSAGE_RECEIVED_VIDEO();
		}
	}
	
	private final int isAudioMessage(MessageEntity messageEntity) {
		if (this.isMyMessage(messageEntity)) {
			return MessagePayload.Companion.getMESSAGE_MY_AUDIO();
		} else {
			return MessagePayload.Companion.getMESSAGE_RECEIVED_AUDIO();
		}
	}
	
	private final int isAudioOrVoiceMessage(MessageEntity messageEntity, Attachment attachment) {
		AudioMessageMeta meta = attachment.getMeta();
		// Only a meta context of "speech" gives a voice message; missing meta or any other context
		// gives audio.
		return Intrinsics.areEqual(meta != null ? meta.getContext() : null, "speech") ? this.isVoiceMessage(messageEntity) : this.isAudioMessage(messageEntity);
	}
	
	private final int isVoiceMessage(MessageEntity messageEntity) {
		if (this.isMyMessage(messageEntity)) {
			return MessagePayload.Companion.getMESSAGE_MY_VOICE();
		} else {
			return MessagePayload.Companion.getMESSAGE_RECEIVED_VOICE();
		}
	}
}
