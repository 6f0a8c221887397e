/*
 * Turns an Attachment into JSON text with Gson and back, so Room can keep it in one column.
 */
package org.cyberix.android.app.chats.db.converter

import androidx.room.TypeConverter

import chat.rocket.core.model.attachment.Attachment

import com.google.gson.Gson

class AttachmentConverter private constructor() {
    @TypeConverter
    fun fromAttach(attachment: Attachment): String =
        Gson().toJson(attachment)

    @TypeConverter
    fun toAttachment(message: String?): Attachment? =
        message?.isEmpty()?.takeIf { !it }?.let {
            Gson().fromJson(message, Attachment::class.java)
        }

    companion object {
        val instance: AttachmentConverter = AttachmentConverter()
    }
}
