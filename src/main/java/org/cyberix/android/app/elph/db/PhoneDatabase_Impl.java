/*
 * Implements the Room database for schema version 1 with two tables, contacts and journal, and
 * hands out one DAO of each kind. createOpenHelper wraps a RoomOpenHelper delegate around the
 * SQLite helper from the configured factory. On a new file the delegate creates both tables and
 * stores an identity hash. On later opens onValidateSchema compares the live tables with the
 * expected column lists. onOpen records the connection and starts invalidation tracking for both
 * tables before any registered callbacks run.
 */
package org.cyberix.android.app.elph.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase.Callback;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;


import org.cyberix.android.app.elph.db.dao.ContactsDao;
import org.cyberix.android.app.elph.db.dao.ContactsDao_Impl;
import org.cyberix.android.app.elph.db.dao.JournalDao;
import org.cyberix.android.app.elph.db.dao.JournalDao_Impl;

public final class PhoneDatabase_Impl extends PhoneDatabase {
    /**
     * Volatile, so the unsynchronized fast-path read in getContactsDao and getJournalDao sees a
     * fully constructed instance.
     */
    private volatile ContactsDao _contactsDao;
    private volatile JournalDao _journalDao;

    @Override
    public void clearAllTables() {
        // Deleting and vacuuming block on disk I/O, so a call from the main thread is rejected
        // here.
        super.assertNotMainThread();
        final SupportSQLiteDatabase writableDatabase = ((FrameworkSQLiteOpenHelper) super.getOpenHelper()).getWritableDatabase();
        try {
            // Both DELETEs run in one transaction, so observers never see only one table cleared.
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `contacts`");
            writableDatabase.execSQL("DELETE FROM `journal`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A full checkpoint moves the WAL contents into the main file before VACUUM rebuilds
            // it. The returned cursor is closed at once because only the side effect is needed.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction. When the caller had an outer transaction
            // open, endTransaction above only closed the nested level, so the vacuum is skipped.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because there are no shadow tables or views, so the tracker watches
        // exactly contacts and journal.
        final HashMap hashMap = new HashMap(0);
        final HashMap hashMap2 = new HashMap(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "contacts", "journal");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The 1 passed to Delegate is the schema version Room compares against the version stored
        // in the file.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // This column order is the one MigrationKt relies on when it copies old rows by
                // position.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `contacts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `phoneNumber` TEXT NOT NULL, `department` TEXT NOT NULL, `departmentIndex` INTEGER NOT NULL DEFAULT 0)");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `journal` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `remoteUri` TEXT NOT NULL, `callType` INTEGER NOT NULL, `callDump` TEXT NOT NULL, `date` INTEGER NOT NULL, `duration` INTEGER NOT NULL)");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The stored hash is compared with the first hash given to RoomOpenHelper on later
                // opens. A mismatch shows that the file was built from a different schema.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '33c30137a81db496b4c0cd6255af75e3')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `contacts`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `journal`");
                // Runs after both tables are dropped, so each registered callback sees an empty
                // schema when it is told about the destructive migration.
                List list = PhoneDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    for (Callback callback : (List<Callback>) list) {
                        callback.onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                List list = PhoneDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    for (Callback callback : (List<Callback>) list) {
                        callback.onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The connection is assigned and tracking is started before the callbacks run, so
                // callbacks can already use Room's APIs.
                PhoneDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                PhoneDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                List list = PhoneDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    for (Callback callback : (List<Callback>) list) {
                        callback.onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                HashMap hashMap = new HashMap(5);
                // The arguments are name, SQL type, not-null, primary-key position (1 only for
                // id), default value and origin. Only departmentIndex expects a default, "0", to
                // match DEFAULT 0 in createAllTables.
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", true, 0, null, 1));
                hashMap.put("department", new TableInfo.Column("department", "TEXT", true, 0, null, 1));
                // Puts the last column and returns the (empty) foreign key set
                hashMap.put("departmentIndex", new TableInfo.Column("departmentIndex", "INTEGER", true, 0, "0", 1));
                HashSet hashSet = new HashSet(0);
                TableInfo tableInfo = new TableInfo("contacts", hashMap, hashSet, new HashSet(0));
                TableInfo read = TableInfo.read(supportSQLiteDatabase, "contacts");
                // Any drift, such as a missing departmentIndex column or a changed type, returns a
                // failed result that carries both descriptions, and Room then refuses to open the
                // database.
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false,
                            "contacts(org.cyberix.android.app.elph.db.entity.ContactEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                HashMap hashMap2 = new HashMap(7);
                hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap2.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap2.put("remoteUri", new TableInfo.Column("remoteUri", "TEXT", true, 0, null, 1));
                hashMap2.put("callType", new TableInfo.Column("callType", "INTEGER", true, 0, null, 1));
                hashMap2.put("callDump", new TableInfo.Column("callDump", "TEXT", true, 0, null, 1));
                hashMap2.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
                hashMap2.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
                HashSet hashSet2 = new HashSet(0);
                TableInfo tableInfo2 = new TableInfo("journal", hashMap2, hashSet2, new HashSet(0));
                TableInfo read2 = TableInfo.read(supportSQLiteDatabase, "journal");
                // Journal is checked only after contacts has passed, so the message names the
                // first table that does not match.
                if (!tableInfo2.equals(read2)) {
                    return new RoomOpenHelper.ValidationResult(false,
                            "journal(org.cyberix.android.app.elph.db.entity.JournalEntryEntity).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
                }
                // Reached only when both tables match their expected definitions exactly.
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }
        }, "33c30137a81db496b4c0cd6255af75e3", "76a58ba366d950274dc62c30e9be3b72");
        Configuration.Builder builder = Configuration.builder(databaseConfiguration.context);
        builder.name(databaseConfiguration.name);
        builder.callback(roomOpenHelper);
        // The factory from the configuration chooses the concrete helper class, which MigrationKt
        // and clearAllTables both treat as a FrameworkSQLiteOpenHelper.
        return databaseConfiguration.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // No automatic migrations are declared, so the list is empty.
        return new ArrayList();
    }

    @Override
    public ContactsDao getContactsDao() {
        ContactsDao contactsDao;
        // Double-checked creation: after the first call, readers return from here without locking.
        // Two threads racing on the first call both enter the synchronized block, and only the
        // first creates the ContactsDao_Impl.
        if (_contactsDao != null) {
            return _contactsDao;
        }
        synchronized (this) {
            if (_contactsDao == null) {
                _contactsDao = new ContactsDao_Impl(this);
            }
            contactsDao = _contactsDao;
        }
        return contactsDao;
    }

    @Override
    public JournalDao getJournalDao() {
        JournalDao journalDao;
        // Same lazy single-instance pattern as getContactsDao, keyed on _journalDao.
        if (_journalDao != null) {
            return _journalDao;
        }
        synchronized (this) {
            if (_journalDao == null) {
                _journalDao = new JournalDao_Impl(this);
            }
            journalDao = _journalDao;
        }
        return journalDao;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No AutoMigrationSpec classes are needed, since there are no automatic migrations.
        return new HashSet();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO interface is mapped to the converter classes its implementation reports, which
        // Room matches against the converters supplied to its builder.
        HashMap hashMap = new HashMap();
        hashMap.put(ContactsDao.class, ContactsDao_Impl.getRequiredConverters());
        hashMap.put(JournalDao.class, JournalDao_Impl.getRequiredConverters());
        return hashMap;
    }
}
