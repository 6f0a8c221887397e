/*
 * Stores and reads chat message rows in the SQLite `messages` table through Room, mapping each row
 * to and from a MessageEntity of 33 columns. Writes go through one INSERT OR REPLACE adapter and
 * four reusable DELETE statements, each wrapped in a transaction that is marked successful only
 * after the statement returns without throwing. Reads bind their arguments into a pooled query,
 * walk the cursor building MessageEntity objects field by field, and close the cursor and release
 * the query in a finally block. Two methods instead hand the bound query to a
 * LimitOffsetPagingSource, which loads pages on demand and maps each page in convertRows. The only
 * state shared between calls is the RoomDatabase and the reusable statement objects built in the
 * constructor.
 */
package org.cyberix.android.app.chats.db;

import android.database.Cursor;

import androidx.paging.PagingSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.cyberix.android.app.chats.db.model.MessageEntity;

/**
 * Implements MessagesDao against one RoomDatabase. The instance keeps nothing per call; the
 * statements it holds are shared objects that every write method must acquire and release in
 * pairs.
 */
public final class MessagesDao_Impl implements MessagesDao {

    /**
     * Database every method runs against: writes use its beginTransaction,
     * setTransactionSuccessful and endTransaction calls, reads pass it to DBUtil.query, and the
     * paging sources use it to watch the messages table.
     */
    private final RoomDatabase __db;
    /**
     * Holds the INSERT OR REPLACE text and the 33-slot binding for MessageEntity; upsertMessage is
     * its only user in this class.
     */
    private final EntityInsertionAdapter<MessageEntity> __insertionAdapterOfMessageEntity;
    /**
     * Each of these four statements gets fixed SQL in the constructor and is compiled when first
     * acquired. Callers take it with acquire, bind fresh arguments, execute, and hand it back with
     * release in a finally block; if it were never released, the cached compiled statement would
     * stay locked and every later acquire would compile a new one.
     */
    private final SharedSQLiteStatement __preparedStmtOfRemoveAll;
    private final SharedSQLiteStatement __preparedStmtOfRemoveAllNotUploadedMessage;
    private final SharedSQLiteStatement __preparedStmtOfRemoveDeletedMessage;
    private final SharedSQLiteStatement __preparedStmtOfRemoveNotUploadedMessage;

    /**
     * Only builds the adapter and the statement objects; no SQL is compiled or run here, so
     * construction does not touch the database file. Passing the same __db to each ties every
     * statement to this database.
     */
    public MessagesDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // createQuery supplies the SQL once, and bind fills one row's values each time an entity
        // is inserted through this adapter.
        this.__insertionAdapterOfMessageEntity = new EntityInsertionAdapter<MessageEntity>(__db) {
            @Override
            public String createQuery() {
                // Column names and the 33 placeholders line up one to one, and a column's position
                // in this list is the index bind uses for it, e.g. `timestamp` is 4th so bind
                // writes it at index 4. Adding or moving a column means changing this list, a
                // placeholder and every later bind index together. OR REPLACE makes a row that
                // clashes on a unique key be deleted and the new one inserted in full, so no old
                // column value survives.
                return "INSERT OR REPLACE INTO `messages` (`id`,`roomId`,`message`,`timestamp`,`senderId`,`updatedAt`,`editedAt`,`editedBy`,`senderAlias`,`avatar`,`type`,`groupable`,`md`,`parseUrls`,`pinned`,`role`,`synced`,`unread`,`userName`,`senderName`,`attachment`,`fileUri`,`editing`,`isMessageFileDamaged`,`messageBlocks`,`forwardedFromUserName`,`forwardedFromName`,`replyMessageId`,`replyMessageText`,`replyMessageAttachment`,`replyMessageMarkdown`,`replyMessageUserName`,`replyMessageUserFullName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills placeholders 1 to 33 from the entity in column-list order. Each nullable
            // String or Long goes through a null check because SupportSQLiteStatement has separate
            // bindNull and typed bind calls; the primitive fields, timestamp and the booleans, are
            // bound directly with no null path.
            @Override
            public void bind(SupportSQLiteStatement statement, MessageEntity entity) {
                // A null id is stored as SQL NULL instead of being passed to bindString, which on
                // Android refuses a null value; every String column below follows this pattern.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                if (entity.getRoomId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getRoomId());
                }
                if (entity.getMessage() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getMessage());
                }
                // timestamp is a primitive long, so it is always bound and never NULL; the ordered
                // queries and paging sources sort on this column.
                statement.bindLong(4, entity.getTimestamp());
                if (entity.getSenderId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getSenderId());
                }
                // updatedAt is a boxed Long; longValue() is only reached after the null check, so
                // a missing value becomes NULL instead of throwing NullPointerException. editedAt
                // below is handled the same way.
                if (entity.getUpdatedAt() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, entity.getUpdatedAt().longValue());
                }
                if (entity.getEditedAt() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, entity.getEditedAt().longValue());
                }
                if (entity.getEditedBy() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getEditedBy());
                }
                if (entity.getSenderAlias() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getSenderAlias());
                }
                if (entity.getAvatar() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getAvatar());
                }
                if (entity.getType() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getType());
                }
                // SQLite has no boolean type, so each boolean is stored as integer 1 for true and
                // 0 for false; the readers turn it back with `!= 0`, e.g. groupable true is
                // written as 1 and read back as true.
                statement.bindLong(12, entity.getGroupable() ? 1L : 0L);
                if (entity.getMd() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getMd());
                }
                statement.bindLong(14, entity.getParseUrls() ? 1L : 0L);
                statement.bindLong(15, entity.getPinned() ? 1L : 0L);
                if (entity.getRole() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getRole());
                }
                // synced is written as 1 or 0 here and compared against a bound 1/0 flag by the
                // DELETE statements and getAllNotUploadedMessages, so both sides must keep the
                // same encoding.
                statement.bindLong(17, entity.getSynced() ? 1L : 0L);
                // unread is a nullable Boolean with three stored states: null becomes NULL, TRUE
                // becomes 1 and FALSE becomes 0. getUnreadMessageListByRoomId matches `unread =
                // 1`, so only entities written with TRUE come back from it.
                Integer tmp = entity.getUnread() == null ? null : Integer.valueOf(entity.getUnread().booleanValue() ? 1 : 0);
                if (tmp == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, tmp.intValue());
                }
                if (entity.getUserName() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.getUserName());
                }
                if (entity.getSenderName() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.getSenderName());
                }
                if (entity.getAttachment() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.getAttachment());
                }
                if (entity.getFileUri() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.getFileUri());
                }
                statement.bindLong(23, entity.getEditing() ? 1L : 0L);
                // isMessageFileDamaged is read through an is-prefixed getter but stored the same
                // 1/0 way as the other booleans, in the column of that name.
                statement.bindLong(24, entity.isMessageFileDamaged() ? 1L : 0L);
                // messageBlocks, like attachment and the other text columns, is stored exactly as
                // the entity's String; no converter reshapes it on the way in or out.
                if (entity.getMessageBlocks() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, entity.getMessageBlocks());
                }
                if (entity.getForwardedFromUserName() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, entity.getForwardedFromUserName());
                }
                if (entity.getForwardedFromName() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, entity.getForwardedFromName());
                }
                // The reply fields are flat columns of this same row; nothing here links
                // replyMessageId to another row or checks that such a row exists.
                if (entity.getReplyMessageId() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, entity.getReplyMessageId());
                }
                if (entity.getReplyMessageText() == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, entity.getReplyMessageText());
                }
                if (entity.getReplyMessageAttachment() == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, entity.getReplyMessageAttachment());
                }
                if (entity.getReplyMessageMarkdown() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, entity.getReplyMessageMarkdown());
                }
                if (entity.getReplyMessageUserName() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, entity.getReplyMessageUserName());
                }
                if (entity.getReplyMessageUserFullName() == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, entity.getReplyMessageUserFullName());
                }
            }
        };
        // Deletes by id alone, across every room; a null id binds NULL, and since `id = NULL` is
        // never true in SQL, nothing is deleted in that case.
        this.__preparedStmtOfRemoveDeletedMessage = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM messages where id = ?";
            }
        };
        // Deletes every row of one room whose synced column equals the bound 1/0 flag.
        this.__preparedStmtOfRemoveAllNotUploadedMessage = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM messages where synced = ? and roomId = ?";
            }
        };
        // Same filter as the previous statement narrowed to one message id; all three conditions
        // must hold for a row to go.
        this.__preparedStmtOfRemoveNotUploadedMessage = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM messages where synced = ? and roomId = ? and id = ?";
            }
        };
        // Has no WHERE clause, so it empties the whole messages table for all rooms.
        this.__preparedStmtOfRemoveAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM messages";
            }
        };
    }

    /**
     * No type converters are needed because every column maps to a String, long, Long, boolean or
     * Boolean that this class binds and reads directly.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Deletes the row with the given id whatever its room or synced state; an id with no row
     * deletes nothing and raises no error.
     */
    @Override
    public void removeDeletedMessage(String messageId) {
        // Fails with an exception if called under a suspending (coroutine) transaction in a way
        // Room disallows; it runs before any statement is taken, so nothing needs releasing on
        // that failure.
        this.__db.assertNotSuspendingTransaction();
        // Acquired before the try, so if acquire itself fails there is nothing to release; from
        // here on the outer finally must give it back.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfRemoveDeletedMessage.acquire();
        if (messageId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, messageId);
        }
        try {
            // Groups the delete into a transaction; if the caller already opened one on this
            // database, this one nests inside it and the outer transaction decides the final
            // commit.
            this.__db.beginTransaction();
            try {
                // executeUpdateDelete returns the number of rows removed, which is dropped;
                // removing zero rows is not treated as an error.
                _stmt.executeUpdateDelete();
                // Marked successful only after the delete returns; if it throws, this line is
                // skipped and endTransaction rolls the work back.
                this.__db.setTransactionSuccessful();
            } finally {
                // Ends the transaction in a finally, committing when it was marked successful and
                // rolling back otherwise, so an exception from the delete does not leave the
                // transaction open.
                this.__db.endTransaction();
            }
        } finally {
            // Released in the outer finally so the shared statement is returned even when
            // beginTransaction or endTransaction throws.
            this.__preparedStmtOfRemoveDeletedMessage.release(_stmt);
        }
    }

    /**
     * Deletes every message of roomId whose stored synced value equals the synced argument: false
     * removes rows written with synced false, true removes rows written with synced true. Other
     * rooms are untouched, and a null roomId matches no row.
     */
    @Override
    public void removeAllNotUploadedMessage(boolean synced, String roomId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfRemoveAllNotUploadedMessage.acquire();
        // Encoded as 1 or 0 to match how bind stores synced, e.g. false binds 0 and matches rows
        // whose getSynced() was false when written.
        _stmt.bindLong(1, synced ? 1 : 0);
        if (roomId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, roomId);
        }
        // Same transaction and release pattern as removeDeletedMessage: commit only after the
        // delete returns, release in the outer finally.
        try {
            this.__db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfRemoveAllNotUploadedMessage.release(_stmt);
        }
    }

    /**
     * Deletes only rows matching all three of the synced flag, the room and the message id. A row
     * whose synced value differs is kept, e.g. calling with synced false leaves a row of that id
     * that was stored with synced true.
     */
    @Override
    public void removeNotUploadedMessage(boolean synced, String roomId, String messageId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfRemoveNotUploadedMessage.acquire();
        _stmt.bindLong(1, synced ? 1 : 0);
        if (roomId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, roomId);
        }
        // A null messageId binds NULL, so the id condition never holds and nothing is deleted.
        if (messageId == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindString(3, messageId);
        }
        try {
            this.__db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfRemoveNotUploadedMessage.release(_stmt);
        }
    }

    /**
     * Clears the table for every room; nothing is bound because the statement has no placeholders.
     */
    @Override
    public void removeAll() {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfRemoveAll.acquire();
        try {
            // Runs inside a transaction like the other deletes, so a failure during the delete is
            // rolled back and leaves the table as it was.
            this.__db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfRemoveAll.release(_stmt);
        }
    }

    /**
     * Writes the entity with INSERT OR REPLACE and returns the value from insertAndReturnId, which
     * is the SQLite rowid of the written row, not the message id. Calling it again with an entity
     * that clashes on a unique key replaces the whole stored row with the new values.
     */
    @Override
    public long upsertMessage(MessageEntity entity) {
        this.__db.assertNotSuspendingTransaction();
        // Begun before the try so the finally only runs endTransaction for a transaction that was
        // actually started.
        this.__db.beginTransaction();
        try {
            // bind fills all 33 placeholders from the entity before execution; the result is held
            // so it can be returned after the transaction is marked successful.
            long _result = this.__insertionAdapterOfMessageEntity.insertAndReturnId(entity);
            this.__db.setTransactionSuccessful();
            // The return sits inside the try, so the finally still runs endTransaction and commits
            // before the value reaches the caller.
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns every message of one room, largest timestamp first, as a fully built list; rows with
     * equal timestamps have no defined relative order. An unknown or null roomId gives an empty
     * list, not null.
     */
    @Override
    public List<MessageEntity> getMessageListByRoomId(String roomIdArg) {
        // Takes a query object from Room's shared pool sized for one argument; it must be given
        // back with release, which the finally below does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM messages where roomId = ? ORDER BY timestamp DESC", 1);
        if (roomIdArg == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, roomIdArg);
        }
        this.__db.assertNotSuspendingTransaction();
        // false tells DBUtil not to copy the rows into memory and null passes no cancellation
        // signal, so the cursor reads from the database while the loop runs and has to be closed
        // afterwards.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column positions are looked up by name once per query, so the loop does not depend
            // on the column order SELECT * returns; a missing column throws
            // IllegalArgumentException before any row is read.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
            int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
            int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
            int _cursorIndexOfEditedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "editedAt");
            int _cursorIndexOfEditedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "editedBy");
            int _cursorIndexOfSenderAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "senderAlias");
            int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfGroupable = CursorUtil.getColumnIndexOrThrow(_cursor, "groupable");
            int _cursorIndexOfMd = CursorUtil.getColumnIndexOrThrow(_cursor, "md");
            int _cursorIndexOfParseUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "parseUrls");
            int _cursorIndexOfPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "pinned");
            int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
            int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
            int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
            int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
            int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderName");
            int _cursorIndexOfAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "attachment");
            int _cursorIndexOfFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUri");
            int _cursorIndexOfEditing = CursorUtil.getColumnIndexOrThrow(_cursor, "editing");
            int _cursorIndexOfIsMessageFileDamaged = CursorUtil.getColumnIndexOrThrow(_cursor, "isMessageFileDamaged");
            int _cursorIndexOfMessageBlocks = CursorUtil.getColumnIndexOrThrow(_cursor, "messageBlocks");
            int _cursorIndexOfForwardedFromUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "forwardedFromUserName");
            int _cursorIndexOfForwardedFromName = CursorUtil.getColumnIndexOrThrow(_cursor, "forwardedFromName");
            int _cursorIndexOfReplyMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "replyMessageId");
            int _cursorIndexOfReplyMessageText = CursorUtil.getColumnIndexOrThrow(_cursor, "replyMessageText");
            int _cursorIndexOfReplyMessageAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "replyMessageAttachment");
            int _cursorIndexOfReplyMessageMarkdown = CursorUtil.getColumnIndexOrThrow(_cursor, "replyMessageMarkdown");
            int _cursorIndexOfReplyMessageUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "replyMessageUserName");
            int _cursorIndexOfReplyMessageUserFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "replyMessageUserFullName");
            // getCount gives the row total up front, so the list is sized once; with zero rows the
            // loop never runs and an empty list is returned.
            List<MessageEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Each nullable text column is tested with isNull first so SQL NULL becomes Java
                // null; the same pattern repeats for every String and Long column below.
                String id = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                String roomId = _cursor.isNull(_cursorIndexOfRoomId) ? null : _cursor.getString(_cursorIndexOfRoomId);
                String message = _cursor.isNull(_cursorIndexOfMessage) ? null : _cursor.getString(_cursorIndexOfMessage);
                // Read as a primitive with no null check, matching the always-bound long on the
                // write side.
                long timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                String senderId = _cursor.isNull(_cursorIndexOfSenderId) ? null : _cursor.getString(_cursorIndexOfSenderId);
                Long updatedAt = _cursor.isNull(_cursorIndexOfUpdatedAt) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfUpdatedAt));
                Long editedAt = _cursor.isNull(_cursorIndexOfEditedAt) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfEditedAt));
                String editedBy = _cursor.isNull(_cursorIndexOfEditedBy) ? null : _cursor.getString(_cursorIndexOfEditedBy);
                String senderAlias = _cursor.isNull(_cursorIndexOfSenderAlias) ? null : _cursor.getString(_cursorIndexOfSenderAlias);
                String avatar = _cursor.isNull(_cursorIndexOfAvatar) ? null : _cursor.getString(_cursorIndexOfAvatar);
                String type = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
                // Integer columns turn back into booleans with `!= 0`, so 1 reads as true, 0 as
                // false, and any other non-zero integer also as true.
                boolean groupable = _cursor.getInt(_cursorIndexOfGroupable) != 0;
                String md = _cursor.isNull(_cursorIndexOfMd) ? null : _cursor.getString(_cursorIndexOfMd);
                boolean parseUrls = _cursor.getInt(_cursorIndexOfParseUrls) != 0;
                boolean pinned = _cursor.getInt(_cursorIndexOfPinned) != 0;
                String role = _cursor.isNull(_cursorIndexOfRole) ? null : _cursor.getString(_cursorIndexOfRole);
                boolean synced = _cursor.getInt(_cursorIndexOfSynced) != 0;
                // unread keeps its three states: NULL gives null, 0 gives FALSE, and 1 or any
                // other non-zero value gives TRUE, mirroring the 1/0/NULL encoding in bind.
                Integer tmpUnread = _cursor.isNull(_cursorIndexOfUnread) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfUnread));
                Boolean unread = tmpUnread == null ? null : Boolean.valueOf(tmpUnread.intValue() != 0);
                String userName = _cursor.isNull(_cursorIndexOfUserName) ? null : _cursor.getString(_cursorIndexOfUserName);
                String senderName = _cursor.isNull(_cursorIndexOfSenderName) ? null : _cursor.getString(_cursorIndexOfSenderName);
                String attachment = _cursor.isNull(_cursorIndexOfAttachment) ? null : _cursor.getString(_cursorIndexOfAttachment);
                String fileUri = _cursor.isNull(_cursorIndexOfFileUri) ? null : _cursor.getString(_cursorIndexOfFileUri);
                boolean editing = _cursor.getInt(_cursorIndexOfEditing) != 0;
                boolean isMessageFileDamaged = _cursor.getInt(_cursorIndexOfIsMessageFileDamaged) != 0;
                String messageBlocks = _cursor.isNull(_cursorIndexOfMessageBlocks) ? null : _cursor.getString(_cursorIndexOfMessageBlocks);
                String forwardedFromUserName = _cursor.isNull(_cursorIndexOfForwardedFromUserName) ? null : _cursor.getString(_cursorIndexOfForwardedFromUserName);
                String forwardedFromName = _cursor.isNull(_cursorIndexOfForwardedFromName) ? null : _cursor.getString(_cursorIndexOfForwardedFromName);
                String replyMessageId = _cursor.isNull(_cursorIndexOfReplyMessageId) ? null : _cursor.getString(_cursorIndexOfReplyMessageId);
                String replyMessageText = _cursor.isNull(_cursorIndexOfReplyMessageText) ? null : _cursor.getString(_cursorIndexOfReplyMessageText);
                String replyMessageAttachment = _cursor.isNull(_cursorIndexOfReplyMessageAttachment) ? null : _cursor.getString(_cursorIndexOfReplyMessageAttachment);
                String replyMessageMarkdown = _cursor.isNull(_cursorIndexOfReplyMessageMarkdown) ? null : _cursor.getString(_cursorIndexOfReplyMessageMarkdown);
                String replyMessageUserName = _cursor.isNull(_cursorIndexOfReplyMessageUserName) ? null : _cursor.getString(_cursorIndexOfReplyMessageUserName);
                String replyMessageUserFullName = _cursor.isNull(_cursorIndexOfReplyMessageUserFullName) ? null : _cursor.getString(_cursorIndexOfReplyMessageUserFullName);
                // Arguments are positional and many are Strings, so their order has to follow
                // MessageEntity's constructor parameters exactly; swapping two String columns here
                // would still compile and put values in the wrong fields.
                _result.add(new MessageEntity(id, roomId, message, timestamp, senderId, updatedAt, editedAt, editedBy, senderAlias, avatar, type, groupable, md, parseUrls, pinned, role, synced, unread, userName, senderName, attachment, fileUri, editing, isMessageFileDamaged, messageBlocks, forwardedFromUserName, forwardedFromName, replyMessageId, replyMessageText, replyMessageAttachment, replyMessageMarkdown, replyMessageUserName, replyMessageUserFullName));
            }
            return _result;
        } finally {
            // Closed before the query is released, in a finally so both happen even when a column
            // lookup or the row mapping throws.
            _cursor.close();
            // After release the pooled query may be handed to another caller, so it must not be
            // touched again here.
            _statement.release();
        }
    }

    /**
     * Counts the room's messages with COUNT(id), which skips rows whose id is NULL, e.g. 3 rows in
     * the room with one NULL id gives 2. A room with no rows yields 0.
     */
    @Override
    public int getMessageCountByRoomId(String roomIdArg) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(id) FROM messages where roomId = ? ORDER BY timestamp DESC", 1);
        if (roomIdArg == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, roomIdArg);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _result = 0;
            // COUNT returns exactly one row even when nothing matches, so moveToFirst succeeds in
            // that case; the preset 0 only covers a cursor with no rows at all.
            if (_cursor.moveToFirst()) {
                // Column 0 is the single column of the result, the count itself.
                _result = _cursor.getInt(0);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up one message by id and returns null when no row has it.
     */
    @Override
    public MessageEntity getMessageById(String idArg) {
        // Has no room filter, so a matching id in any room is returned.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM messages where id = ?", 1);
        if (idArg == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, idArg);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
            int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
            int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
            int _cursorIndexOfEditedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "editedAt");
            int _cursorIndexOfEditedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "editedBy");
            int _cursorIndexOfSenderAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "senderAlias");
            int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfGroupable = CursorUtil.getColumnIndexOrThrow(_cursor, "groupable");
            int _cursorIndexOfMd = CursorUtil.getColumnIndexOrThrow(_cursor, "md");
            int _cursorIndexOfParseUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "parseUrls");
            int _cursorIndexOfPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "pinned");
            int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
            int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
            int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
            int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
            int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderName");
            int _cursorIndexOfAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "attachment");
            int _cursorIndexOfFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUri");
            int _cursorIndexOfEditing = CursorUtil.getColumnIndexOrThrow(_cursor, "editing");
            int _cursorIndexOfIsMessageFileDamaged = CursorUtil.getColumnIndexOrThrow(_cursor, "isMessageFileDamaged");
            int _cursorIndexOfMessageBlocks = CursorUtil.getColumnIndexOrThrow(_cursor, "messageBlocks");
            int _cursorIndexOfForwardedFromUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "forwardedFromUserName");
            int _cursorIndexOfForwardedFromName = CursorUtil.getColumnIndexOrThrow(_cursor, "forwardedFromName");
            int _cursorIndexOfReplyMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "replyMessageId");
            int _cursorIndexOfReplyMessageText = CursorUtil.getColumnIndexOrThrow(_cursor, "replyMessageText");
            int _cursorIndexOfReplyMessageAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "replyMessageAttachment");
            int _cursorIndexOfReplyMessageMarkdown = CursorUtil.getColumnIndexOrThrow(_cursor, "replyMessageMarkdown");
            int _cursorIndexOfReplyMessageUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "replyMessageUserName");
            int _cursorIndexOfReplyMessageUserFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "replyMessageUserFullName");
            MessageEntity _result;
            // Only the first row is mapped; if several rows shared the id, the one SQLite returns
            // first wins and the rest are ignored.
            if (_cursor.moveToFirst()) {
                String tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                String tmpRoomId = _cursor.isNull(_cursorIndexOfRoomId) ? null : _cursor.getString(_cursorIndexOfRoomId);
                String tmpMessage = _cursor.isNull(_cursorIndexOfMessage) ? null : _cursor.getString(_cursorIndexOfMessage);
                long tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                String tmpSenderId = _cursor.isNull(_cursorIndexOfSenderId) ? null : _cursor.getString(_cursorIndexOfSenderId);
                Long tmpUpdatedAt = _cursor.isNull(_cursorIndexOfUpdatedAt) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfUpdatedAt));
                Long tmpEditedAt = _cursor.isNull(_cursorIndexOfEditedAt) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfEditedAt));
                String tmpEditedBy = _cursor.isNull(_cursorIndexOfEditedBy) ? null : _cursor.getString(_cursorIndexOfEditedBy);
                String tmpSenderAlias = _cursor.isNull(_cursorIndexOfSenderAlias) ? null : _cursor.getString(_cursorIndexOfSenderAlias);
                String tmpAvatar = _cursor.isNull(_cursorIndexOfAvatar) ? null : _cursor.getString(_cursorIndexOfAvatar);
                String tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
                boolean tmpGroupable = _cursor.getInt(_cursorIndexOfGroupable) != 0;
                String tmpMd = _cursor.isNull(_cursorIndexOfMd) ? null : _cursor.getString(_cursorIndexOfMd);
                boolean tmpParseUrls = _cursor.getInt(_cursorIndexOfParseUrls) != 0;
                boolean tmpPinned = _cursor.getInt(_cursorIndexOfPinned) != 0;
                String tmpRole = _cursor.isNull(_cursorIndexOfRole) ? null : _cursor.getString(_cursorIndexOfRole);
                boolean tmpSynced = _cursor.getInt(_cursorIndexOfSynced) != 0;
                // Tri-state unread is rebuilt with an explicit if/else here, giving the same null,
                // FALSE and TRUE results as the conditional expression in the list readers.
                Integer tmpUnreadValue = _cursor.isNull(_cursorIndexOfUnread) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfUnread));
                Boolean tmpUnread;
                if (tmpUnreadValue == null) {
                    tmpUnread = null;
                } else {
                    tmpUnread = Boolean.valueOf(tmpUnreadValue.intValue() != 0);
                }
                String tmpUserName = _cursor.isNull(_cursorIndexOfUserName) ? null : _cursor.getString(_cursorIndexOfUserName);
                String tmpSenderName = _cursor.isNull(_cursorIndexOfSenderName) ? null : _cursor.getString(_cursorIndexOfSenderName);
                String tmpAttachment = _cursor.isNull(_cursorIndexOfAttachment) ? null : _cursor.getString(_cursorIndexOfAttachment);
                String tmpFileUri = _cursor.isNull(_cursorIndexOfFileUri) ? null : _cursor.getString(_cursorIndexOfFileUri);
                boolean tmpEditing = _cursor.getInt(_cursorIndexOfEditing) != 0;
                boolean tmpIsMessageFileDamaged = _cursor.getInt(_cursorIndexOfIsMessageFileDamaged) != 0;
                String tmpMessageBlocks = _cursor.isNull(_cursorIndexOfMessageBlocks) ? null : _cursor.getString(_cursorIndexOfMessageBlocks);
                String tmpForwardedFromUserName = _cursor.isNull(_cursorIndexOfForwardedFromUserName) ? null : _cursor.getString(_cursorIndexOfForwardedFromUserName);
                String tmpForwardedFromName = _cursor.isNull(_cursorIndexOfForwardedFromName) ? null : _cursor.getString(_cursorIndexOfForwardedFromName);
                String tmpReplyMessageId = _cursor.isNull(_cursorIndexOfReplyMessageId) ? null : _cursor.getString(_cursorIndexOfReplyMessageId);
                String tmpReplyMessageText = _cursor.isNull(_cursorIndexOfReplyMessageText) ? null : _cursor.getString(_cursorIndexOfReplyMessageText);
                String tmpReplyMessageAttachment = _cursor.isNull(_cursorIndexOfReplyMessageAttachment) ? null : _cursor.getString(_cursorIndexOfReplyMessageAttachment);
                String tmpReplyMessageMarkdown = _cursor.isNull(_cursorIndexOfReplyMessageMarkdown) ? null : _cursor.getString(_cursorIndexOfReplyMessageMarkdown);
                String tmpReplyMessageUserName = _cursor.isNull(_cursorIndexOfReplyMessageUserName) ? null : _cursor.getString(_cursorIndexOfReplyMessageUserName);
                String tmpReplyMessageUserFullName = _cursor.isNull(_cursorIndexOfReplyMessageUserFullName) ? null : _cursor.getString(_cursorIndexOfReplyMessageUserFullName);
                // Same positional argument order as in getMessageListByRoomId; both must follow
                // MessageEntity's constructor.
                _result = new MessageEntity(tmpId, tmpRoomId, tmpMessage, tmpTimestamp, tmpSenderId, tmpUpdatedAt, tmpEditedAt, tmpEditedBy, tmpSenderAlias, tmpAvatar, tmpType, tmpGroupable, tmpMd, tmpParseUrls, tmpPinned, tmpRole, tmpSynced, tmpUnread, tmpUserName, tmpSenderName, tmpAttachment, tmpFileUri, tmpEditing, tmpIsMessageFileDamaged, tmpMessageBlocks, tmpForwardedFromUserName, tmpForwardedFromName, tmpReplyMessageId, tmpReplyMessageText, tmpReplyMessageAttachment, tmpReplyMessageMarkdown, tmpReplyMessageUserName, tmpReplyMessageUserFullName);
            } else {
                // No matching row gives null, so callers have to handle a missing message.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the room's rows whose synced value equals syncedArg: false returns rows stored with
     * synced false, true returns rows stored with synced true. The SQL has no ORDER BY, so the row
     * order is whatever SQLite produces and is not guaranteed.
     */
    @Override
    public List<MessageEntity> getAllNotUploadedMessages(boolean syncedArg, String roomIdArg) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM messages where synced = ? and roomId = ?", 2);
        // Uses the same 1/0 encoding as bind and the DELETE statements, e.g. false binds 0.
        _statement.bindLong(1, syncedArg ? 1L : 0L);
        if (roomIdArg == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, roomIdArg);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
            int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
            int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
            int _cursorIndexOfEditedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "editedAt");
            int _cursorIndexOfEditedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "editedBy");
            int _cursorIndexOfSenderAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "senderAlias");
            int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfGroupable = CursorUtil.getColumnIndexOrThrow(_cursor, "groupable");
            int _cursorIndexOfMd = CursorUtil.getColumnIndexOrThrow(_cursor, "md");
            int _cursorIndexOfParseUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "parseUrls");
            int _cursorIndexOfPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "pinned");
            int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
            int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
            int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
            int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
            int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderName");
            int _cursorIndexOfAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "attachment");
            int _cursorIndexOfFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUri");
            int _cursorIndexOfEditing = CursorUtil.getColumnIndexOrThrow(_cursor, "editing");
            int _cursorIndexOfIsMessageFileDamaged = CursorUtil.getColumnIndexOrThrow(_cursor, "isMessageFileDamaged");
            int _cursorIndexOfMessageBlocks = CursorUtil.getColumnIndexOrThrow(_cursor, "messageBlocks");
            int _cursorIndexOfForwardedFromUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "forwardedFromUserName");
            int _cursorIndexOfForwardedFromName = CursorUtil.getColumnIndexOrThrow(_cursor, "forwardedFromName");
            int _cursorIndexOfReplyMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "replyMessageId");
            int _cursorIndexOfReplyMessageText = CursorUtil.getColumnIndexOrThrow(_cursor, "replyMessageText");
            int _cursorIndexOfReplyMessageAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "replyMessageAttachment");
            int _cursorIndexOfReplyMessageMarkdown = CursorUtil.getColumnIndexOrThrow(_cursor, "replyMessageMarkdown");
            int _cursorIndexOfReplyMessageUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "replyMessageUserName");
            int _cursorIndexOfReplyMessageUserFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "replyMessageUserFullName");
            // The mapping below is the same as in getMessageListByRoomId, so a change to the
            // columns has to be made in every reader in this class.
            List<MessageEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String id = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                String roomId = _cursor.isNull(_cursorIndexOfRoomId) ? null : _cursor.getString(_cursorIndexOfRoomId);
                String message = _cursor.isNull(_cursorIndexOfMessage) ? null : _cursor.getString(_cursorIndexOfMessage);
                long timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                String senderId = _cursor.isNull(_cursorIndexOfSenderId) ? null : _cursor.getString(_cursorIndexOfSenderId);
                Long updatedAt = _cursor.isNull(_cursorIndexOfUpdatedAt) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfUpdatedAt));
                Long editedAt = _cursor.isNull(_cursorIndexOfEditedAt) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfEditedAt));
                String editedBy = _cursor.isNull(_cursorIndexOfEditedBy) ? null : _cursor.getString(_cursorIndexOfEditedBy);
                String senderAlias = _cursor.isNull(_cursorIndexOfSenderAlias) ? null : _cursor.getString(_cursorIndexOfSenderAlias);
                String avatar = _cursor.isNull(_cursorIndexOfAvatar) ? null : _cursor.getString(_cursorIndexOfAvatar);
                String type = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
                boolean groupable = _cursor.getInt(_cursorIndexOfGroupable) != 0;
                String md = _cursor.isNull(_cursorIndexOfMd) ? null : _cursor.getString(_cursorIndexOfMd);
                boolean parseUrls = _cursor.getInt(_cursorIndexOfParseUrls) != 0;
                boolean pinned = _cursor.getInt(_cursorIndexOfPinned) != 0;
                String role = _cursor.isNull(_cursorIndexOfRole) ? null : _cursor.getString(_cursorIndexOfRole);
                boolean synced = _cursor.getInt(_cursorIndexOfSynced) != 0;
                Integer tmpUnread = _cursor.isNull(_cursorIndexOfUnread) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfUnread));
                Boolean unread = tmpUnread == null ? null : Boolean.valueOf(tmpUnread.intValue() != 0);
                String userName = _cursor.isNull(_cursorIndexOfUserName) ? null : _cursor.getString(_cursorIndexOfUserName);
                String senderName = _cursor.isNull(_cursorIndexOfSenderName) ? null : _cursor.getString(_cursorIndexOfSenderName);
                String attachment = _cursor.isNull(_cursorIndexOfAttachment) ? null : _cursor.getString(_cursorIndexOfAttachment);
                String fileUri = _cursor.isNull(_cursorIndexOfFileUri) ? null : _cursor.getString(_cursorIndexOfFileUri);
                boolean editing = _cursor.getInt(_cursorIndexOfEditing) != 0;
                boolean isMessageFileDamaged = _cursor.getInt(_cursorIndexOfIsMessageFileDamaged) != 0;
                String messageBlocks = _cursor.isNull(_cursorIndexOfMessageBlocks) ? null : _cursor.getString(_cursorIndexOfMessageBlocks);
                String forwardedFromUserName = _cursor.isNull(_cursorIndexOfForwardedFromUserName) ? null : _cursor.getString(_cursorIndexOfForwardedFromUserName);
                String forwardedFromName = _cursor.isNull(_cursorIndexOfForwardedFromName) ? null : _cursor.getString(_cursorIndexOfForwardedFromName);
                String replyMessageId = _cursor.isNull(_cursorIndexOfReplyMessageId) ? null : _cursor.getString(_cursorIndexOfReplyMessageId);
                String replyMessageText = _cursor.isNull(_cursorIndexOfReplyMessageText) ? null : _cursor.getString(_cursorIndexOfReplyMessageText);
                String replyMessageAttachment = _cursor.isNull(_cursorIndexOfReplyMessageAttachment) ? null : _cursor.getString(_cursorIndexOfReplyMessageAttachment);
                String replyMessageMarkdown = _cursor.isNull(_cursorIndexOfReplyMessageMarkdown) ? null : _cursor.getString(_cursorIndexOfReplyMessageMarkdown);
                String replyMessageUserName = _cursor.isNull(_cursorIndexOfReplyMessageUserName) ? null : _cursor.getString(_cursorIndexOfReplyMessageUserName);
                String replyMessageUserFullName = _cursor.isNull(_cursorIndexOfReplyMessageUserFullName) ? null : _cursor.getString(_cursorIndexOfReplyMessageUserFullName);
                _result.add(new MessageEntity(id, roomId, message, timestamp, senderId, updatedAt, editedAt, editedBy, senderAlias, avatar, type, groupable, md, parseUrls, pinned, role, synced, unread, userName, senderName, attachment, fileUri, editing, isMessageFileDamaged, messageBlocks, forwardedFromUserName, forwardedFromName, replyMessageId, replyMessageText, replyMessageAttachment, replyMessageMarkdown, replyMessageUserName, replyMessageUserFullName));
            }
            // An empty list, not null, when nothing matches.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the room's unread messages smallest timestamp first, the reverse of
     * getMessageListByRoomId's order.
     */
    @Override
    public List<MessageEntity> getUnreadMessageListByRoomId(String roomIdArg) {
        // `unread = 1` only matches rows stored with unread TRUE; rows stored with FALSE (0) and
        // with NULL are both left out, since NULL = 1 is not true in SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM messages where roomId = ? AND unread = 1 ORDER BY timestamp ASC", 1);
        if (roomIdArg == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, roomIdArg);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
            int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
            int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
            int _cursorIndexOfEditedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "editedAt");
            int _cursorIndexOfEditedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "editedBy");
            int _cursorIndexOfSenderAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "senderAlias");
            int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfGroupable = CursorUtil.getColumnIndexOrThrow(_cursor, "groupable");
            int _cursorIndexOfMd = CursorUtil.getColumnIndexOrThrow(_cursor, "md");
            int _cursorIndexOfParseUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "parseUrls");
            int _cursorIndexOfPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "pinned");
            int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
            int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
            int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
            int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
            int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderName");
            int _cursorIndexOfAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "attachment");
            int _cursorIndexOfFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUri");
            int _cursorIndexOfEditing = CursorUtil.getColumnIndexOrThrow(_cursor, "editing");
            int _cursorIndexOfIsMessageFileDamaged = CursorUtil.getColumnIndexOrThrow(_cursor, "isMessageFileDamaged");
            int _cursorIndexOfMessageBlocks = CursorUtil.getColumnIndexOrThrow(_cursor, "messageBlocks");
            int _cursorIndexOfForwardedFromUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "forwardedFromUserName");
            int _cursorIndexOfForwardedFromName = CursorUtil.getColumnIndexOrThrow(_cursor, "forwardedFromName");
            int _cursorIndexOfReplyMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "replyMessageId");
            int _cursorIndexOfReplyMessageText = CursorUtil.getColumnIndexOrThrow(_cursor, "replyMessageText");
            int _cursorIndexOfReplyMessageAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "replyMessageAttachment");
            int _cursorIndexOfReplyMessageMarkdown = CursorUtil.getColumnIndexOrThrow(_cursor, "replyMessageMarkdown");
            int _cursorIndexOfReplyMessageUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "replyMessageUserName");
            int _cursorIndexOfReplyMessageUserFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "replyMessageUserFullName");
            List<MessageEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String id = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                String roomId = _cursor.isNull(_cursorIndexOfRoomId) ? null : _cursor.getString(_cursorIndexOfRoomId);
                String message = _cursor.isNull(_cursorIndexOfMessage) ? null : _cursor.getString(_cursorIndexOfMessage);
                long timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                String senderId = _cursor.isNull(_cursorIndexOfSenderId) ? null : _cursor.getString(_cursorIndexOfSenderId);
                Long updatedAt = _cursor.isNull(_cursorIndexOfUpdatedAt) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfUpdatedAt));
                Long editedAt = _cursor.isNull(_cursorIndexOfEditedAt) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfEditedAt));
                String editedBy = _cursor.isNull(_cursorIndexOfEditedBy) ? null : _cursor.getString(_cursorIndexOfEditedBy);
                String senderAlias = _cursor.isNull(_cursorIndexOfSenderAlias) ? null : _cursor.getString(_cursorIndexOfSenderAlias);
                String avatar = _cursor.isNull(_cursorIndexOfAvatar) ? null : _cursor.getString(_cursorIndexOfAvatar);
                String type = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
                boolean groupable = _cursor.getInt(_cursorIndexOfGroupable) != 0;
                String md = _cursor.isNull(_cursorIndexOfMd) ? null : _cursor.getString(_cursorIndexOfMd);
                boolean parseUrls = _cursor.getInt(_cursorIndexOfParseUrls) != 0;
                boolean pinned = _cursor.getInt(_cursorIndexOfPinned) != 0;
                String role = _cursor.isNull(_cursorIndexOfRole) ? null : _cursor.getString(_cursorIndexOfRole);
                boolean synced = _cursor.getInt(_cursorIndexOfSynced) != 0;
                // Because of the WHERE clause every row here has unread 1, so each returned entity
                // carries Boolean.TRUE.
                Integer tmpUnread = _cursor.isNull(_cursorIndexOfUnread) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfUnread));
                Boolean unread = tmpUnread == null ? null : Boolean.valueOf(tmpUnread.intValue() != 0);
                String userName = _cursor.isNull(_cursorIndexOfUserName) ? null : _cursor.getString(_cursorIndexOfUserName);
                String senderName = _cursor.isNull(_cursorIndexOfSenderName) ? null : _cursor.getString(_cursorIndexOfSenderName);
                String attachment = _cursor.isNull(_cursorIndexOfAttachment) ? null : _cursor.getString(_cursorIndexOfAttachment);
                String fileUri = _cursor.isNull(_cursorIndexOfFileUri) ? null : _cursor.getString(_cursorIndexOfFileUri);
                boolean editing = _cursor.getInt(_cursorIndexOfEditing) != 0;
                boolean isMessageFileDamaged = _cursor.getInt(_cursorIndexOfIsMessageFileDamaged) != 0;
                String messageBlocks = _cursor.isNull(_cursorIndexOfMessageBlocks) ? null : _cursor.getString(_cursorIndexOfMessageBlocks);
                String forwardedFromUserName = _cursor.isNull(_cursorIndexOfForwardedFromUserName) ? null : _cursor.getString(_cursorIndexOfForwardedFromUserName);
                String forwardedFromName = _cursor.isNull(_cursorIndexOfForwardedFromName) ? null : _cursor.getString(_cursorIndexOfForwardedFromName);
                String replyMessageId = _cursor.isNull(_cursorIndexOfReplyMessageId) ? null : _cursor.getString(_cursorIndexOfReplyMessageId);
                String replyMessageText = _cursor.isNull(_cursorIndexOfReplyMessageText) ? null : _cursor.getString(_cursorIndexOfReplyMessageText);
                String replyMessageAttachment = _cursor.isNull(_cursorIndexOfReplyMessageAttachment) ? null : _cursor.getString(_cursorIndexOfReplyMessageAttachment);
                String replyMessageMarkdown = _cursor.isNull(_cursorIndexOfReplyMessageMarkdown) ? null : _cursor.getString(_cursorIndexOfReplyMessageMarkdown);
                String replyMessageUserName = _cursor.isNull(_cursorIndexOfReplyMessageUserName) ? null : _cursor.getString(_cursorIndexOfReplyMessageUserName);
                String replyMessageUserFullName = _cursor.isNull(_cursorIndexOfReplyMessageUserFullName) ? null : _cursor.getString(_cursorIndexOfReplyMessageUserFullName);
                // Built into a local first and then added; the result is the same as the inline
                // add in the other readers.
                MessageEntity messageEntity = new MessageEntity(id, roomId, message, timestamp, senderId, updatedAt, editedAt, editedBy, senderAlias, avatar, type, groupable, md, parseUrls, pinned, role, synced, unread, userName, senderName, attachment, fileUri, editing, isMessageFileDamaged, messageBlocks, forwardedFromUserName, forwardedFromName, replyMessageId, replyMessageText, replyMessageAttachment, replyMessageMarkdown, replyMessageUserName, replyMessageUserFullName);
                _result.add(messageEntity);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns a PagingSource over the room's messages, largest timestamp first, that loads rows in
     * pages instead of all at once. Pages are keyed by Integer positions in the ordered result;
     * for example a load of 20 at position 40 covers the 41st through 60th rows in that order.
     */
    @Override
    public PagingSource<Integer, MessageEntity> getMessagePagingSourceByRoomId(String roomIdArg) {
        // Bound once here and captured by the paging source, which builds its page and count
        // queries from it; the roomId stays fixed for this source's lifetime.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM messages where roomId = ? ORDER BY timestamp DESC", 1);
        if (roomIdArg == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, roomIdArg);
        }
        // The table name lets the source watch `messages`; a write to that table through this
        // database invalidates the source so its pages are reloaded from a new source.
        return new LimitOffsetPagingSource<MessageEntity>(_statement, this.__db, "messages") {
            // Receives a cursor already limited to one page and positioned before its first row;
            // the paging source owns that cursor and the bound statement, so neither is closed or
            // released here.
            @Override
            public List<MessageEntity> convertRows(Cursor cursor) {
                int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(cursor, "roomId");
                int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(cursor, "message");
                int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(cursor, "senderId");
                int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                int _cursorIndexOfEditedAt = CursorUtil.getColumnIndexOrThrow(cursor, "editedAt");
                int _cursorIndexOfEditedBy = CursorUtil.getColumnIndexOrThrow(cursor, "editedBy");
                int _cursorIndexOfSenderAlias = CursorUtil.getColumnIndexOrThrow(cursor, "senderAlias");
                int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(cursor, "avatar");
                int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                int _cursorIndexOfGroupable = CursorUtil.getColumnIndexOrThrow(cursor, "groupable");
                int _cursorIndexOfMd = CursorUtil.getColumnIndexOrThrow(cursor, "md");
                int _cursorIndexOfParseUrls = CursorUtil.getColumnIndexOrThrow(cursor, "parseUrls");
                int _cursorIndexOfPinned = CursorUtil.getColumnIndexOrThrow(cursor, "pinned");
                int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(cursor, "role");
                int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(cursor, "synced");
                int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(cursor, "unread");
                int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(cursor, "userName");
                int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(cursor, "senderName");
                int _cursorIndexOfAttachment = CursorUtil.getColumnIndexOrThrow(cursor, "attachment");
                int _cursorIndexOfFileUri = CursorUtil.getColumnIndexOrThrow(cursor, "fileUri");
                int _cursorIndexOfEditing = CursorUtil.getColumnIndexOrThrow(cursor, "editing");
                int _cursorIndexOfIsMessageFileDamaged = CursorUtil.getColumnIndexOrThrow(cursor, "isMessageFileDamaged");
                int _cursorIndexOfMessageBlocks = CursorUtil.getColumnIndexOrThrow(cursor, "messageBlocks");
                int _cursorIndexOfForwardedFromUserName = CursorUtil.getColumnIndexOrThrow(cursor, "forwardedFromUserName");
                int _cursorIndexOfForwardedFromName = CursorUtil.getColumnIndexOrThrow(cursor, "forwardedFromName");
                int _cursorIndexOfReplyMessageId = CursorUtil.getColumnIndexOrThrow(cursor, "replyMessageId");
                int _cursorIndexOfReplyMessageText = CursorUtil.getColumnIndexOrThrow(cursor, "replyMessageText");
                int _cursorIndexOfReplyMessageAttachment = CursorUtil.getColumnIndexOrThrow(cursor, "replyMessageAttachment");
                int _cursorIndexOfReplyMessageMarkdown = CursorUtil.getColumnIndexOrThrow(cursor, "replyMessageMarkdown");
                int _cursorIndexOfReplyMessageUserName = CursorUtil.getColumnIndexOrThrow(cursor, "replyMessageUserName");
                int _cursorIndexOfReplyMessageUserFullName = CursorUtil.getColumnIndexOrThrow(cursor, "replyMessageUserFullName");
                // Sized to the page's row count; an empty page yields an empty list.
                List<MessageEntity> _result = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    String id = cursor.isNull(_cursorIndexOfId) ? null : cursor.getString(_cursorIndexOfId);
                    String roomId = cursor.isNull(_cursorIndexOfRoomId) ? null : cursor.getString(_cursorIndexOfRoomId);
                    String message = cursor.isNull(_cursorIndexOfMessage) ? null : cursor.getString(_cursorIndexOfMessage);
                    long timestamp = cursor.getLong(_cursorIndexOfTimestamp);
                    String senderId = cursor.isNull(_cursorIndexOfSenderId) ? null : cursor.getString(_cursorIndexOfSenderId);
                    Long updatedAt = cursor.isNull(_cursorIndexOfUpdatedAt) ? null : Long.valueOf(cursor.getLong(_cursorIndexOfUpdatedAt));
                    Long editedAt = cursor.isNull(_cursorIndexOfEditedAt) ? null : Long.valueOf(cursor.getLong(_cursorIndexOfEditedAt));
                    String editedBy = cursor.isNull(_cursorIndexOfEditedBy) ? null : cursor.getString(_cursorIndexOfEditedBy);
                    String senderAlias = cursor.isNull(_cursorIndexOfSenderAlias) ? null : cursor.getString(_cursorIndexOfSenderAlias);
                    String avatar = cursor.isNull(_cursorIndexOfAvatar) ? null : cursor.getString(_cursorIndexOfAvatar);
                    String type = cursor.isNull(_cursorIndexOfType) ? null : cursor.getString(_cursorIndexOfType);
                    boolean groupable = cursor.getInt(_cursorIndexOfGroupable) != 0;
                    String md = cursor.isNull(_cursorIndexOfMd) ? null : cursor.getString(_cursorIndexOfMd);
                    boolean parseUrls = cursor.getInt(_cursorIndexOfParseUrls) != 0;
                    boolean pinned = cursor.getInt(_cursorIndexOfPinned) != 0;
                    String role = cursor.isNull(_cursorIndexOfRole) ? null : cursor.getString(_cursorIndexOfRole);
                    boolean synced = cursor.getInt(_cursorIndexOfSynced) != 0;
                    Integer tmpUnread = cursor.isNull(_cursorIndexOfUnread) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfUnread));
                    Boolean unread = tmpUnread == null ? null : Boolean.valueOf(tmpUnread.intValue() != 0);
                    String userName = cursor.isNull(_cursorIndexOfUserName) ? null : cursor.getString(_cursorIndexOfUserName);
                    String senderName = cursor.isNull(_cursorIndexOfSenderName) ? null : cursor.getString(_cursorIndexOfSenderName);
                    String attachment = cursor.isNull(_cursorIndexOfAttachment) ? null : cursor.getString(_cursorIndexOfAttachment);
                    String fileUri = cursor.isNull(_cursorIndexOfFileUri) ? null : cursor.getString(_cursorIndexOfFileUri);
                    boolean editing = cursor.getInt(_cursorIndexOfEditing) != 0;
                    boolean isMessageFileDamaged = cursor.getInt(_cursorIndexOfIsMessageFileDamaged) != 0;
                    String messageBlocks = cursor.isNull(_cursorIndexOfMessageBlocks) ? null : cursor.getString(_cursorIndexOfMessageBlocks);
                    String forwardedFromUserName = cursor.isNull(_cursorIndexOfForwardedFromUserName) ? null : cursor.getString(_cursorIndexOfForwardedFromUserName);
                    String forwardedFromName = cursor.isNull(_cursorIndexOfForwardedFromName) ? null : cursor.getString(_cursorIndexOfForwardedFromName);
                    String replyMessageId = cursor.isNull(_cursorIndexOfReplyMessageId) ? null : cursor.getString(_cursorIndexOfReplyMessageId);
                    String replyMessageText = cursor.isNull(_cursorIndexOfReplyMessageText) ? null : cursor.getString(_cursorIndexOfReplyMessageText);
                    String replyMessageAttachment = cursor.isNull(_cursorIndexOfReplyMessageAttachment) ? null : cursor.getString(_cursorIndexOfReplyMessageAttachment);
                    String replyMessageMarkdown = cursor.isNull(_cursorIndexOfReplyMessageMarkdown) ? null : cursor.getString(_cursorIndexOfReplyMessageMarkdown);
                    String replyMessageUserName = cursor.isNull(_cursorIndexOfReplyMessageUserName) ? null : cursor.getString(_cursorIndexOfReplyMessageUserName);
                    String replyMessageUserFullName = cursor.isNull(_cursorIndexOfReplyMessageUserFullName) ? null : cursor.getString(_cursorIndexOfReplyMessageUserFullName);
                    // Maps columns exactly as the other readers do, so the paging sources and the
                    // plain lists produce equal entities for the same row.
                    _result.add(new MessageEntity(id, roomId, message, timestamp, senderId, updatedAt, editedAt, editedBy, senderAlias, avatar, type, groupable, md, parseUrls, pinned, role, synced, unread, userName, senderName, attachment, fileUri, editing, isMessageFileDamaged, messageBlocks, forwardedFromUserName, forwardedFromName, replyMessageId, replyMessageText, replyMessageAttachment, replyMessageMarkdown, replyMessageUserName, replyMessageUserFullName));
                }
                return _result;
            }
        };
    }

    /**
     * Same paging source as getMessagePagingSourceByRoomId but ordered smallest timestamp first,
     * so position 0 holds the room's row with the smallest timestamp and positions grow toward
     * larger ones.
     */
    @Override
    public PagingSource<Integer, MessageEntity> getMessagePagingSourceByRoomIdASC(String roomIdArg) {
        // Only the ORDER BY direction differs from the descending source; the same `messages`
        // table is watched for invalidation.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM messages where roomId = ? ORDER BY timestamp ASC", 1);
        if (roomIdArg == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, roomIdArg);
        }
        return new LimitOffsetPagingSource<MessageEntity>(_statement, this.__db, "messages") {
            // Converts one page exactly as the descending source does; the cursor is again owned
            // and closed by the paging source.
            @Override
            public List<MessageEntity> convertRows(Cursor cursor) {
                int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(cursor, "roomId");
                int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(cursor, "message");
                int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(cursor, "senderId");
                int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                int _cursorIndexOfEditedAt = CursorUtil.getColumnIndexOrThrow(cursor, "editedAt");
                int _cursorIndexOfEditedBy = CursorUtil.getColumnIndexOrThrow(cursor, "editedBy");
                int _cursorIndexOfSenderAlias = CursorUtil.getColumnIndexOrThrow(cursor, "senderAlias");
                int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(cursor, "avatar");
                int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                int _cursorIndexOfGroupable = CursorUtil.getColumnIndexOrThrow(cursor, "groupable");
                int _cursorIndexOfMd = CursorUtil.getColumnIndexOrThrow(cursor, "md");
                int _cursorIndexOfParseUrls = CursorUtil.getColumnIndexOrThrow(cursor, "parseUrls");
                int _cursorIndexOfPinned = CursorUtil.getColumnIndexOrThrow(cursor, "pinned");
                int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(cursor, "role");
                int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(cursor, "synced");
                int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(cursor, "unread");
                int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(cursor, "userName");
                int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(cursor, "senderName");
                int _cursorIndexOfAttachment = CursorUtil.getColumnIndexOrThrow(cursor, "attachment");
                int _cursorIndexOfFileUri = CursorUtil.getColumnIndexOrThrow(cursor, "fileUri");
                int _cursorIndexOfEditing = CursorUtil.getColumnIndexOrThrow(cursor, "editing");
                int _cursorIndexOfIsMessageFileDamaged = CursorUtil.getColumnIndexOrThrow(cursor, "isMessageFileDamaged");
                int _cursorIndexOfMessageBlocks = CursorUtil.getColumnIndexOrThrow(cursor, "messageBlocks");
                int _cursorIndexOfForwardedFromUserName = CursorUtil.getColumnIndexOrThrow(cursor, "forwardedFromUserName");
                int _cursorIndexOfForwardedFromName = CursorUtil.getColumnIndexOrThrow(cursor, "forwardedFromName");
                int _cursorIndexOfReplyMessageId = CursorUtil.getColumnIndexOrThrow(cursor, "replyMessageId");
                int _cursorIndexOfReplyMessageText = CursorUtil.getColumnIndexOrThrow(cursor, "replyMessageText");
                int _cursorIndexOfReplyMessageAttachment = CursorUtil.getColumnIndexOrThrow(cursor, "replyMessageAttachment");
                int _cursorIndexOfReplyMessageMarkdown = CursorUtil.getColumnIndexOrThrow(cursor, "replyMessageMarkdown");
                int _cursorIndexOfReplyMessageUserName = CursorUtil.getColumnIndexOrThrow(cursor, "replyMessageUserName");
                int _cursorIndexOfReplyMessageUserFullName = CursorUtil.getColumnIndexOrThrow(cursor, "replyMessageUserFullName");
                // Sized to the page's row count; an empty page yields an empty list.
                List<MessageEntity> _result = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    String id = cursor.isNull(_cursorIndexOfId) ? null : cursor.getString(_cursorIndexOfId);
                    String roomId = cursor.isNull(_cursorIndexOfRoomId) ? null : cursor.getString(_cursorIndexOfRoomId);
                    String message = cursor.isNull(_cursorIndexOfMessage) ? null : cursor.getString(_cursorIndexOfMessage);
                    long timestamp = cursor.getLong(_cursorIndexOfTimestamp);
                    String senderId = cursor.isNull(_cursorIndexOfSenderId) ? null : cursor.getString(_cursorIndexOfSenderId);
                    Long updatedAt = cursor.isNull(_cursorIndexOfUpdatedAt) ? null : Long.valueOf(cursor.getLong(_cursorIndexOfUpdatedAt));
                    Long editedAt = cursor.isNull(_cursorIndexOfEditedAt) ? null : Long.valueOf(cursor.getLong(_cursorIndexOfEditedAt));
                    String editedBy = cursor.isNull(_cursorIndexOfEditedBy) ? null : cursor.getString(_cursorIndexOfEditedBy);
                    String senderAlias = cursor.isNull(_cursorIndexOfSenderAlias) ? null : cursor.getString(_cursorIndexOfSenderAlias);
                    String avatar = cursor.isNull(_cursorIndexOfAvatar) ? null : cursor.getString(_cursorIndexOfAvatar);
                    String type = cursor.isNull(_cursorIndexOfType) ? null : cursor.getString(_cursorIndexOfType);
                    boolean groupable = cursor.getInt(_cursorIndexOfGroupable) != 0;
                    String md = cursor.isNull(_cursorIndexOfMd) ? null : cursor.getString(_cursorIndexOfMd);
                    boolean parseUrls = cursor.getInt(_cursorIndexOfParseUrls) != 0;
                    boolean pinned = cursor.getInt(_cursorIndexOfPinned) != 0;
                    String role = cursor.isNull(_cursorIndexOfRole) ? null : cursor.getString(_cursorIndexOfRole);
                    boolean synced = cursor.getInt(_cursorIndexOfSynced) != 0;
                    Integer tmpUnread = cursor.isNull(_cursorIndexOfUnread) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfUnread));
                    Boolean unread = tmpUnread == null ? null : Boolean.valueOf(tmpUnread.intValue() != 0);
                    String userName = cursor.isNull(_cursorIndexOfUserName) ? null : cursor.getString(_cursorIndexOfUserName);
                    String senderName = cursor.isNull(_cursorIndexOfSenderName) ? null : cursor.getString(_cursorIndexOfSenderName);
                    String attachment = cursor.isNull(_cursorIndexOfAttachment) ? null : cursor.getString(_cursorIndexOfAttachment);
                    String fileUri = cursor.isNull(_cursorIndexOfFileUri) ? null : cursor.getString(_cursorIndexOfFileUri);
                    boolean editing = cursor.getInt(_cursorIndexOfEditing) != 0;
                    boolean isMessageFileDamaged = cursor.getInt(_cursorIndexOfIsMessageFileDamaged) != 0;
                    String messageBlocks = cursor.isNull(_cursorIndexOfMessageBlocks) ? null : cursor.getString(_cursorIndexOfMessageBlocks);
                    String forwardedFromUserName = cursor.isNull(_cursorIndexOfForwardedFromUserName) ? null : cursor.getString(_cursorIndexOfForwardedFromUserName);
                    String forwardedFromName = cursor.isNull(_cursorIndexOfForwardedFromName) ? null : cursor.getString(_cursorIndexOfForwardedFromName);
                    String replyMessageId = cursor.isNull(_cursorIndexOfReplyMessageId) ? null : cursor.getString(_cursorIndexOfReplyMessageId);
                    String replyMessageText = cursor.isNull(_cursorIndexOfReplyMessageText) ? null : cursor.getString(_cursorIndexOfReplyMessageText);
                    String replyMessageAttachment = cursor.isNull(_cursorIndexOfReplyMessageAttachment) ? null : cursor.getString(_cursorIndexOfReplyMessageAttachment);
                    String replyMessageMarkdown = cursor.isNull(_cursorIndexOfReplyMessageMarkdown) ? null : cursor.getString(_cursorIndexOfReplyMessageMarkdown);
                    String replyMessageUserName = cursor.isNull(_cursorIndexOfReplyMessageUserName) ? null : cursor.getString(_cursorIndexOfReplyMessageUserName);
                    String replyMessageUserFullName = cursor.isNull(_cursorIndexOfReplyMessageUserFullName) ? null : cursor.getString(_cursorIndexOfReplyMessageUserFullName);
                    _result.add(new MessageEntity(id, roomId, message, timestamp, senderId, updatedAt, editedAt, editedBy, senderAlias, avatar, type, groupable, md, parseUrls, pinned, role, synced, unread, userName, senderName, attachment, fileUri, editing, isMessageFileDamaged, messageBlocks, forwardedFromUserName, forwardedFromName, replyMessageId, replyMessageText, replyMessageAttachment, replyMessageMarkdown, replyMessageUserName, replyMessageUserFullName));
                }
                // The list keeps the cursor's ascending timestamp order, one entity per row of the
                // page.
                return _result;
            }
        };
    }
}
