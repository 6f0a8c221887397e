package org.cyberix.android.app.chats.db.converter

import androidx.room.TypeConverter

class StringListConverter {
    /**
     * "" reads back as [""], not an empty list, and items containing commas split apart.
     */
    @TypeConverter
    fun fromString(value: String?): List<String> =
        value?.split(",") ?: emptyList()

    @TypeConverter
    fun fromStringList(list: List<String>?): String = list?.joinToString(",") ?: ""
}
