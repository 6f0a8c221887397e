/*
 * Keeps chat drafts in the message_draft table, keyed by room id, and maps the three string
 * columns of MessageDraftEntity in both directions. Writes use reusable statements bound from the
 * entity or the room id. Each write runs in its own transaction, which commits only if the
 * statement completes. Reads bind the room id into a pooled query and build entities from the
 * cursor by column name. Every method asserts it is not inside a suspending transaction before
 * touching the database.
 */
package org.cyberix.android.app.chats.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

import androidx.room.util.DBUtil;

import org.cyberix.android.app.chats.db.model.MessageDraftEntity;

public final class MessageDraftDao_Impl implements MessageDraftDao {
    /**
     * The database that runs the transactions and backs the compiled statements below; all five
     * fields are set once in the constructor.
     */
    private final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter<MessageDraftEntity> __deletionAdapterOfMessageDraftEntity;
    private final EntityInsertionAdapter<MessageDraftEntity> __insertionAdapterOfMessageDraftEntity;
    private final SharedSQLiteStatement __preparedStmtOfDeleteByRoomId;
    private final SharedSQLiteStatement __preparedStmtOfRemoveAll;

    public MessageDraftDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // INSERT OR REPLACE means that saving a draft which conflicts with an existing row on a
        // unique or primary key replaces that row instead of failing, which is what lets
        // upsertMessageDraft act as an upsert.
        this.__insertionAdapterOfMessageDraftEntity = new EntityInsertionAdapter<MessageDraftEntity>(__db) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "INSERT OR REPLACE INTO `message_draft` (`roomId`,`message`,`replyMessageId`) VALUES (?,?,?)";
            }

            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement stmt, MessageDraftEntity value) {
                // Placeholders are 1-based and follow the column order in the INSERT; a null field
                // is bound as SQL NULL instead of being passed to bindString.
                if (value.getRoomId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getRoomId());
                }
                if (value.getMessage() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getMessage());
                }
                if (value.getReplyMessageId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getReplyMessageId());
                }
            }
        };
        // Matches on roomId alone, so the message and reply fields of the given entity play no
        // part in which row is removed.
        this.__deletionAdapterOfMessageDraftEntity = new EntityDeletionOrUpdateAdapter<MessageDraftEntity>(__db) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM `message_draft` WHERE `roomId` = ?";
            }

            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement stmt, MessageDraftEntity value) {
                // A null roomId binds NULL, and because NULL = value is never true in SQL, the
                // delete then matches no row.
                if (value.getRoomId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getRoomId());
                }
            }
        };
        // Compiled once and reused across calls through acquire and release rather than being
        // rebuilt each time.
        this.__preparedStmtOfRemoveAll = new SharedSQLiteStatement(__db) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM message_draft";
            }
        };
        this.__preparedStmtOfDeleteByRoomId = new SharedSQLiteStatement(__db) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // "? = roomId" is the same test as "roomId = ?"; binding null here also matches
                // nothing.
                return "DELETE FROM message_draft WHERE ? = roomId";
            }
        };
    }

    @Override // org.cyberix.android.app.chats.db.MessageDraftDao
    public void removeAll() {
        RoomDatabase roomDatabase = this.__db;
        // The check runs before the statement is acquired or a transaction is opened, so a
        // misplaced call fails without holding either.
        roomDatabase.assertNotSuspendingTransaction();
        SupportSQLiteStatement supportSQLiteStatementAcquire = this.__preparedStmtOfRemoveAll.acquire();
        try {
            // The delete is kept only if setTransactionSuccessful is reached; if
            // executeUpdateDelete throws, endTransaction in the finally rolls it back.
            roomDatabase.beginTransaction();
            try {
                supportSQLiteStatementAcquire.executeUpdateDelete();
                roomDatabase.setTransactionSuccessful();
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            // Release sits in the outer finally, so the shared statement is returned for reuse
            // even when the delete or the transaction fails.
            this.__preparedStmtOfRemoveAll.release(supportSQLiteStatementAcquire);
        }
    }

    @Override // org.cyberix.android.app.chats.db.MessageDraftDao
    public void deleteMessageDraftByRoomId(String roomId) {
        RoomDatabase roomDatabase = this.__db;
        roomDatabase.assertNotSuspendingTransaction();
        SupportSQLiteStatement supportSQLiteStatementAcquire = this.__preparedStmtOfDeleteByRoomId.acquire();
        // For example, roomId "r1" deletes only the r1 draft, while null deletes nothing.
        if (roomId == null) {
            supportSQLiteStatementAcquire.bindNull(1);
        } else {
            supportSQLiteStatementAcquire.bindString(1, roomId);
        }
        try {
            roomDatabase.beginTransaction();
            try {
                supportSQLiteStatementAcquire.executeUpdateDelete();
                roomDatabase.setTransactionSuccessful();
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            this.__preparedStmtOfDeleteByRoomId.release(supportSQLiteStatementAcquire);
        }
    }

    @Override // org.cyberix.android.app.chats.db.MessageDraftDao
    public void upsertMessageDraft(MessageDraftEntity messageDraftEntity) {
        RoomDatabase roomDatabase = this.__db;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            // insert binds the entity through the insertion adapter and runs INSERT OR REPLACE; if
            // it throws, the transaction is left unmarked and is rolled back.
            this.__insertionAdapterOfMessageDraftEntity.insert(messageDraftEntity);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override // org.cyberix.android.app.chats.db.MessageDraftDao
    public MessageDraftEntity getMessageDraftByRoomId(String roomId) {
        // Touches the query pool so RoomSQLiteQuery is initialised before acquiring
        TreeMap queryPool = RoomSQLiteQuery.queryPool;
        // Takes a query with one argument slot from the shared pool; it must be released after the
        // cursor is closed, which the finally below does.
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM message_draft WHERE ? = roomId", 1);
        if (roomId == null) {
            roomSQLiteQueryAcquire.bindNull(1);
        } else {
            roomSQLiteQueryAcquire.bindString(1, roomId);
        }
        RoomDatabase roomDatabase = this.__db;
        roomDatabase.assertNotSuspendingTransaction();
        Cursor cursorQuery = DBUtil.query(roomDatabase, roomSQLiteQueryAcquire, false, null);
        try {
            // Columns are looked up by name, so the column order of SELECT * does not matter; a
            // missing column throws.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "roomId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "message");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "replyMessageId");
            MessageDraftEntity messageDraftEntity = null;
            // Only the first row is read, and a room with no draft or a null roomId returns null.
            if (cursorQuery.moveToFirst()) {
                messageDraftEntity = new MessageDraftEntity(cursorQuery.isNull(columnIndexOrThrow) ? null : cursorQuery.getString(columnIndexOrThrow), cursorQuery.isNull(columnIndexOrThrow2) ? null : cursorQuery.getString(columnIndexOrThrow2), cursorQuery.isNull(columnIndexOrThrow3) ? null : cursorQuery.getString(columnIndexOrThrow3));
            }
            return messageDraftEntity;
        } finally {
            // Closing the cursor and releasing the pooled query both happen even if a column
            // lookup or the constructor throws.
            cursorQuery.close();
            roomSQLiteQueryAcquire.release();
        }
    }

    @Override // org.cyberix.android.app.chats.db.MessageDraftDao
    public List<MessageDraftEntity> getAllMessageDrafts() {
        // Touches the query pool so RoomSQLiteQuery is initialised before acquiring
        TreeMap queryPool = RoomSQLiteQuery.queryPool;
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM message_draft", 0);
        RoomDatabase roomDatabase = this.__db;
        roomDatabase.assertNotSuspendingTransaction();
        Cursor cursorQuery = DBUtil.query(roomDatabase, roomSQLiteQueryAcquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "roomId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "message");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "replyMessageId");
            // Capacity comes from the row count, and an empty table gives an empty list rather
            // than null.
            ArrayList<MessageDraftEntity> arrayList = new ArrayList<>(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                arrayList.add(new MessageDraftEntity(cursorQuery.isNull(columnIndexOrThrow) ? null : cursorQuery.getString(columnIndexOrThrow), cursorQuery.isNull(columnIndexOrThrow2) ? null : cursorQuery.getString(columnIndexOrThrow2), cursorQuery.isNull(columnIndexOrThrow3) ? null : cursorQuery.getString(columnIndexOrThrow3)));
            }
            return arrayList;
        } finally {
            cursorQuery.close();
            roomSQLiteQueryAcquire.release();
        }
    }

    @Override // org.cyberix.android.app.chats.db.MessageDraftDao
    public void deleteMessageDraft(MessageDraftEntity messageDraftEntity) {
        RoomDatabase roomDatabase = this.__db;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            // handle binds only the entity's roomId, and the count of deleted rows it returns is
            // discarded.
            this.__deletionAdapterOfMessageDraftEntity.handle(messageDraftEntity);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    /**
     * All three columns are plain strings, so no type converters are needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
