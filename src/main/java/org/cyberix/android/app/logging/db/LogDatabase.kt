/*
 * Provides one shared Room database for log rows, stored in the file named by DATABASE_NAME.
 * Callers go through getInstance, which builds the database once under a lock and returns that
 * same object on every later call. getLogDao then gives access to the insert, query and delete
 * operations.
 */
package org.cyberix.android.app.logging.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import org.cyberix.android.app.logging.db.dao.LogDao
import org.cyberix.android.app.logging.db.dao.entity.LogEntity

@Database(
    entities = [
        LogEntity::class
    ],
    version = 1
)
abstract class LogDatabase: RoomDatabase() {

    abstract fun getLogDao(): LogDao

    companion object {
        private val TAG = LogDatabase::class.simpleName!!
        const val DATABASE_NAME = "elph_log.db"

        @Volatile
        private var instance: LogDatabase? = null
        private val lock: Any = Any()

        @JvmStatic
        fun getInstance(context: Context): LogDatabase {
            // Fast path without locking; @Volatile on instance makes a database built on another
            // thread visible here.
            instance?.let { return it }
            synchronized(lock) {
                // Checked again under the lock because another thread may have built the instance
                // between the first check and entering synchronized.
                if (instance
                    == null
                ) {
                    // The application context is kept so the singleton does not hold on to the
                    // caller's activity or service.
                    val appContext: Context = context.applicationContext
                    val dataBaseBuilder: RoomDatabase.Builder<LogDatabase> =
                        Room.databaseBuilder(
                            appContext,
                            LogDatabase::class.java,
                            DATABASE_NAME
                        )

                    dataBaseBuilder.enableMultiInstanceInvalidation()

                    // Drops and recreates the tables when the schema version goes down
                    dataBaseBuilder.fallbackToDestructiveMigrationOnDowngrade()

                    instance = dataBaseBuilder.build()
                }

                return instance!!
            }
        }
    }
}
