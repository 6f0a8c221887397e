/*
 * Provides a comparator that puts message entities in chronological order.
 */
package org.cyberix.android.app.chats.viewmodel

import java.util.Comparator

import kotlin.comparisons.compareValues

import org.cyberix.android.app.chats.db.model.MessageEntity

/**
 * Сортирует сообщения по [MessageEntity.timestamp]
 * */
class MessageTimestampComparator : Comparator<MessageEntity> {
	override fun compare(o1: MessageEntity, o2: MessageEntity): Int {
		// compareValues gives a negative result when o1 is older, zero on equal timestamps and a
		// positive result otherwise.
		return compareValues(o1.timestamp, o2.timestamp)
	}
}
