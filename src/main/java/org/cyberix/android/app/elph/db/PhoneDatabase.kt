/*
 * Provides one process-wide Room database that holds the journal and contacts tables and exposes a
 * DAO for each. getInstance builds it lazily under a lock. It then runs two legacy merge steps on
 * it before storing it in the volatile field, so later callers get the same merged instance. Each
 * merge step is isolated: a failure in either is only logged, and it stops neither the other step
 * nor the return of the database.
 */
package org.cyberix.android.app.elph.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import org.cyberix.android.app.elph.db.dao.ContactsDao
import org.cyberix.android.app.elph.db.dao.JournalDao
import org.cyberix.android.app.elph.db.entity.ContactEntity
import org.cyberix.android.app.elph.db.entity.JournalEntryEntity
import org.cyberix.android.app.logging.Logger

/**
 * Schema version 3 with destructive fallback below: if the version changes and no migration path
 * exists, the tables are recreated empty instead of the open failing.
 */
@Database(
    entities = [JournalEntryEntity::class, ContactEntity::class],
    version = 3,
    exportSchema = false
)
@TypeConverters(DatabaseTypeConverters::class)
abstract class PhoneDatabase : RoomDatabase() {
    abstract val journalDao: JournalDao
    abstract val contactsDao: ContactsDao

    companion object {
        @Volatile
        private var instance: PhoneDatabase? = null

        private val TAG = PhoneDatabase::class.simpleName!!
        private val lock: Any = Any()
        const val DATABASE_NAME = "elph_phone.db"

        // Merges the legacy journal and contacts databases; failures are only logged.
        private fun applySafetyMergeOldDatabases(database: PhoneDatabase, context: Context): PhoneDatabase {
            // Throwable is caught here, not just Exception, so even an error in the journal merge
            // still lets the contacts merge run.
            try {
                MigrationKt.applyMergeOldJournalDatabase(database, context)
            } catch (e: Throwable) {
                Logger.e(TAG, e.toString())
            }
            try {
                MigrationKt.applyMergeOldContactsDatabase(database, context)
            } catch (e: Throwable) {
                Logger.e(TAG, e.toString())
            }
            return database
        }

        @JvmStatic
        fun getInstance(context: Context): PhoneDatabase {
            instance ?: synchronized(lock) {
                // The check is repeated inside the lock so that a thread that waited behind the
                // first builder does not build and merge a second database.
                if (instance == null) {
                    instance = applySafetyMergeOldDatabases(
                        Room.databaseBuilder(
                            context.applicationContext,
                            PhoneDatabase::class.java,
                            DATABASE_NAME
                        ).apply {
                            enableMultiInstanceInvalidation()
                            fallbackToDestructiveMigration()
                        }.build(),
                        context
                    )
                }
            }
            return checkNotNull(instance)
        }
    }
}
