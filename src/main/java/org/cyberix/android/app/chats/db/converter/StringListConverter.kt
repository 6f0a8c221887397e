package org.cyberix.android.app.chats.db.converter

import androidx.room.TypeConverter

class StringListConverter {
    /**
     * "" reads back as an empty list, and items containing commas split apart.
     */
    @TypeConverter
    fun fromString(value: String?): List<String> =
        value?.takeIf { it.isNotEmpty() }?.split(",") ?: emptyList()

    @TypeConverter
    fun fromStringList(list: List<String>?): String = list?.joinToString(",") ?: ""
}
