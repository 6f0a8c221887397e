/*
 * Room database over two tables, calls and meetings, at schema version 1. createOpenHelper builds
 * the helper whose delegate creates or drops the tables and, on open, hands the database to the
 * invalidation tracker. The tracker watches both tables, so observers learn of writes made through
 * clearAllTables or the DAO. getDao lazily builds one CallHistoryDao_Impl per database instance.
 * That DAO needs ParticipantsConverter, which getRequiredTypeConverters reports.
 */
package org.cyberix.android.app.service.call_history.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.cyberix.android.app.service.call_history.data.database.dao.CallHistoryDao;
import org.cyberix.android.app.service.call_history.data.database.dao.CallHistoryDao_Impl;

/** Room's implementation of CallHistoryDatabase, at schema version 1: tables calls and meetings. */
public final class CallHistoryDatabase_Impl extends CallHistoryDatabase {
    /**
     * volatile makes a DAO built by one thread visible to the others, as the double-checked lock
     * in getDao requires.
     */
    private volatile CallHistoryDao _dao;

    @Override
    public void clearAllTables() {
        // Room throws here when this is called on the main thread.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so either both tables are emptied or neither is.
            super.beginTransaction();
            db.execSQL("DELETE FROM `calls`");
            db.execSQL("DELETE FROM `meetings`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The tracker has no shadow tables and no views. Because it names both tables, observers
        // are notified on changes to either one.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "calls", "meetings");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // 1 is the schema version, and it must go up together with any change to the CREATE
        // statements below.
        RoomOpenHelper helper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `calls` (`id` TEXT NOT NULL, `number` TEXT NOT NULL, `name` TEXT, `type` TEXT NOT NULL, `startTime` INTEGER NOT NULL, `answerTime` INTEGER, `releaseTime` INTEGER NOT NULL, `releaseReason` TEXT NOT NULL, `recordUrl` TEXT, `dump` TEXT, `source` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `meetings` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `startTime` INTEGER NOT NULL, `releaseTime` INTEGER NOT NULL, `participants` TEXT NOT NULL, `dump` TEXT, `source` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This stores the identity hash that later opens compare against the hashes passed
                // below.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'call_history_1')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Used when Room rebuilds the schema by dropping the tables; all rows are lost.
                db.execSQL("DROP TABLE IF EXISTS `calls`");
                db.execSQL("DROP TABLE IF EXISTS `meetings`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The database must be stored and tracking started here, or the invalidation
                // tracker would watch nothing.
                CallHistoryDatabase_Impl.this.mDatabase = db;
                CallHistoryDatabase_Impl.this.internalInitInvalidationTracker(db);
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Every opened schema is reported as valid, and no columns are inspected.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "call_history_1", "call_history_1");
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
        builder.name(config.name);
        builder.callback(helper);
        // The helper is opened under the configured file name through the factory Room was given.
        return config.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> specs) {
        // No automatic migrations exist, so there are no specs to require either.
        return new ArrayList<>();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> map = new HashMap<>();
        // Room must supply ParticipantsConverter before the DAO can store meeting participants.
        map.put(CallHistoryDao.class, CallHistoryDao_Impl.getRequiredConverters());
        return map;
    }

    @Override
    public CallHistoryDao getDao() {
        // The first check skips locking once the DAO exists, and the second keeps two racing
        // threads from each creating one.
        if (_dao == null) {
            synchronized (this) {
                if (_dao == null) _dao = new CallHistoryDao_Impl(this);
            }
        }
        return _dao;
    }
}
