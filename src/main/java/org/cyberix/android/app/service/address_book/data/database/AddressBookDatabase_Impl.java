/*
 * Implements the address book Room database over two tables, contact and Group, at schema version
 * 1. createOpenHelper builds the open helper whose delegate creates, drops, validates and opens
 * the schema, while clearAllTables empties both tables and the same two table names feed the
 * invalidation tracker. The DAO is created lazily in getDao and shared by all callers of this
 * database instance, and getRequiredTypeConverters tells Room which converters that DAO needs.
 * Tables are created or validated before onOpen stores the database and starts invalidation
 * tracking.
 */
package org.cyberix.android.app.service.address_book.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.room.migration.AutoMigrationSpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.cyberix.android.app.service.address_book.data.database.dao.AddressBookDao;
import org.cyberix.android.app.service.address_book.data.database.dao.AddressBookDao_Impl;

public final class AddressBookDatabase_Impl extends AddressBookDatabase {
    /**
     * Volatile so that a DAO built under the lock in getDao is seen fully by other threads that
     * read it without the lock.
     */
    private volatile AddressBookDao _addressBookDao;

    /**
     * Deletes every row from both tables, then compacts the file.
     */
    @Override
    public void clearAllTables() {
        // Room rejects this call on the main thread, as the deletes and VACUUM below do blocking
        // disk work.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes run in one transaction, so a failure in either leaves both tables as
            // they were.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `contact`");
            // Group is quoted with backticks because GROUP is an SQL keyword; unquoted, this and
            // every other statement on the table would fail to parse.
            _db.execSQL("DELETE FROM `Group`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs even when a delete throws, and commits only if
            // setTransactionSuccessful was reached.
            super.endTransaction();
            // A full WAL checkpoint moves the changes from the write-ahead log into the main file
            // before VACUUM shrinks it; the cursor is closed at once, since only the side effect
            // matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite does not allow VACUUM inside a transaction, so it is skipped when this call
            // is nested in an outer transaction that is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so both maps are empty and only the two real tables
        // are tracked; observers of contact or Group are told when these tables change.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "contact", "Group");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        final SupportSQLiteOpenHelper.Callback _openCallback =
                new RoomOpenHelper(config,
                        new RoomOpenHelper.Delegate(1) {
                            @Override
                            public void createAllTables(SupportSQLiteDatabase _db) {
                                // Columns must match onValidateSchema exactly: id, phones,
                                // isFavorite and source are NOT NULL, the name parts and
                                // department may be null, and id alone is the primary key.
                                _db.execSQL("CREATE TABLE IF NOT EXISTS `contact` (`id` TEXT NOT NULL, `lastName` TEXT, `firstName` TEXT,"
                                        + " `middleName` TEXT, `phones` TEXT NOT NULL, `department` TEXT, `isFavorite` INTEGER NOT NULL, `source`"
                                        + " TEXT NOT NULL, PRIMARY KEY(`id`))");
                                _db.execSQL("CREATE TABLE IF NOT EXISTS `Group` (`id` TEXT NOT NULL, `name` TEXT, `source` TEXT NOT NULL,"
                                        + " PRIMARY KEY(`id`))");
                                // Room keeps the schema identity hash in room_master_table; the
                                // same hash string is passed to RoomOpenHelper below, so a schema
                                // change must change both together.
                                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,"
                                        + "identity_hash TEXT)");
                                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, "
                                        + "'408ab66243de793c264c719827b04fea')");
                            }

                            @Override
                            public void dropAllTables(SupportSQLiteDatabase _db) {
                                _db.execSQL("DROP TABLE IF EXISTS `contact`");
                                _db.execSQL("DROP TABLE IF EXISTS `Group`");
                                // After the drop, each registered callback hears of the
                                // destructive migration; a null list means none were registered.
                                List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                                if (_callbacks != null) {
                                    for (RoomDatabase.Callback _callback : _callbacks) {
                                        _callback.onDestructiveMigration(_db);
                                    }
                                }
                            }

                            @Override
                            public void onCreate(SupportSQLiteDatabase _db) {
                                List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                                if (_callbacks != null) {
                                    for (RoomDatabase.Callback _callback : _callbacks) {
                                        _callback.onCreate(_db);
                                    }
                                }
                            }

                            @Override
                            public void onOpen(SupportSQLiteDatabase _db) {
                                // mDatabase is set before the invalidation tracker is initialised
                                // and before the registered callbacks run, so all of them already
                                // see the open database.
                                mDatabase = _db;
                                internalInitInvalidationTracker(_db);
                                List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                                if (_callbacks != null) {
                                    for (RoomDatabase.Callback _callback : _callbacks) {
                                        _callback.onOpen(_db);
                                    }
                                }
                            }

                            @Override
                            public void onPreMigrate(SupportSQLiteDatabase _db) {
                                // Before a migration Room removes full-text sync triggers; nothing
                                // in createAllTables creates such triggers.
                                androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
                            }

                            @Override
                            public void onPostMigrate(SupportSQLiteDatabase _db) {
                            }

                            @Override
                            public ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                                // Builds the expected contact table and compares it with what
                                // TableInfo.read finds in the file; each Column gives name, type,
                                // not-null flag, primary key position (1 for id, 0 otherwise),
                                // default value and creation source.
                                final HashMap<String, TableInfo.Column> _columnsContact = new HashMap<String, TableInfo.Column>(8);
                                _columnsContact.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                                _columnsContact.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, 1));
                                _columnsContact.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, 1));
                                _columnsContact.put("middleName", new TableInfo.Column("middleName", "TEXT", false, 0, null, 1));
                                _columnsContact.put("phones", new TableInfo.Column("phones", "TEXT", true, 0, null, 1));
                                _columnsContact.put("department", new TableInfo.Column("department", "TEXT", false, 0, null, 1));
                                _columnsContact.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, 1));
                                _columnsContact.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, 1));
                                final HashSet<TableInfo.ForeignKey> _foreignKeysContact = new HashSet<TableInfo.ForeignKey>(0);
                                final HashSet<TableInfo.Index> _indicesContact = new HashSet<TableInfo.Index>(0);
                                final TableInfo _infoContact = new TableInfo("contact", _columnsContact, _foreignKeysContact, _indicesContact);
                                final TableInfo _existingContact = TableInfo.read(_db, "contact");
                                // For example, a file whose contact table lacks the department
                                // column reads back unequal, and the returned failure carries both
                                // descriptions; Group is then not checked at all.
                                if (!_infoContact.equals(_existingContact)) {
                                    return new RoomOpenHelper.ValidationResult(false, "contact(org.cyberix.android.app.service.address_book.data.database.entity.AddressBookRecordEntity.Contact).\n"
                                            + " Expected:\n" + _infoContact + "\n"
                                            + " Found:\n" + _existingContact);
                                }
                                // Same check for Group, reached only once contact has matched.
                                final HashMap<String, TableInfo.Column> _columnsGroup = new HashMap<String, TableInfo.Column>(3);
                                _columnsGroup.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                                _columnsGroup.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                                _columnsGroup.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, 1));
                                final HashSet<TableInfo.ForeignKey> _foreignKeysGroup = new HashSet<TableInfo.ForeignKey>(0);
                                final HashSet<TableInfo.Index> _indicesGroup = new HashSet<TableInfo.Index>(0);
                                final TableInfo _infoGroup = new TableInfo("Group", _columnsGroup, _foreignKeysGroup, _indicesGroup);
                                final TableInfo _existingGroup = TableInfo.read(_db, "Group");
                                if (!_infoGroup.equals(_existingGroup)) {
                                    return new RoomOpenHelper.ValidationResult(false, "Group(org.cyberix.android.app.service.address_book.data.database.entity.AddressBookRecordEntity.Group).\n"
                                            + " Expected:\n" + _infoGroup + "\n"
                                            + " Found:\n" + _existingGroup);
                                }
                                // Both tables matched, so opening may go on.
                                return new RoomOpenHelper.ValidationResult(true, null);
                            }
                        },
                        "408ab66243de793c264c719827b04fea", "ab83a5330de14426148782c31bc82762");
        // The helper is built from the context and file name in config with the callback above;
        // the factory in config decides which SQLite open helper is used.
        final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
        _sqliteConfigBuilder.name(config.name);
        _sqliteConfigBuilder.callback(_openCallback);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No automatic migrations are declared, so this list and the spec set below are both
        // empty.
        return new ArrayList<Migration>();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet =
                new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps the DAO class to the converter classes its implementation lists, letting Room check
        // that each one was supplied when the database was built.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(AddressBookDao.class, AddressBookDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public AddressBookDao getDao() {
        // Double-checked lazy creation: the unlocked read serves every call once a DAO exists, and
        // the second null test under the lock keeps two threads from each creating a DAO.
        if (_addressBookDao != null) {
            return _addressBookDao;
        } else {
            synchronized(this) {
                if(_addressBookDao == null) {
                    _addressBookDao = new AddressBookDao_Impl(this);
                }
                return _addressBookDao;
            }
        }
    }
}
