/*
 * Converts lists of MessagesBlock to and from JSON for Room, using one lenient Gson held by the
 * shared instance.
 */
package org.cyberix.android.app.chats.db.converter

import androidx.room.TypeConverter

import chat.rocket.core.model.message.MessagesBlock

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

class MessagesBlockListConverter private constructor() {
    private val gson = GsonBuilder()
        .setLenient()
        .create()

    @TypeConverter
    fun fromMessagesBlockList(messagesBlockList: List<MessagesBlock>): String =
        gson.toJson(messagesBlockList)

    @TypeConverter
    fun toMessagesBlockList(message: String?): List<MessagesBlock>? =
        message?.isEmpty()?.takeIf { !it }?.let {
            gson.fromJson(
                message,
                object : TypeToken<List<MessagesBlock>>() {}.type
            )
        }

    companion object {
        val instance: MessagesBlockListConverter = MessagesBlockListConverter()
    }
}
