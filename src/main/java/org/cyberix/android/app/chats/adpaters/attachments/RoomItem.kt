/*
 * Holds what one chat room entry shows: names, a GlideUrl for its image, unread and ownership
 * flags, and last-message details.
 */
package org.cyberix.android.app.chats.adpaters.attachments

import com.bumptech.glide.load.model.GlideUrl

/**
 * Equality covers every field, including the var ones; updatedAt, timestamp and sequence default
 * to -1L rather than null, so an omitted value differs from an explicit null.
 */
data class RoomItem(
    val id: String,
    var name: String? = null,
    var fullName: String? = null,
    var type: String? = null,
    var userName: String? = null,
    val glideUrl: GlideUrl,
    val isChannelHaveUnreadMessages: Boolean,
    val isCurrentUserRoom: Boolean,
    val isDirectMessage: Boolean,
    var isSenderTextViewVisible: Boolean,
    val roomName: String = "",
    val senderName: String = "",
    val lastMessageText: String = "",
    val lastMessageTime: String = "",
    val lastMessageType: String? = null,
    val lastMessageUserName: String? = null,
    val unread: Long = 0L,
    val lastMessageTimestamp: Long? = null,
    val updatedAt: Long? = -1L,
    val lastSeen: Long? = null,
    val timestamp: Long? = -1L,
    val sequence: Long? = -1L,
    val userIds: List<String>? = null
)
