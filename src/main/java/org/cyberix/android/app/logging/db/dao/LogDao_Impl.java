/*
 * Stores and reads rows of the SQLite table log through Room. The three writes (saveLog,
 * deleteLogOlderOneOf and clearLogs) each hand a Callable to CoroutinesRoom.execute, and each runs
 * its statement inside a database transaction. getLog is a blocking read that maps cursor rows
 * back to LogEntity objects. The insertion adapter and the two shared delete statements are built
 * once in the constructor and reused on every call, so each delete must acquire its statement and
 * release it afterwards.
 */
package org.cyberix.android.app.logging.db.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.cyberix.android.app.logging.db.dao.entity.LogEntity;

public final class LogDao_Impl implements LogDao {
    private final RoomDatabase __db;
    /**
     * Binds the five fields of a LogEntity to the insert statement, and runs that statement once
     * for each element of the array passed to insert.
     */
    private final EntityInsertionAdapter __insertionAdapterOfLogEntity;
    /**
     * Prepared statements shared across calls: each call acquires one, binds it, executes it and
     * releases it, so the next call can reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteLogOlderOneOf;
    private final SharedSQLiteStatement __preparedStmtOfClearLogs;

    public LogDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLogEntity = new EntityInsertionAdapter(__db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, Object value) {
                bind(stmt, (LogEntity) value);
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) sends NULL in place of an id of 0, so an id of 0 is never stored as
                // 0. A nonzero id that matches an existing row makes OR REPLACE overwrite that row
                // instead of failing.
                return "INSERT OR REPLACE INTO `log` (`id`,`tag`,`level`,`message`,`date`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, LogEntity value) {
                // Placeholders are 1-based and follow the column order in createQuery: id, tag,
                // level, message, date. Null tag, level or message values are bound as SQL NULL.
                stmt.bindLong(1, value.getId());
                if (value.getTag() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTag());
                }
                if (value.getLevel() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getLevel());
                }
                if (value.getMessage() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getMessage());
                }
                stmt.bindLong(5, value.getDate());
            }
        };
        this.__preparedStmtOfDeleteLogOlderOneOf = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The bound is exclusive: a row dated exactly olderDate is kept. getLog, by
                // contrast, includes both of its bounds.
                return "DELETE from log where date <?";
            }
        };
        this.__preparedStmtOfClearLogs = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM log";
            }
        };
    }

    @Override
    public Object saveLog(final LogEntity[] log, Continuation<? super Unit> continuation) {
        // The true argument asks CoroutinesRoom to run the Callable as a transaction. The returned
        // Object follows the Kotlin suspend convention: it is either the result or a suspension
        // marker.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
                    @Override
                    public Unit call() throws Exception {
                        // One transaction covers the whole array. If any insert throws,
                        // setTransactionSuccessful is skipped and endTransaction rolls back every
                        // row of the batch. An empty array commits an empty transaction.
                        __db.beginTransaction();
                        try {
                            __insertionAdapterOfLogEntity.insert(log);
                            __db.setTransactionSuccessful();
                            return Unit.INSTANCE;
                        } finally {
                            __db.endTransaction();
                        }
                    }
                }, continuation);
    }

    @Override
    public Object deleteLogOlderOneOf(final long olderDate, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
                    @Override
                    public Unit call() throws Exception {
                        // The statement is released in the outer finally even when the delete or
                        // the commit throws, so the shared statement stays available for the next
                        // call.
                        final SupportSQLiteStatement stmt = __preparedStmtOfDeleteLogOlderOneOf.acquire();
                        int _argIndex = 1;
                        // Example: olderDate 1000 removes rows dated 999 and below.
                        stmt.bindLong(_argIndex, olderDate);
                        try {
                            __db.beginTransaction();
                            try {
                                // The count of deleted rows is discarded, so callers only learn
                                // that the call finished.
                                stmt.executeUpdateDelete();
                                __db.setTransactionSuccessful();
                                return Unit.INSTANCE;
                            } finally {
                                __db.endTransaction();
                            }
                        } finally {
                            __preparedStmtOfDeleteLogOlderOneOf.release(stmt);
                        }
                    }
                }, continuation);
    }

    @Override
    public Object clearLogs(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
                    @Override
                    public Unit call() throws Exception {
                        // Uses the same acquire, transaction and release order as
                        // deleteLogOlderOneOf, with nothing to bind; every row is removed and the
                        // table itself stays.
                        final SupportSQLiteStatement stmt = __preparedStmtOfClearLogs.acquire();
                        try {
                            __db.beginTransaction();
                            try {
                                stmt.executeUpdateDelete();
                                __db.setTransactionSuccessful();
                                return Unit.INSTANCE;
                            } finally {
                                __db.endTransaction();
                            }
                        } finally {
                            __preparedStmtOfClearLogs.release(stmt);
                        }
                    }
                }, continuation);
    }

    @Override
    public List<LogEntity> getLog(long startDate, long endDate) {
        // Both bounds are inclusive and rows come back in descending date order. For example,
        // startDate 100 and endDate 200 return dates 200 down to 100. If endDate is less than
        // startDate, the result is empty.
        final String _sql = "SELECT * FROM log WHERE date >= ? AND date <= ? ORDER BY date DESC";
        // Reading the shared pool makes sure RoomSQLiteQuery is initialised before acquiring a query
        final TreeMap queryPool = RoomSQLiteQuery.queryPool;
        // Takes a pooled query object sized for two arguments; the finally block hands it back
        // with release.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, startDate);
        _argIndex = 2;
        _statement.bindLong(_argIndex, endDate);
        // Throws if the caller is inside a suspending Room transaction, because this read runs on
        // the calling thread.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            // Column positions are looked up once by name before the loop. A missing column throws
            // IllegalArgumentException rather than letting the loop read the wrong column.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
            final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            // Pre-sized to the row count. An empty range yields an empty list, never null.
            final List<LogEntity> _result = new ArrayList<LogEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LogEntity _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpTag;
                // Nullable text columns are checked with isNull so that a SQL NULL becomes a Java
                // null. id and date are read directly as longs.
                if (_cursor.isNull(_cursorIndexOfTag)) {
                    _tmpTag = null;
                } else {
                    _tmpTag = _cursor.getString(_cursorIndexOfTag);
                }
                final String _tmpLevel;
                if (_cursor.isNull(_cursorIndexOfLevel)) {
                    _tmpLevel = null;
                } else {
                    _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
                }
                final String _tmpMessage;
                if (_cursor.isNull(_cursorIndexOfMessage)) {
                    _tmpMessage = null;
                } else {
                    _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                }
                final long _tmpDate;
                _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                _item = new LogEntity(_tmpId,_tmpTag,_tmpLevel,_tmpMessage,_tmpDate);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closes the cursor and releases the pooled query even when mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Empty because every LogEntity column binds as a plain long or String, with no type
     * converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
