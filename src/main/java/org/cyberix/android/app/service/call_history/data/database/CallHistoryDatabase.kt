package org.cyberix.android.app.service.call_history.data.database

import androidx.room.RoomDatabase
import org.cyberix.android.app.service.call_history.data.database.dao.CallHistoryDao

/** Local cache of the call history: finished calls and meetings, one table each. */
abstract class CallHistoryDatabase : RoomDatabase() {
    abstract val dao: CallHistoryDao
}
