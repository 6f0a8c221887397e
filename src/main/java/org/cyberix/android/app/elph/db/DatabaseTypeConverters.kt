package org.cyberix.android.app.elph.db

import androidx.room.TypeConverter
import org.cyberix.android.app.elph.journal.domain.model.CallType

/** The journal's callType column holds the CallType ordinal. */
class DatabaseTypeConverters {
    @TypeConverter
    fun fromCallType(callType: CallType): Int = callType.ordinal

    @TypeConverter
    fun toCallType(value: Int): CallType = CallType.values()[value]
}
