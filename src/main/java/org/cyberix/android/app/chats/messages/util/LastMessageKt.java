package org.cyberix.android.app.chats.messages.util;

import android.content.Context;

import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;

import org.cyberix.android.app.chats.db.model.ChatRoomEntity;
import org.cyberix.android.app.chats.db.model.MessageEntity;
import org.cyberix.android.app.ip_phone.R;

/**
 * Builds the last-message line shown in the room list from message type codes, and from sender
 * names.
 */
public final class LastMessageKt {
	/**
	 * Type codes whose string follows the sender only, e.g. "Ann Lee (alee) " plus the mapped
	 * text.
	 */
	private static final Map<String, Integer> systemMessageStringsForOneUser;
	/**
	 * Type codes whose string is followed by one space and the entity's message text.
	 */
	private static final Map<String, Integer> systemMessageStringsForTwoUsers;
	
	static {
		systemMessageStringsForOneUser = MapsKt.mutableMapOf(new Pair[]{new Pair<>("uj", R.string.has_joined_the_channel),
				new Pair<>("ul", R.string.has_left_to_channel),
				new Pair<>("rm", R.string.removed_message),
				new Pair<>("user_muted", R.string.muted),
				new Pair<>("user_un_muted", R.string.unmuted),
				new Pair<>("room_set_read_only", R.string.set_read_only_mode),
				new Pair<>("room_removed_read_only", R.string.removed_read_only_mode),
				new Pair<>("room_changed_avatar", R.string.changed_room_avatar),
				new Pair<>("message_pinned", R.string.pinned_message)});
		systemMessageStringsForTwoUsers = MapsKt.mutableMapOf(new Pair[]{new Pair<>("au", R.string.added_user),
				new Pair<>("ru", R.string.removed),
				new Pair<>("r", R.string.changed_name_room_to),
				new Pair<>("subscription-role-added", R.string.make_admin_a),
				new Pair<>("subscription-role-removed", R.string.make_user_a)});
	}
	
	/**
	 * Сформировать строку последнего сообщения для списка комнат
	 *
	 * @param context вызывающий контекст
	 * @param messageEntity последнее сообщение в комнате
	 * @return lastMessage отформатированная строка последнего сообщения
	 */
	public static final String buildLastMessage(Context context, MessageEntity messageEntity) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(messageEntity, "messageEntity");
		// Any type found in neither map, ordinary text included, yields an empty string here.
		String lastMessage = "";
		// The one-user map is checked first, so a code present in both maps gets the one-user
		// form.
		if (systemMessageStringsForOneUser.containsKey(messageEntity.getType())) {
			Integer num = systemMessageStringsForOneUser.get(messageEntity.getType());
			// The key is known to exist, so the received_message fallback applies only to a null
			// value.
			String message = context.getString(num != null ? num : R.string.received_message);
			Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
			lastMessage = buildSystemMessageWithOneUser(messageEntity, message);
		} else if (systemMessageStringsForTwoUsers.containsKey(messageEntity.getType())) {
			Integer num = systemMessageStringsForTwoUsers.get(messageEntity.getType());
			String message = context.getString(num != null ? num : R.string.received_message);
			Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
			lastMessage = buildSystemMessageWithTwoUsers(messageEntity, message);
		}
		return lastMessage;
	}
	
	/**
	 * Сформировать строку последнего сообщения, после системного сообщения с одним пользователем
	 *
	 * @param messageEntity последнее сообщение в комнате
	 * @param message системное сообщения
	 */
	private static final String buildSystemMessageWithOneUser(MessageEntity messageEntity, String message) {
		StringBuilder builder = new StringBuilder();
		// Sender "Ann Lee", nickname "alee", text T gives "Ann Lee (alee) T".
		String centerWord = buildUserString(messageEntity) + message;
		return builder.append(centerWord).toString();
	}
	
	/**
	 * Сформировать строку последнего сообщения, после системного сообщения с двумя пользователями
	 *
	 * @param messageEntity последнее сообщение в комнате
	 * @param message системное сообщения
	 */
	private static final String buildSystemMessageWithTwoUsers(MessageEntity messageEntity, String message) {
		StringBuilder builder = new StringBuilder();
		// Sender "Ann Lee", nickname "alee", text T and message M give "Ann Lee (alee) T M".
		String centerWord = buildUserString(messageEntity) + message + " " + messageEntity.getMessage();
		return builder.append(centerWord).toString();
	}
	
	/**
	 * Сформировать строку в виде Имя Фамилия (ник пользователя) или Имя Фамилия, если ника <b>нет</b> в messageEntity
	 *
	 * @param messageEntity последнее сообщение в комнате
	 */
	private static final String buildUserString(MessageEntity messageEntity) {
		String userFullNameNickName;
		// The parentheses appear only for a non-null nickname. An empty nickname still gives "()".
		// Both forms end with a space.
		if (messageEntity.getUserName() != null) {
			StringBuilder builder = new StringBuilder();
			String text = messageEntity.getSenderName() + " (" + messageEntity.getUserName() + ") ";
			userFullNameNickName = builder.append(text).toString();
		} else {
			StringBuilder builder = new StringBuilder();
			String text = messageEntity.getSenderName() + " ";
			userFullNameNickName = builder.append(text).toString();
		}
		return userFullNameNickName;
	}
	
	/**
	 * Сформировать строку последнего сообщения, после системного сообщения с одним пользователем
	 *
	 * @param chatRoomEntity комната
	 * @param message системное сообщения
	 */
	private static final String buildSystemMessageWithOneUser(ChatRoomEntity chatRoomEntity, String message) {
		StringBuilder builder = new StringBuilder();
		String centerWord = buildUserString(chatRoomEntity) + message;
		return builder.append(centerWord).toString();
	}
	
	/**
	 * Сформировать строку последнего сообщения, после системного сообщения с двумя пользователями
	 *
	 * @param chatRoomEntity комната
	 * @param message системное сообщения
	 */
	private static final String buildSystemMessageWithTwoUsers(ChatRoomEntity chatRoomEntity, String message) {
		StringBuilder builder = new StringBuilder();
		String centerWord = buildUserString(chatRoomEntity) + message + " " + chatRoomEntity.getLastMessageText();
		return builder.append(centerWord).toString();
	}
	
	/**
	 * Сформировать строку в виде Имя Фамилия (ник пользователя); если имени <b>нет</b> в chatRoomEntity, вместо него ставится ник
	 *
	 * @param chatRoomEntity комната
	 */
	private static final String buildUserString(ChatRoomEntity chatRoomEntity) {
		// A null name falls back to the nickname. The nickname is always put in parentheses.
		return new StringBuilder().append(chatRoomEntity.getLastMessageName() != null ? chatRoomEntity.getLastMessageName() : chatRoomEntity.getLastMessageUserName()).append(" (").append(chatRoomEntity.getLastMessageUserName()).append(") ").toString();
	}
	
	/**
	 * Сформировать строку последнего сообщения для списка комнат
	 *
	 * @param context вызывающий контекст
	 * @param chatRoomEntity комната
	 */
	public static final String buildLastMessage(Context context, ChatRoomEntity chatRoomEntity) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(chatRoomEntity, "chatRoomEntity");
		// The stored text is the default, kept for an empty or null type and for unmapped codes.
		CharSequence lastMessage = chatRoomEntity.getLastMessageText();
		CharSequence lastMessageType = chatRoomEntity.getLastMessageType();
		if (lastMessageType != null && lastMessageType.length() != 0) {
			if (systemMessageStringsForOneUser.containsKey(chatRoomEntity.getLastMessageType())) {
				Integer num = systemMessageStringsForOneUser.get(chatRoomEntity.getLastMessageType());
				String message = context.getString(num != null ? num : R.string.received_message);
				Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
				lastMessage = buildSystemMessageWithOneUser(chatRoomEntity, message);
			} else {
				if (systemMessageStringsForTwoUsers.containsKey(chatRoomEntity.getLastMessageType())) {
					Integer num = systemMessageStringsForTwoUsers.get(chatRoomEntity.getLastMessageType());
					String message = context.getString(num != null ? num : R.string.received_message);
					Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
					lastMessage = buildSystemMessageWithTwoUsers(chatRoomEntity, message);
				}
			}
			// String.valueOf turns null text into the literal "null".
			return String.valueOf(lastMessage);
		} else {
			return String.valueOf(lastMessage);
		}
	}
}
