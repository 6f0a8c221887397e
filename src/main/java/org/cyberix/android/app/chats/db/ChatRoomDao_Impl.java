/*
 * Stores and reads chat-room rows in the chatrooms table through the Room library, turning each
 * call of the ChatRoomDao interface into SQL. Writes use one insert-or-replace adapter and three
 * reusable delete statements, each run inside a transaction on the shared RoomDatabase. Reads bind
 * the caller's userId and userName, run the query and rebuild ChatRoomEntity objects column by
 * column, storing nullable booleans as 0, 1 or NULL and string lists through one
 * StringListConverter. Two methods do not read at all: they hand their bound query to a
 * LimitOffsetPagingSource, which converts rows page by page as the pager asks.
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

import org.cyberix.android.app.chats.db.converter.StringListConverter;
import org.cyberix.android.app.chats.db.model.ChatRoomEntity;

/**
 * Every method here is blocking and runs on the calling thread, apart from the two paging sources,
 * which run their queries when the pager loads. Apart from the paging sources and the upsert, each
 * method binds every argument as a string or NULL, so a null argument compared with = matches no
 * row.
 */
public final class ChatRoomDao_Impl implements ChatRoomDao {
  /**
   * Database shared by every statement and query in this class; transactions begin and end on it,
   * and the paging sources use it to watch the chatrooms table.
   */
  private final RoomDatabase db;

  /**
   * Writes one whole entity per call; its SQL and its bind method must list the same 33 columns in
   * the same order.
   */
  private final EntityInsertionAdapter<ChatRoomEntity> __insertionAdapterOfChatRoomEntity;

  /**
   * The one converter between a List of strings and its stored text form, used by the insert for
   * muted and userIds and by every reader to turn those columns back into lists.
   */
  private final StringListConverter __stringListConverter = new StringListConverter();

  /**
   * Compiled once and reused by removeChatRoom; each use must acquire it and later release it so
   * the next caller can take it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveChatRoom;

  /**
   * Reusable delete for removeTeleconferenceChatRoom, which matches on the type column rather than
   * on id.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveTeleconferenceChatRoom;

  /**
   * Reusable delete with no argument, so nothing is bound before each run of removeAll.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveAll;

  /**
   * Builds the writers up front; their SQL is only compiled when first acquired, so creating this
   * object does not touch the database.
   */
  public ChatRoomDao_Impl(RoomDatabase __db) {
    this.db = __db;
    // Anonymous adapter whose createQuery gives the SQL and whose bind copies one entity's getters
    // into the 33 placeholders.
    this.__insertionAdapterOfChatRoomEntity = new EntityInsertionAdapter<ChatRoomEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a new row that conflicts on a unique or primary key constraint deletes
        // the old row and takes its place instead of failing, which is what lets upsertChatRoom
        // update as well as insert.
        return "INSERT OR REPLACE INTO `chatrooms` (`id`,`subscriptionId`,`parentId`,`type`,`name`,`fullName`,`userId`,`userName`,`readonly`,`favorite`,`topic`,`announcement`,`description`,`userMentions`,`groupMentions`,`updatedAt`,`timestamp`,`sequence`,`lastMessageText`,`lastMessageUserId`,`lastMessageUserName`,`lastMessageName`,`lastMessageID`,`lastMessageTimestamp`,`lastMessageType`,`lastMessageRoomId`,`muted`,`muted_bool`,`unread`,`lastSeen`,`userIds`,`isBanned`,`lastMessagesBlock`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholder numbers start at 1 and follow the column list of the INSERT above, so adding
      // or moving a column means renumbering every later bind call here.
      @Override
      public void bind(SupportSQLiteStatement stmt, ChatRoomEntity value) {
        // Each nullable string field binds SQL NULL when absent and its text otherwise; bindString
        // cannot take a null, hence the branch on every string column.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getSubscriptionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSubscriptionId());
        }
        if (value.getParentId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getParentId());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getFullName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFullName());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUserId());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUserName());
        }
        // Readonly is a nullable Boolean stored as an integer with three states: true binds 1,
        // false binds 0 and null binds NULL, so readers can still tell unknown from false.
        final Integer _tmp;
        if (value.getReadonly() == null) {
          _tmp = null;
        } else {
          _tmp = value.getReadonly() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        // Favorite keeps the same three states as readonly; for example a favorite of false stores
        // 0, not NULL.
        final Integer _tmp_1;
        if (value.getFavorite() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getFavorite() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_1);
        }
        if (value.getTopic() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTopic());
        }
        if (value.getAnnouncement() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAnnouncement());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDescription());
        }
        // Mention counts are nullable Longs; a null stays NULL in the table, while zero is stored
        // as the number 0.
        if (value.getUserMentions() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getUserMentions());
        }
        if (value.getGroupMentions() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getGroupMentions());
        }
        // UpdatedAt is bound as a plain number; the list queries fall back to it for ordering when
        // lastMessageTimestamp is NULL.
        if (value.getUpdatedAt() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getUpdatedAt());
        }
        if (value.getTimestamp() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getTimestamp());
        }
        // Sequence is what the pin queries test with sequence > -1; a NULL here fails that test,
        // so a room with no sequence counts as not pinned.
        if (value.getSequence() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getSequence());
        }
        if (value.getLastMessageText() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getLastMessageText());
        }
        if (value.getLastMessageUserId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getLastMessageUserId());
        }
        if (value.getLastMessageUserName() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getLastMessageUserName());
        }
        if (value.getLastMessageName() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getLastMessageName());
        }
        if (value.getLastMessageID() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getLastMessageID());
        }
        // LastMessageTimestamp, when present, is the first sort key of the recency ordering used
        // by the list queries.
        if (value.getLastMessageTimestamp() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getLastMessageTimestamp());
        }
        if (value.getLastMessageType() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getLastMessageType());
        }
        if (value.getLastMessageRoomId() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getLastMessageRoomId());
        }
        // The muted list goes through the converter before binding; a null result from the
        // converter binds NULL, otherwise the converted text is stored.
        final String _tmp_2 = __stringListConverter.fromStringList(value.getMuted());
        if (_tmp_2 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _tmp_2);
        }
        // Muted_bool follows the same true 1, false 0, null NULL encoding as readonly and
        // favorite.
        final Integer _tmp_3;
        if (value.getMuted_bool() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getMuted_bool() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, _tmp_3);
        }
        // Unread is a primitive long, so it is always bound as a number and never NULL; the count
        // queries compare it with 0.
        stmt.bindLong(29, value.getUnread());
        if (value.getLastSeen() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, value.getLastSeen());
        }
        // UserIds is stored as converter text in the same way as muted.
        final String _tmp_4 = __stringListConverter.fromStringList(value.getUserIds());
        if (_tmp_4 == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, _tmp_4);
        }
        // IsBanned is a primitive boolean, so only 1 or 0 is ever bound here and the column never
        // receives NULL from this adapter.
        final int _tmp_5 = value.isBanned() ? 1 : 0;
        stmt.bindLong(32, _tmp_5);
        // Placeholder 33 is the last one; its number must equal the count of question marks in the
        // INSERT, or binding fails.
        if (value.getLastMessagesBlock() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getLastMessagesBlock());
        }
      }
    };
    // Deletes by id only, without the userId and userName filter that the reads use.
    this.__preparedStmtOfRemoveChatRoom = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM chatrooms where id = ?";
        return _query;
      }
    };
    // Deletes every row whose type equals the bound value, regardless of user, so one call can
    // remove many rooms.
    this.__preparedStmtOfRemoveTeleconferenceChatRoom = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM chatrooms where type = ?";
        return _query;
      }
    };
    // Deletes every row of the table for all users at once.
    this.__preparedStmtOfRemoveAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM chatrooms";
        return _query;
      }
    };
  }

  /**
   * Inserts the room, or replaces the existing row it conflicts with, inside its own transaction.
   */
  @Override
  public void upsertChatRoom(final ChatRoomEntity chatRoom) {
    // Checks that this blocking call is not being made while a suspending transaction is open.
    this.db.assertNotSuspendingTransaction();
    // The insert runs inside an explicit transaction so it commits on its own or, if it fails,
    // leaves the table unchanged.
    this.db.beginTransaction();
    try {
      this.__insertionAdapterOfChatRoomEntity.insert(chatRoom);
      // Marks the work as committed; if insert throws, this is skipped and endTransaction rolls
      // the insert back.
      this.db.setTransactionSuccessful();
    } finally {
      // In finally so the transaction always ends, committing or rolling back, even if the insert
      // throws.
      this.db.endTransaction();
    }
  }

  /**
   * Deletes the row with the given id; a missing id deletes nothing and is not reported.
   */
  @Override
  public void removeChatRoom(final String id) {
    this.db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement, which stays out of use by others until it is released
    // below.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfRemoveChatRoom.acquire();
    int _argIndex = 1;
    // A null id binds NULL, and id = NULL is never true in SQL, so a null id deletes no rows.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    // Order matters: the statement is bound first, the transaction wraps only the delete, and the
    // outer finally releases the statement after the transaction has ended.
    try {
      this.db.beginTransaction();
      try {
        // The number of deleted rows returned here is discarded, so callers cannot tell whether
        // any room matched.
        _stmt.executeUpdateDelete();
        this.db.setTransactionSuccessful();
      } finally {
        this.db.endTransaction();
      }
    } finally {
      // Hands the statement back in an outer finally so a failing delete does not leave it held.
      this.__preparedStmtOfRemoveChatRoom.release(_stmt);
    }
  }

  /**
   * Deletes every row whose type equals the argument, across all users.
   */
  @Override
  public void removeTeleconferenceChatRoom(final String type) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfRemoveTeleconferenceChatRoom.acquire();
    int _argIndex = 1;
    // A null type binds NULL and therefore matches no row, since type = NULL is never true.
    if (type == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, type);
    }
    try {
      this.db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        this.db.setTransactionSuccessful();
      } finally {
        this.db.endTransaction();
      }
    } finally {
      // Released in an outer finally, as in removeChatRoom, so the statement can be taken again
      // after an error.
      this.__preparedStmtOfRemoveTeleconferenceChatRoom.release(_stmt);
    }
  }

  /**
   * Empties the chatrooms table in one transaction.
   */
  @Override
  public void removeAll() {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfRemoveAll.acquire();
    try {
      this.db.beginTransaction();
      try {
        // No argument is bound because the DELETE has no WHERE clause; an already empty table is
        // no error.
        _stmt.executeUpdateDelete();
        this.db.setTransactionSuccessful();
      } finally {
        this.db.endTransaction();
      }
    } finally {
      this.__preparedStmtOfRemoveAll.release(_stmt);
    }
  }

  /**
   * Counts the user's rooms that have unread messages, not the total of unread messages.
   */
  @Override
  public int getUnreadMessagesCount(final String userId, final String userName) {
    // COUNT(unread) counts rows that pass the filter, it does not add values: three matching rooms
    // with unread 5, 1 and 0 give 2.
    final String _sql = "SELECT COUNT(unread) FROM chatrooms WHERE userId = ? and userName = ? and unread > 0";
    // Takes a pooled query object sized for two arguments; it must be released after use, done in
    // the finally below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null userId or userName binds NULL, so the WHERE test is never true and the count comes
    // back 0.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (userName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userName);
    }
    // The check runs after binding but before the query is run.
    this.db.assertNotSuspendingTransaction();
    // Runs the query directly, outside any transaction; the cursor must be closed, done in the
    // finally below.
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _result;
      // An aggregate query yields one row, so the value is read from column 0; the 0 branch only
      // applies if the cursor has no row.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Closes the cursor and returns the query object to the pool, even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts the user's rooms with sequence above -1, the same set getAllPinedRooms returns.
   */
  @Override
  public int getPinedRoomsCount(final String userId, final String userName) {
    // Rows with NULL sequence already fail sequence > -1, so COUNT(sequence) equals the number of
    // matching rows; for example sequences 0, 3, -1 and NULL give 2.
    final String _sql = "SELECT COUNT(sequence) FROM chatrooms WHERE userId = ? and userName = ? and sequence > -1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (userName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userName);
    }
    this.db.assertNotSuspendingTransaction();
    // Read the same way as the unread count: one aggregate row, column 0.
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _result;
      // A user with no matching rooms still gets a row holding 0, since COUNT over no rows is 0.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a paging source over all the user's rooms, pinned ones first; nothing is read until
   * the pager loads a page.
   */
  @Override
  public PagingSource<Integer, ChatRoomEntity> getAllChatRoomsPagingSource(final String userId,
      final String userName) {
    // Sort keys in turn: rows with sequence > -1 before all others (NULL falls to the second
    // group); then larger sequence first; then newer lastMessageTimestamp, or updatedAt when that
    // is NULL; then updatedAt. Example: A seq 2, B seq 5, C seq -1 with timestamp 100, D seq -1
    // with no timestamp and updatedAt 150 come out B, A, D, C.
    final String _sql = "SELECT * FROM chatrooms WHERE userId = ? AND userName = ? ORDER BY CASE WHEN sequence > -1 THEN 0 ELSE 1 END, sequence DESC, COALESCE(lastMessageTimestamp, updatedAt) DESC, updatedAt DESC";
    // The query is bound here but never released in this method; from here on it belongs to the
    // paging source that receives it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (userName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userName);
    }
    // The paging source wraps this query with LIMIT and OFFSET for each page and watches the
    // chatrooms table, so any write to it, such as upsertChatRoom or a delete, invalidates the
    // source and the pager reloads.
    return new LimitOffsetPagingSource<ChatRoomEntity>(_statement, db, "chatrooms") {
      // Called with a cursor over just one page of rows; it must not close the cursor, which the
      // paging source owns.
      @Override
      protected List<ChatRoomEntity> convertRows(Cursor cursor) {
        // Column positions are looked up by name once per page; a missing column throws at once
        // instead of reading the wrong data.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(cursor, "subscriptionId");
        final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(cursor, "parentId");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(cursor, "fullName");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
        final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(cursor, "userName");
        final int _cursorIndexOfReadonly = CursorUtil.getColumnIndexOrThrow(cursor, "readonly");
        final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
        final int _cursorIndexOfTopic = CursorUtil.getColumnIndexOrThrow(cursor, "topic");
        final int _cursorIndexOfAnnouncement = CursorUtil.getColumnIndexOrThrow(cursor, "announcement");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
        final int _cursorIndexOfUserMentions = CursorUtil.getColumnIndexOrThrow(cursor, "userMentions");
        final int _cursorIndexOfGroupMentions = CursorUtil.getColumnIndexOrThrow(cursor, "groupMentions");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
        final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
        final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(cursor, "sequence");
        final int _cursorIndexOfLastMessageText = CursorUtil.getColumnIndexOrThrow(cursor, "lastMessageText");
        final int _cursorIndexOfLastMessageUserId = CursorUtil.getColumnIndexOrThrow(cursor, "lastMessageUserId");
        final int _cursorIndexOfLastMessageUserName = CursorUtil.getColumnIndexOrThrow(cursor, "lastMessageUserName");
        final int _cursorIndexOfLastMessageName = CursorUtil.getColumnIndexOrThrow(cursor, "lastMessageName");
        final int _cursorIndexOfLastMessageID = CursorUtil.getColumnIndexOrThrow(cursor, "lastMessageID");
        final int _cursorIndexOfLastMessageTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "lastMessageTimestamp");
        final int _cursorIndexOfLastMessageType = CursorUtil.getColumnIndexOrThrow(cursor, "lastMessageType");
        final int _cursorIndexOfLastMessageRoomId = CursorUtil.getColumnIndexOrThrow(cursor, "lastMessageRoomId");
        final int _cursorIndexOfMuted = CursorUtil.getColumnIndexOrThrow(cursor, "muted");
        final int _cursorIndexOfMutedBool = CursorUtil.getColumnIndexOrThrow(cursor, "muted_bool");
        final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(cursor, "unread");
        final int _cursorIndexOfLastSeen = CursorUtil.getColumnIndexOrThrow(cursor, "lastSeen");
        final int _cursorIndexOfUserIds = CursorUtil.getColumnIndexOrThrow(cursor, "userIds");
        final int _cursorIndexOfIsBanned = CursorUtil.getColumnIndexOrThrow(cursor, "isBanned");
        final int _cursorIndexOfLastMessagesBlock = CursorUtil.getColumnIndexOrThrow(cursor, "lastMessagesBlock");
        // The list is sized to the page's row count so adding rows does not grow it.
        final List<ChatRoomEntity> _result = new ArrayList<ChatRoomEntity>(cursor.getCount());
        // A fresh cursor starts before the first row, so moveToNext both advances and ends the
        // loop when the page runs out.
        while (cursor.moveToNext()) {
          final ChatRoomEntity _item;
          final String _tmpId;
          // Each nullable column is checked with isNull first, since getString cannot report a
          // NULL as absent in a typed way across columns.
          if (cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = cursor.getString(_cursorIndexOfId);
          }
          final String _tmpSubscriptionId;
          if (cursor.isNull(_cursorIndexOfSubscriptionId)) {
            _tmpSubscriptionId = null;
          } else {
            _tmpSubscriptionId = cursor.getString(_cursorIndexOfSubscriptionId);
          }
          final String _tmpParentId;
          if (cursor.isNull(_cursorIndexOfParentId)) {
            _tmpParentId = null;
          } else {
            _tmpParentId = cursor.getString(_cursorIndexOfParentId);
          }
          final String _tmpType;
          if (cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = cursor.getString(_cursorIndexOfType);
          }
          final String _tmpName;
          if (cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = cursor.getString(_cursorIndexOfName);
          }
          final String _tmpFullName;
          if (cursor.isNull(_cursorIndexOfFullName)) {
            _tmpFullName = null;
          } else {
            _tmpFullName = cursor.getString(_cursorIndexOfFullName);
          }
          final String _tmpUserId;
          if (cursor.isNull(_cursorIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = cursor.getString(_cursorIndexOfUserId);
          }
          final String _tmpUserName;
          if (cursor.isNull(_cursorIndexOfUserName)) {
            _tmpUserName = null;
          } else {
            _tmpUserName = cursor.getString(_cursorIndexOfUserName);
          }
          // The stored integer is read back into a nullable Boolean: NULL gives null and any
          // non-zero value gives true, so 1 and even 2 both read as true.
          final Boolean _tmpReadonly;
          final Integer _tmp;
          if (cursor.isNull(_cursorIndexOfReadonly)) {
            _tmp = null;
          } else {
            _tmp = cursor.getInt(_cursorIndexOfReadonly);
          }
          if (_tmp == null) {
            _tmpReadonly = null;
          } else {
            _tmpReadonly = _tmp != 0;
          }
          final Boolean _tmpFavorite;
          final Integer _tmp_1;
          if (cursor.isNull(_cursorIndexOfFavorite)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = cursor.getInt(_cursorIndexOfFavorite);
          }
          if (_tmp_1 == null) {
            _tmpFavorite = null;
          } else {
            _tmpFavorite = _tmp_1 != 0;
          }
          final String _tmpTopic;
          if (cursor.isNull(_cursorIndexOfTopic)) {
            _tmpTopic = null;
          } else {
            _tmpTopic = cursor.getString(_cursorIndexOfTopic);
          }
          final String _tmpAnnouncement;
          if (cursor.isNull(_cursorIndexOfAnnouncement)) {
            _tmpAnnouncement = null;
          } else {
            _tmpAnnouncement = cursor.getString(_cursorIndexOfAnnouncement);
          }
          final String _tmpDescription;
          if (cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = cursor.getString(_cursorIndexOfDescription);
          }
          // Number columns are read as Long through the same isNull check so a NULL mention count
          // comes back as null rather than 0.
          final Long _tmpUserMentions;
          if (cursor.isNull(_cursorIndexOfUserMentions)) {
            _tmpUserMentions = null;
          } else {
            _tmpUserMentions = cursor.getLong(_cursorIndexOfUserMentions);
          }
          final Long _tmpGroupMentions;
          if (cursor.isNull(_cursorIndexOfGroupMentions)) {
            _tmpGroupMentions = null;
          } else {
            _tmpGroupMentions = cursor.getLong(_cursorIndexOfGroupMentions);
          }
          final Long _tmpUpdatedAt;
          if (cursor.isNull(_cursorIndexOfUpdatedAt)) {
            _tmpUpdatedAt = null;
          } else {
            _tmpUpdatedAt = cursor.getLong(_cursorIndexOfUpdatedAt);
          }
          final Long _tmpTimestamp;
          if (cursor.isNull(_cursorIndexOfTimestamp)) {
            _tmpTimestamp = null;
          } else {
            _tmpTimestamp = cursor.getLong(_cursorIndexOfTimestamp);
          }
          final Long _tmpSequence;
          if (cursor.isNull(_cursorIndexOfSequence)) {
            _tmpSequence = null;
          } else {
            _tmpSequence = cursor.getLong(_cursorIndexOfSequence);
          }
          final String _tmpLastMessageText;
          if (cursor.isNull(_cursorIndexOfLastMessageText)) {
            _tmpLastMessageText = null;
          } else {
            _tmpLastMessageText = cursor.getString(_cursorIndexOfLastMessageText);
          }
          final String _tmpLastMessageUserId;
          if (cursor.isNull(_cursorIndexOfLastMessageUserId)) {
            _tmpLastMessageUserId = null;
          } else {
            _tmpLastMessageUserId = cursor.getString(_cursorIndexOfLastMessageUserId);
          }
          final String _tmpLastMessageUserName;
          if (cursor.isNull(_cursorIndexOfLastMessageUserName)) {
            _tmpLastMessageUserName = null;
          } else {
            _tmpLastMessageUserName = cursor.getString(_cursorIndexOfLastMessageUserName);
          }
          final String _tmpLastMessageName;
          if (cursor.isNull(_cursorIndexOfLastMessageName)) {
            _tmpLastMessageName = null;
          } else {
            _tmpLastMessageName = cursor.getString(_cursorIndexOfLastMessageName);
          }
          final String _tmpLastMessageID;
          if (cursor.isNull(_cursorIndexOfLastMessageID)) {
            _tmpLastMessageID = null;
          } else {
            _tmpLastMessageID = cursor.getString(_cursorIndexOfLastMessageID);
          }
          final Long _tmpLastMessageTimestamp;
          if (cursor.isNull(_cursorIndexOfLastMessageTimestamp)) {
            _tmpLastMessageTimestamp = null;
          } else {
            _tmpLastMessageTimestamp = cursor.getLong(_cursorIndexOfLastMessageTimestamp);
          }
          final String _tmpLastMessageType;
          if (cursor.isNull(_cursorIndexOfLastMessageType)) {
            _tmpLastMessageType = null;
          } else {
            _tmpLastMessageType = cursor.getString(_cursorIndexOfLastMessageType);
          }
          final String _tmpLastMessageRoomId;
          if (cursor.isNull(_cursorIndexOfLastMessageRoomId)) {
            _tmpLastMessageRoomId = null;
          } else {
            _tmpLastMessageRoomId = cursor.getString(_cursorIndexOfLastMessageRoomId);
          }
          // The raw text, or null when the column is NULL, is always passed to the converter;
          // whatever it returns for null becomes the room's muted list.
          final List<String> _tmpMuted;
          final String _tmp_2;
          if (cursor.isNull(_cursorIndexOfMuted)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = cursor.getString(_cursorIndexOfMuted);
          }
          _tmpMuted = __stringListConverter.fromString(_tmp_2);
          final Boolean _tmpMuted_bool;
          final Integer _tmp_3;
          if (cursor.isNull(_cursorIndexOfMutedBool)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = cursor.getInt(_cursorIndexOfMutedBool);
          }
          if (_tmp_3 == null) {
            _tmpMuted_bool = null;
          } else {
            _tmpMuted_bool = _tmp_3 != 0;
          }
          // Unread is read with no null check because it maps to a primitive long that the insert
          // always fills.
          final long _tmpUnread;
          _tmpUnread = cursor.getLong(_cursorIndexOfUnread);
          final Long _tmpLastSeen;
          if (cursor.isNull(_cursorIndexOfLastSeen)) {
            _tmpLastSeen = null;
          } else {
            _tmpLastSeen = cursor.getLong(_cursorIndexOfLastSeen);
          }
          final List<String> _tmpUserIds;
          final String _tmp_4;
          if (cursor.isNull(_cursorIndexOfUserIds)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = cursor.getString(_cursorIndexOfUserIds);
          }
          _tmpUserIds = __stringListConverter.fromString(_tmp_4);
          // IsBanned is read straight into a primitive boolean: 0 gives false, anything else true.
          final boolean _tmpIsBanned;
          final int _tmp_5;
          _tmp_5 = cursor.getInt(_cursorIndexOfIsBanned);
          _tmpIsBanned = _tmp_5 != 0;
          final String _tmpLastMessagesBlock;
          if (cursor.isNull(_cursorIndexOfLastMessagesBlock)) {
            _tmpLastMessagesBlock = null;
          } else {
            _tmpLastMessagesBlock = cursor.getString(_cursorIndexOfLastMessagesBlock);
          }
          // Arguments follow the entity constructor's order, which matches the column order of the
          // insert; reordering either side silently swaps fields of the same type.
          _item = new ChatRoomEntity(_tmpId,_tmpSubscriptionId,_tmpParentId,_tmpType,_tmpName,_tmpFullName,_tmpUserId,_tmpUserName,_tmpReadonly,_tmpFavorite,_tmpTopic,_tmpAnnouncement,_tmpDescription,_tmpUserMentions,_tmpGroupMentions,_tmpUpdatedAt,_tmpTimestamp,_tmpSequence,_tmpLastMessageText,_tmpLastMessageUserId,_tmpLastMessageUserName,_tmpLastMessageName,_tmpLastMessageID,_tmpLastMessageTimestamp,_tmpLastMessageType,_tmpLastMessageRoomId,_tmpMuted,_tmpMuted_bool,_tmpUnread,_tmpLastSeen,_tmpUserIds,_tmpIsBanned,_tmpLastMessagesBlock);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  /**
   * Returns the user's rooms with sequence above -1 as a list, highest sequence first.
   */
  @Override
  public List<ChatRoomEntity> getAllPinedRooms(final String userId, final String userName) {
    // Same filter as getPinedRoomsCount, so the list length here equals that count for the same
    // user.
    final String _sql = "SELECT * FROM chatrooms WHERE userId = ? and userName = ? and sequence > -1 ORDER BY sequence DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (userName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userName);
    }
    this.db.assertNotSuspendingTransaction();
    // The whole result is read at once on the calling thread, unlike the paging variant of this
    // query.
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      // Each column index is resolved once before the loop and reused for every row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionId");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfReadonly = CursorUtil.getColumnIndexOrThrow(_cursor, "readonly");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final int _cursorIndexOfTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "topic");
      final int _cursorIndexOfAnnouncement = CursorUtil.getColumnIndexOrThrow(_cursor, "announcement");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfUserMentions = CursorUtil.getColumnIndexOrThrow(_cursor, "userMentions");
      final int _cursorIndexOfGroupMentions = CursorUtil.getColumnIndexOrThrow(_cursor, "groupMentions");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
      final int _cursorIndexOfLastMessageText = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageText");
      final int _cursorIndexOfLastMessageUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageUserId");
      final int _cursorIndexOfLastMessageUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageUserName");
      final int _cursorIndexOfLastMessageName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageName");
      final int _cursorIndexOfLastMessageID = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageID");
      final int _cursorIndexOfLastMessageTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageTimestamp");
      final int _cursorIndexOfLastMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageType");
      final int _cursorIndexOfLastMessageRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageRoomId");
      final int _cursorIndexOfMuted = CursorUtil.getColumnIndexOrThrow(_cursor, "muted");
      final int _cursorIndexOfMutedBool = CursorUtil.getColumnIndexOrThrow(_cursor, "muted_bool");
      final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
      final int _cursorIndexOfLastSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSeen");
      final int _cursorIndexOfUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "userIds");
      final int _cursorIndexOfIsBanned = CursorUtil.getColumnIndexOrThrow(_cursor, "isBanned");
      final int _cursorIndexOfLastMessagesBlock = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessagesBlock");
      // Sized from the cursor's row count; an empty result yields an empty list, never null.
      final List<ChatRoomEntity> _result = new ArrayList<ChatRoomEntity>(_cursor.getCount());
      // Rows keep the database order, so the list stays in descending sequence.
      while (_cursor.moveToNext()) {
        final ChatRoomEntity _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpSubscriptionId;
        if (_cursor.isNull(_cursorIndexOfSubscriptionId)) {
          _tmpSubscriptionId = null;
        } else {
          _tmpSubscriptionId = _cursor.getString(_cursorIndexOfSubscriptionId);
        }
        final String _tmpParentId;
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _tmpParentId = null;
        } else {
          _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpFullName;
        if (_cursor.isNull(_cursorIndexOfFullName)) {
          _tmpFullName = null;
        } else {
          _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
        }
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        final Boolean _tmpReadonly;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfReadonly)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfReadonly);
        }
        if (_tmp == null) {
          _tmpReadonly = null;
        } else {
          _tmpReadonly = _tmp != 0;
        }
        final Boolean _tmpFavorite;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFavorite)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
        }
        if (_tmp_1 == null) {
          _tmpFavorite = null;
        } else {
          _tmpFavorite = _tmp_1 != 0;
        }
        final String _tmpTopic;
        if (_cursor.isNull(_cursorIndexOfTopic)) {
          _tmpTopic = null;
        } else {
          _tmpTopic = _cursor.getString(_cursorIndexOfTopic);
        }
        final String _tmpAnnouncement;
        if (_cursor.isNull(_cursorIndexOfAnnouncement)) {
          _tmpAnnouncement = null;
        } else {
          _tmpAnnouncement = _cursor.getString(_cursorIndexOfAnnouncement);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final Long _tmpUserMentions;
        if (_cursor.isNull(_cursorIndexOfUserMentions)) {
          _tmpUserMentions = null;
        } else {
          _tmpUserMentions = _cursor.getLong(_cursorIndexOfUserMentions);
        }
        final Long _tmpGroupMentions;
        if (_cursor.isNull(_cursorIndexOfGroupMentions)) {
          _tmpGroupMentions = null;
        } else {
          _tmpGroupMentions = _cursor.getLong(_cursorIndexOfGroupMentions);
        }
        final Long _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        final Long _tmpTimestamp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        final Long _tmpSequence;
        if (_cursor.isNull(_cursorIndexOfSequence)) {
          _tmpSequence = null;
        } else {
          _tmpSequence = _cursor.getLong(_cursorIndexOfSequence);
        }
        final String _tmpLastMessageText;
        if (_cursor.isNull(_cursorIndexOfLastMessageText)) {
          _tmpLastMessageText = null;
        } else {
          _tmpLastMessageText = _cursor.getString(_cursorIndexOfLastMessageText);
        }
        final String _tmpLastMessageUserId;
        if (_cursor.isNull(_cursorIndexOfLastMessageUserId)) {
          _tmpLastMessageUserId = null;
        } else {
          _tmpLastMessageUserId = _cursor.getString(_cursorIndexOfLastMessageUserId);
        }
        final String _tmpLastMessageUserName;
        if (_cursor.isNull(_cursorIndexOfLastMessageUserName)) {
          _tmpLastMessageUserName = null;
        } else {
          _tmpLastMessageUserName = _cursor.getString(_cursorIndexOfLastMessageUserName);
        }
        final String _tmpLastMessageName;
        if (_cursor.isNull(_cursorIndexOfLastMessageName)) {
          _tmpLastMessageName = null;
        } else {
          _tmpLastMessageName = _cursor.getString(_cursorIndexOfLastMessageName);
        }
        final String _tmpLastMessageID;
        if (_cursor.isNull(_cursorIndexOfLastMessageID)) {
          _tmpLastMessageID = null;
        } else {
          _tmpLastMessageID = _cursor.getString(_cursorIndexOfLastMessageID);
        }
        final Long _tmpLastMessageTimestamp;
        if (_cursor.isNull(_cursorIndexOfLastMessageTimestamp)) {
          _tmpLastMessageTimestamp = null;
        } else {
          _tmpLastMessageTimestamp = _cursor.getLong(_cursorIndexOfLastMessageTimestamp);
        }
        final String _tmpLastMessageType;
        if (_cursor.isNull(_cursorIndexOfLastMessageType)) {
          _tmpLastMessageType = null;
        } else {
          _tmpLastMessageType = _cursor.getString(_cursorIndexOfLastMessageType);
        }
        final String _tmpLastMessageRoomId;
        if (_cursor.isNull(_cursorIndexOfLastMessageRoomId)) {
          _tmpLastMessageRoomId = null;
        } else {
          _tmpLastMessageRoomId = _cursor.getString(_cursorIndexOfLastMessageRoomId);
        }
        final List<String> _tmpMuted;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfMuted)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfMuted);
        }
        // As in the paging reader, the converter receives null for a NULL muted column.
        _tmpMuted = __stringListConverter.fromString(_tmp_2);
        final Boolean _tmpMuted_bool;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfMutedBool)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfMutedBool);
        }
        if (_tmp_3 == null) {
          _tmpMuted_bool = null;
        } else {
          _tmpMuted_bool = _tmp_3 != 0;
        }
        // Read without an isNull check, matching the always-filled primitive field.
        final long _tmpUnread;
        _tmpUnread = _cursor.getLong(_cursorIndexOfUnread);
        final Long _tmpLastSeen;
        if (_cursor.isNull(_cursorIndexOfLastSeen)) {
          _tmpLastSeen = null;
        } else {
          _tmpLastSeen = _cursor.getLong(_cursorIndexOfLastSeen);
        }
        final List<String> _tmpUserIds;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfUserIds)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfUserIds);
        }
        _tmpUserIds = __stringListConverter.fromString(_tmp_4);
        final boolean _tmpIsBanned;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsBanned);
        _tmpIsBanned = _tmp_5 != 0;
        final String _tmpLastMessagesBlock;
        if (_cursor.isNull(_cursorIndexOfLastMessagesBlock)) {
          _tmpLastMessagesBlock = null;
        } else {
          _tmpLastMessagesBlock = _cursor.getString(_cursorIndexOfLastMessagesBlock);
        }
        // Builds one entity per row from the locals above in constructor order.
        _item = new ChatRoomEntity(_tmpId,_tmpSubscriptionId,_tmpParentId,_tmpType,_tmpName,_tmpFullName,_tmpUserId,_tmpUserName,_tmpReadonly,_tmpFavorite,_tmpTopic,_tmpAnnouncement,_tmpDescription,_tmpUserMentions,_tmpGroupMentions,_tmpUpdatedAt,_tmpTimestamp,_tmpSequence,_tmpLastMessageText,_tmpLastMessageUserId,_tmpLastMessageUserName,_tmpLastMessageName,_tmpLastMessageID,_tmpLastMessageTimestamp,_tmpLastMessageType,_tmpLastMessageRoomId,_tmpMuted,_tmpMuted_bool,_tmpUnread,_tmpLastSeen,_tmpUserIds,_tmpIsBanned,_tmpLastMessagesBlock);
        _result.add(_item);
      }
      // Returned only after every row is converted; an exception part way leaves no partial list.
      return _result;
    } finally {
      // Cursor and pooled query are both freed here whether the loop finished or threw.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Paging form of getAllPinedRooms, loading pinned rooms page by page.
   */
  @Override
  public PagingSource<Integer, ChatRoomEntity> getAllPinedRoomsPagingSource(final String userId,
      final String userName) {
    // Same SQL as getAllPinedRooms; the paging source adds LIMIT and OFFSET around it for each
    // page.
    final String _sql = "SELECT * FROM chatrooms WHERE userId = ? and userName = ? and sequence > -1 ORDER BY sequence DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (userName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userName);
    }
    // Like the other paging source, it watches the chatrooms table, so unpinning a room by
    // changing its sequence through upsertChatRoom invalidates loaded pages.
    return new LimitOffsetPagingSource<ChatRoomEntity>(_statement, db, "chatrooms") {
      // Converts one page of pinned rooms with the same column mapping as every other reader here.
      @Override
      protected List<ChatRoomEntity> convertRows(Cursor cursor) {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(cursor, "subscriptionId");
        final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(cursor, "parentId");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(cursor, "fullName");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
        final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(cursor, "userName");
        final int _cursorIndexOfReadonly = CursorUtil.getColumnIndexOrThrow(cursor, "readonly");
        final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
        final int _cursorIndexOfTopic = CursorUtil.getColumnIndexOrThrow(cursor, "topic");
        final int _cursorIndexOfAnnouncement = CursorUtil.getColumnIndexOrThrow(cursor, "announcement");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
        final int _cursorIndexOfUserMentions = CursorUtil.getColumnIndexOrThrow(cursor, "userMentions");
        final int _cursorIndexOfGroupMentions = CursorUtil.getColumnIndexOrThrow(cursor, "groupMentions");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
        final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
        final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(cursor, "sequence");
        final int _cursorIndexOfLastMessageText = CursorUtil.getColumnIndexOrThrow(cursor, "lastMessageText");
        final int _cursorIndexOfLastMessageUserId = CursorUtil.getColumnIndexOrThrow(cursor, "lastMessageUserId");
        final int _cursorIndexOfLastMessageUserName = CursorUtil.getColumnIndexOrThrow(cursor, "lastMessageUserName");
        final int _cursorIndexOfLastMessageName = CursorUtil.getColumnIndexOrThrow(cursor, "lastMessageName");
        final int _cursorIndexOfLastMessageID = CursorUtil.getColumnIndexOrThrow(cursor, "lastMessageID");
        final int _cursorIndexOfLastMessageTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "lastMessageTimestamp");
        final int _cursorIndexOfLastMessageType = CursorUtil.getColumnIndexOrThrow(cursor, "lastMessageType");
        final int _cursorIndexOfLastMessageRoomId = CursorUtil.getColumnIndexOrThrow(cursor, "lastMessageRoomId");
        final int _cursorIndexOfMuted = CursorUtil.getColumnIndexOrThrow(cursor, "muted");
        final int _cursorIndexOfMutedBool = CursorUtil.getColumnIndexOrThrow(cursor, "muted_bool");
        final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(cursor, "unread");
        final int _cursorIndexOfLastSeen = CursorUtil.getColumnIndexOrThrow(cursor, "lastSeen");
        final int _cursorIndexOfUserIds = CursorUtil.getColumnIndexOrThrow(cursor, "userIds");
        final int _cursorIndexOfIsBanned = CursorUtil.getColumnIndexOrThrow(cursor, "isBanned");
        final int _cursorIndexOfLastMessagesBlock = CursorUtil.getColumnIndexOrThrow(cursor, "lastMessagesBlock");
        // Capacity is the current page's row count, not the size of the whole result.
        final List<ChatRoomEntity> _result = new ArrayList<ChatRoomEntity>(cursor.getCount());
        // Walks only the rows of this page.
        while (cursor.moveToNext()) {
          final ChatRoomEntity _item;
          final String _tmpId;
          if (cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = cursor.getString(_cursorIndexOfId);
          }
          final String _tmpSubscriptionId;
          if (cursor.isNull(_cursorIndexOfSubscriptionId)) {
            _tmpSubscriptionId = null;
          } else {
            _tmpSubscriptionId = cursor.getString(_cursorIndexOfSubscriptionId);
          }
          final String _tmpParentId;
          if (cursor.isNull(_cursorIndexOfParentId)) {
            _tmpParentId = null;
          } else {
            _tmpParentId = cursor.getString(_cursorIndexOfParentId);
          }
          final String _tmpType;
          if (cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = cursor.getString(_cursorIndexOfType);
          }
          final String _tmpName;
          if (cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = cursor.getString(_cursorIndexOfName);
          }
          final String _tmpFullName;
          if (cursor.isNull(_cursorIndexOfFullName)) {
            _tmpFullName = null;
          } else {
            _tmpFullName = cursor.getString(_cursorIndexOfFullName);
          }
          final String _tmpUserId;
          if (cursor.isNull(_cursorIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = cursor.getString(_cursorIndexOfUserId);
          }
          final String _tmpUserName;
          if (cursor.isNull(_cursorIndexOfUserName)) {
            _tmpUserName = null;
          } else {
            _tmpUserName = cursor.getString(_cursorIndexOfUserName);
          }
          final Boolean _tmpReadonly;
          final Integer _tmp;
          if (cursor.isNull(_cursorIndexOfReadonly)) {
            _tmp = null;
          } else {
            _tmp = cursor.getInt(_cursorIndexOfReadonly);
          }
          if (_tmp == null) {
            _tmpReadonly = null;
          } else {
            _tmpReadonly = _tmp != 0;
          }
          final Boolean _tmpFavorite;
          final Integer _tmp_1;
          if (cursor.isNull(_cursorIndexOfFavorite)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = cursor.getInt(_cursorIndexOfFavorite);
          }
          if (_tmp_1 == null) {
            _tmpFavorite = null;
          } else {
            _tmpFavorite = _tmp_1 != 0;
          }
          final String _tmpTopic;
          if (cursor.isNull(_cursorIndexOfTopic)) {
            _tmpTopic = null;
          } else {
            _tmpTopic = cursor.getString(_cursorIndexOfTopic);
          }
          final String _tmpAnnouncement;
          if (cursor.isNull(_cursorIndexOfAnnouncement)) {
            _tmpAnnouncement = null;
          } else {
            _tmpAnnouncement = cursor.getString(_cursorIndexOfAnnouncement);
          }
          final String _tmpDescription;
          if (cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = cursor.getString(_cursorIndexOfDescription);
          }
          final Long _tmpUserMentions;
          if (cursor.isNull(_cursorIndexOfUserMentions)) {
            _tmpUserMentions = null;
          } else {
            _tmpUserMentions = cursor.getLong(_cursorIndexOfUserMentions);
          }
          final Long _tmpGroupMentions;
          if (cursor.isNull(_cursorIndexOfGroupMentions)) {
            _tmpGroupMentions = null;
          } else {
            _tmpGroupMentions = cursor.getLong(_cursorIndexOfGroupMentions);
          }
          final Long _tmpUpdatedAt;
          if (cursor.isNull(_cursorIndexOfUpdatedAt)) {
            _tmpUpdatedAt = null;
          } else {
            _tmpUpdatedAt = cursor.getLong(_cursorIndexOfUpdatedAt);
          }
          final Long _tmpTimestamp;
          if (cursor.isNull(_cursorIndexOfTimestamp)) {
            _tmpTimestamp = null;
          } else {
            _tmpTimestamp = cursor.getLong(_cursorIndexOfTimestamp);
          }
          final Long _tmpSequence;
          if (cursor.isNull(_cursorIndexOfSequence)) {
            _tmpSequence = null;
          } else {
            _tmpSequence = cursor.getLong(_cursorIndexOfSequence);
          }
          final String _tmpLastMessageText;
          if (cursor.isNull(_cursorIndexOfLastMessageText)) {
            _tmpLastMessageText = null;
          } else {
            _tmpLastMessageText = cursor.getString(_cursorIndexOfLastMessageText);
          }
          final String _tmpLastMessageUserId;
          if (cursor.isNull(_cursorIndexOfLastMessageUserId)) {
            _tmpLastMessageUserId = null;
          } else {
            _tmpLastMessageUserId = cursor.getString(_cursorIndexOfLastMessageUserId);
          }
          final String _tmpLastMessageUserName;
          if (cursor.isNull(_cursorIndexOfLastMessageUserName)) {
            _tmpLastMessageUserName = null;
          } else {
            _tmpLastMessageUserName = cursor.getString(_cursorIndexOfLastMessageUserName);
          }
          final String _tmpLastMessageName;
          if (cursor.isNull(_cursorIndexOfLastMessageName)) {
            _tmpLastMessageName = null;
          } else {
            _tmpLastMessageName = cursor.getString(_cursorIndexOfLastMessageName);
          }
          final String _tmpLastMessageID;
          if (cursor.isNull(_cursorIndexOfLastMessageID)) {
            _tmpLastMessageID = null;
          } else {
            _tmpLastMessageID = cursor.getString(_cursorIndexOfLastMessageID);
          }
          final Long _tmpLastMessageTimestamp;
          if (cursor.isNull(_cursorIndexOfLastMessageTimestamp)) {
            _tmpLastMessageTimestamp = null;
          } else {
            _tmpLastMessageTimestamp = cursor.getLong(_cursorIndexOfLastMessageTimestamp);
          }
          final String _tmpLastMessageType;
          if (cursor.isNull(_cursorIndexOfLastMessageType)) {
            _tmpLastMessageType = null;
          } else {
            _tmpLastMessageType = cursor.getString(_cursorIndexOfLastMessageType);
          }
          final String _tmpLastMessageRoomId;
          if (cursor.isNull(_cursorIndexOfLastMessageRoomId)) {
            _tmpLastMessageRoomId = null;
          } else {
            _tmpLastMessageRoomId = cursor.getString(_cursorIndexOfLastMessageRoomId);
          }
          final List<String> _tmpMuted;
          final String _tmp_2;
          if (cursor.isNull(_cursorIndexOfMuted)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = cursor.getString(_cursorIndexOfMuted);
          }
          // Muted text is turned back into a list by the shared converter, the reverse of
          // fromStringList in the insert.
          _tmpMuted = __stringListConverter.fromString(_tmp_2);
          final Boolean _tmpMuted_bool;
          final Integer _tmp_3;
          if (cursor.isNull(_cursorIndexOfMutedBool)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = cursor.getInt(_cursorIndexOfMutedBool);
          }
          if (_tmp_3 == null) {
            _tmpMuted_bool = null;
          } else {
            _tmpMuted_bool = _tmp_3 != 0;
          }
          final long _tmpUnread;
          _tmpUnread = cursor.getLong(_cursorIndexOfUnread);
          final Long _tmpLastSeen;
          if (cursor.isNull(_cursorIndexOfLastSeen)) {
            _tmpLastSeen = null;
          } else {
            _tmpLastSeen = cursor.getLong(_cursorIndexOfLastSeen);
          }
          final List<String> _tmpUserIds;
          final String _tmp_4;
          if (cursor.isNull(_cursorIndexOfUserIds)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = cursor.getString(_cursorIndexOfUserIds);
          }
          // UserIds uses the same converter path as muted.
          _tmpUserIds = __stringListConverter.fromString(_tmp_4);
          final boolean _tmpIsBanned;
          final int _tmp_5;
          _tmp_5 = cursor.getInt(_cursorIndexOfIsBanned);
          _tmpIsBanned = _tmp_5 != 0;
          final String _tmpLastMessagesBlock;
          if (cursor.isNull(_cursorIndexOfLastMessagesBlock)) {
            _tmpLastMessagesBlock = null;
          } else {
            _tmpLastMessagesBlock = cursor.getString(_cursorIndexOfLastMessagesBlock);
          }
          // Field order here must stay in step with the other readers and with the insert's column
          // list.
          _item = new ChatRoomEntity(_tmpId,_tmpSubscriptionId,_tmpParentId,_tmpType,_tmpName,_tmpFullName,_tmpUserId,_tmpUserName,_tmpReadonly,_tmpFavorite,_tmpTopic,_tmpAnnouncement,_tmpDescription,_tmpUserMentions,_tmpGroupMentions,_tmpUpdatedAt,_tmpTimestamp,_tmpSequence,_tmpLastMessageText,_tmpLastMessageUserId,_tmpLastMessageUserName,_tmpLastMessageName,_tmpLastMessageID,_tmpLastMessageTimestamp,_tmpLastMessageType,_tmpLastMessageRoomId,_tmpMuted,_tmpMuted_bool,_tmpUnread,_tmpLastSeen,_tmpUserIds,_tmpIsBanned,_tmpLastMessagesBlock);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  /**
   * Returns all of the user's rooms newest first, with no pinned rooms moved ahead.
   */
  @Override
  public List<ChatRoomEntity> getAllChatRooms(final String userId, final String userName) {
    // Unlike the paging source, this ordering ignores sequence: only
    // COALESCE(lastMessageTimestamp, updatedAt) and then updatedAt decide, so a room with
    // timestamp 200 precedes a pinned room with timestamp 100.
    final String _sql = "SELECT * FROM chatrooms WHERE userId = ? and userName = ? ORDER BY COALESCE(lastMessageTimestamp, updatedAt) DESC, updatedAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (userName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userName);
    }
    this.db.assertNotSuspendingTransaction();
    // Runs on the caller's thread and reads every matching row.
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionId");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfReadonly = CursorUtil.getColumnIndexOrThrow(_cursor, "readonly");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final int _cursorIndexOfTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "topic");
      final int _cursorIndexOfAnnouncement = CursorUtil.getColumnIndexOrThrow(_cursor, "announcement");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfUserMentions = CursorUtil.getColumnIndexOrThrow(_cursor, "userMentions");
      final int _cursorIndexOfGroupMentions = CursorUtil.getColumnIndexOrThrow(_cursor, "groupMentions");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
      final int _cursorIndexOfLastMessageText = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageText");
      final int _cursorIndexOfLastMessageUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageUserId");
      final int _cursorIndexOfLastMessageUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageUserName");
      final int _cursorIndexOfLastMessageName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageName");
      final int _cursorIndexOfLastMessageID = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageID");
      final int _cursorIndexOfLastMessageTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageTimestamp");
      final int _cursorIndexOfLastMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageType");
      final int _cursorIndexOfLastMessageRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageRoomId");
      final int _cursorIndexOfMuted = CursorUtil.getColumnIndexOrThrow(_cursor, "muted");
      final int _cursorIndexOfMutedBool = CursorUtil.getColumnIndexOrThrow(_cursor, "muted_bool");
      final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
      final int _cursorIndexOfLastSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSeen");
      final int _cursorIndexOfUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "userIds");
      final int _cursorIndexOfIsBanned = CursorUtil.getColumnIndexOrThrow(_cursor, "isBanned");
      final int _cursorIndexOfLastMessagesBlock = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessagesBlock");
      // An empty list is returned when the user has no rooms or an argument is null.
      final List<ChatRoomEntity> _result = new ArrayList<ChatRoomEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatRoomEntity _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpSubscriptionId;
        if (_cursor.isNull(_cursorIndexOfSubscriptionId)) {
          _tmpSubscriptionId = null;
        } else {
          _tmpSubscriptionId = _cursor.getString(_cursorIndexOfSubscriptionId);
        }
        final String _tmpParentId;
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _tmpParentId = null;
        } else {
          _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpFullName;
        if (_cursor.isNull(_cursorIndexOfFullName)) {
          _tmpFullName = null;
        } else {
          _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
        }
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        final Boolean _tmpReadonly;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfReadonly)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfReadonly);
        }
        if (_tmp == null) {
          _tmpReadonly = null;
        } else {
          _tmpReadonly = _tmp != 0;
        }
        final Boolean _tmpFavorite;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFavorite)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
        }
        if (_tmp_1 == null) {
          _tmpFavorite = null;
        } else {
          _tmpFavorite = _tmp_1 != 0;
        }
        final String _tmpTopic;
        if (_cursor.isNull(_cursorIndexOfTopic)) {
          _tmpTopic = null;
        } else {
          _tmpTopic = _cursor.getString(_cursorIndexOfTopic);
        }
        final String _tmpAnnouncement;
        if (_cursor.isNull(_cursorIndexOfAnnouncement)) {
          _tmpAnnouncement = null;
        } else {
          _tmpAnnouncement = _cursor.getString(_cursorIndexOfAnnouncement);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final Long _tmpUserMentions;
        if (_cursor.isNull(_cursorIndexOfUserMentions)) {
          _tmpUserMentions = null;
        } else {
          _tmpUserMentions = _cursor.getLong(_cursorIndexOfUserMentions);
        }
        final Long _tmpGroupMentions;
        if (_cursor.isNull(_cursorIndexOfGroupMentions)) {
          _tmpGroupMentions = null;
        } else {
          _tmpGroupMentions = _cursor.getLong(_cursorIndexOfGroupMentions);
        }
        final Long _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        final Long _tmpTimestamp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        final Long _tmpSequence;
        if (_cursor.isNull(_cursorIndexOfSequence)) {
          _tmpSequence = null;
        } else {
          _tmpSequence = _cursor.getLong(_cursorIndexOfSequence);
        }
        final String _tmpLastMessageText;
        if (_cursor.isNull(_cursorIndexOfLastMessageText)) {
          _tmpLastMessageText = null;
        } else {
          _tmpLastMessageText = _cursor.getString(_cursorIndexOfLastMessageText);
        }
        final String _tmpLastMessageUserId;
        if (_cursor.isNull(_cursorIndexOfLastMessageUserId)) {
          _tmpLastMessageUserId = null;
        } else {
          _tmpLastMessageUserId = _cursor.getString(_cursorIndexOfLastMessageUserId);
        }
        final String _tmpLastMessageUserName;
        if (_cursor.isNull(_cursorIndexOfLastMessageUserName)) {
          _tmpLastMessageUserName = null;
        } else {
          _tmpLastMessageUserName = _cursor.getString(_cursorIndexOfLastMessageUserName);
        }
        final String _tmpLastMessageName;
        if (_cursor.isNull(_cursorIndexOfLastMessageName)) {
          _tmpLastMessageName = null;
        } else {
          _tmpLastMessageName = _cursor.getString(_cursorIndexOfLastMessageName);
        }
        final String _tmpLastMessageID;
        if (_cursor.isNull(_cursorIndexOfLastMessageID)) {
          _tmpLastMessageID = null;
        } else {
          _tmpLastMessageID = _cursor.getString(_cursorIndexOfLastMessageID);
        }
        final Long _tmpLastMessageTimestamp;
        if (_cursor.isNull(_cursorIndexOfLastMessageTimestamp)) {
          _tmpLastMessageTimestamp = null;
        } else {
          _tmpLastMessageTimestamp = _cursor.getLong(_cursorIndexOfLastMessageTimestamp);
        }
        final String _tmpLastMessageType;
        if (_cursor.isNull(_cursorIndexOfLastMessageType)) {
          _tmpLastMessageType = null;
        } else {
          _tmpLastMessageType = _cursor.getString(_cursorIndexOfLastMessageType);
        }
        final String _tmpLastMessageRoomId;
        if (_cursor.isNull(_cursorIndexOfLastMessageRoomId)) {
          _tmpLastMessageRoomId = null;
        } else {
          _tmpLastMessageRoomId = _cursor.getString(_cursorIndexOfLastMessageRoomId);
        }
        final List<String> _tmpMuted;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfMuted)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfMuted);
        }
        // Muted conversion as in the other readers.
        _tmpMuted = __stringListConverter.fromString(_tmp_2);
        final Boolean _tmpMuted_bool;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfMutedBool)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfMutedBool);
        }
        if (_tmp_3 == null) {
          _tmpMuted_bool = null;
        } else {
          _tmpMuted_bool = _tmp_3 != 0;
        }
        final long _tmpUnread;
        // Primitive unread, always present.
        _tmpUnread = _cursor.getLong(_cursorIndexOfUnread);
        final Long _tmpLastSeen;
        if (_cursor.isNull(_cursorIndexOfLastSeen)) {
          _tmpLastSeen = null;
        } else {
          _tmpLastSeen = _cursor.getLong(_cursorIndexOfLastSeen);
        }
        final List<String> _tmpUserIds;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfUserIds)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfUserIds);
        }
        _tmpUserIds = __stringListConverter.fromString(_tmp_4);
        final boolean _tmpIsBanned;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsBanned);
        _tmpIsBanned = _tmp_5 != 0;
        final String _tmpLastMessagesBlock;
        if (_cursor.isNull(_cursorIndexOfLastMessagesBlock)) {
          _tmpLastMessagesBlock = null;
        } else {
          _tmpLastMessagesBlock = _cursor.getString(_cursorIndexOfLastMessagesBlock);
        }
        // One entity per row, added in the query's recency order.
        _item = new ChatRoomEntity(_tmpId,_tmpSubscriptionId,_tmpParentId,_tmpType,_tmpName,_tmpFullName,_tmpUserId,_tmpUserName,_tmpReadonly,_tmpFavorite,_tmpTopic,_tmpAnnouncement,_tmpDescription,_tmpUserMentions,_tmpGroupMentions,_tmpUpdatedAt,_tmpTimestamp,_tmpSequence,_tmpLastMessageText,_tmpLastMessageUserId,_tmpLastMessageUserName,_tmpLastMessageName,_tmpLastMessageID,_tmpLastMessageTimestamp,_tmpLastMessageType,_tmpLastMessageRoomId,_tmpMuted,_tmpMuted_bool,_tmpUnread,_tmpLastSeen,_tmpUserIds,_tmpIsBanned,_tmpLastMessagesBlock);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the user's rooms whose fullName starts with the given text, newest first.
   */
  @Override
  public List<ChatRoomEntity> getAllChatRoomsByName(final String userId, final String userName,
      final String name) {
    // The pattern is the argument followed by %, a prefix match; by default SQLite's LIKE ignores
    // case for ASCII letters, so "ab" matches "Abc", and % or _ inside the argument act as
    // wildcards too.
    final String _sql = "SELECT * FROM chatrooms WHERE userId = ? and userName = ? and fullName LIKE ? || '%' ORDER BY COALESCE(lastMessageTimestamp, updatedAt) DESC, updatedAt DESC";
    // Three arguments this time: userId, userName and the name prefix.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (userName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userName);
    }
    // A null name makes NULL || '%' evaluate to NULL, and LIKE NULL is never true, so no rows come
    // back; an empty name gives the pattern % and matches every non-NULL fullName.
    _argIndex = 3;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    this.db.assertNotSuspendingTransaction();
    // Reads all matches at once, in the same recency order as getAllChatRooms.
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionId");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfReadonly = CursorUtil.getColumnIndexOrThrow(_cursor, "readonly");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final int _cursorIndexOfTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "topic");
      final int _cursorIndexOfAnnouncement = CursorUtil.getColumnIndexOrThrow(_cursor, "announcement");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfUserMentions = CursorUtil.getColumnIndexOrThrow(_cursor, "userMentions");
      final int _cursorIndexOfGroupMentions = CursorUtil.getColumnIndexOrThrow(_cursor, "groupMentions");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
      final int _cursorIndexOfLastMessageText = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageText");
      final int _cursorIndexOfLastMessageUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageUserId");
      final int _cursorIndexOfLastMessageUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageUserName");
      final int _cursorIndexOfLastMessageName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageName");
      final int _cursorIndexOfLastMessageID = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageID");
      final int _cursorIndexOfLastMessageTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageTimestamp");
      final int _cursorIndexOfLastMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageType");
      final int _cursorIndexOfLastMessageRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageRoomId");
      final int _cursorIndexOfMuted = CursorUtil.getColumnIndexOrThrow(_cursor, "muted");
      final int _cursorIndexOfMutedBool = CursorUtil.getColumnIndexOrThrow(_cursor, "muted_bool");
      final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
      final int _cursorIndexOfLastSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSeen");
      final int _cursorIndexOfUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "userIds");
      final int _cursorIndexOfIsBanned = CursorUtil.getColumnIndexOrThrow(_cursor, "isBanned");
      final int _cursorIndexOfLastMessagesBlock = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessagesBlock");
      final List<ChatRoomEntity> _result = new ArrayList<ChatRoomEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatRoomEntity _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpSubscriptionId;
        if (_cursor.isNull(_cursorIndexOfSubscriptionId)) {
          _tmpSubscriptionId = null;
        } else {
          _tmpSubscriptionId = _cursor.getString(_cursorIndexOfSubscriptionId);
        }
        final String _tmpParentId;
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _tmpParentId = null;
        } else {
          _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpFullName;
        if (_cursor.isNull(_cursorIndexOfFullName)) {
          _tmpFullName = null;
        } else {
          _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
        }
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        final Boolean _tmpReadonly;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfReadonly)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfReadonly);
        }
        if (_tmp == null) {
          _tmpReadonly = null;
        } else {
          _tmpReadonly = _tmp != 0;
        }
        final Boolean _tmpFavorite;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFavorite)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
        }
        if (_tmp_1 == null) {
          _tmpFavorite = null;
        } else {
          _tmpFavorite = _tmp_1 != 0;
        }
        final String _tmpTopic;
        if (_cursor.isNull(_cursorIndexOfTopic)) {
          _tmpTopic = null;
        } else {
          _tmpTopic = _cursor.getString(_cursorIndexOfTopic);
        }
        final String _tmpAnnouncement;
        if (_cursor.isNull(_cursorIndexOfAnnouncement)) {
          _tmpAnnouncement = null;
        } else {
          _tmpAnnouncement = _cursor.getString(_cursorIndexOfAnnouncement);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final Long _tmpUserMentions;
        if (_cursor.isNull(_cursorIndexOfUserMentions)) {
          _tmpUserMentions = null;
        } else {
          _tmpUserMentions = _cursor.getLong(_cursorIndexOfUserMentions);
        }
        final Long _tmpGroupMentions;
        if (_cursor.isNull(_cursorIndexOfGroupMentions)) {
          _tmpGroupMentions = null;
        } else {
          _tmpGroupMentions = _cursor.getLong(_cursorIndexOfGroupMentions);
        }
        final Long _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        final Long _tmpTimestamp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        final Long _tmpSequence;
        if (_cursor.isNull(_cursorIndexOfSequence)) {
          _tmpSequence = null;
        } else {
          _tmpSequence = _cursor.getLong(_cursorIndexOfSequence);
        }
        final String _tmpLastMessageText;
        if (_cursor.isNull(_cursorIndexOfLastMessageText)) {
          _tmpLastMessageText = null;
        } else {
          _tmpLastMessageText = _cursor.getString(_cursorIndexOfLastMessageText);
        }
        final String _tmpLastMessageUserId;
        if (_cursor.isNull(_cursorIndexOfLastMessageUserId)) {
          _tmpLastMessageUserId = null;
        } else {
          _tmpLastMessageUserId = _cursor.getString(_cursorIndexOfLastMessageUserId);
        }
        final String _tmpLastMessageUserName;
        if (_cursor.isNull(_cursorIndexOfLastMessageUserName)) {
          _tmpLastMessageUserName = null;
        } else {
          _tmpLastMessageUserName = _cursor.getString(_cursorIndexOfLastMessageUserName);
        }
        final String _tmpLastMessageName;
        if (_cursor.isNull(_cursorIndexOfLastMessageName)) {
          _tmpLastMessageName = null;
        } else {
          _tmpLastMessageName = _cursor.getString(_cursorIndexOfLastMessageName);
        }
        final String _tmpLastMessageID;
        if (_cursor.isNull(_cursorIndexOfLastMessageID)) {
          _tmpLastMessageID = null;
        } else {
          _tmpLastMessageID = _cursor.getString(_cursorIndexOfLastMessageID);
        }
        final Long _tmpLastMessageTimestamp;
        if (_cursor.isNull(_cursorIndexOfLastMessageTimestamp)) {
          _tmpLastMessageTimestamp = null;
        } else {
          _tmpLastMessageTimestamp = _cursor.getLong(_cursorIndexOfLastMessageTimestamp);
        }
        final String _tmpLastMessageType;
        if (_cursor.isNull(_cursorIndexOfLastMessageType)) {
          _tmpLastMessageType = null;
        } else {
          _tmpLastMessageType = _cursor.getString(_cursorIndexOfLastMessageType);
        }
        final String _tmpLastMessageRoomId;
        if (_cursor.isNull(_cursorIndexOfLastMessageRoomId)) {
          _tmpLastMessageRoomId = null;
        } else {
          _tmpLastMessageRoomId = _cursor.getString(_cursorIndexOfLastMessageRoomId);
        }
        final List<String> _tmpMuted;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfMuted)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfMuted);
        }
        // Muted conversion, unchanged from the other readers.
        _tmpMuted = __stringListConverter.fromString(_tmp_2);
        final Boolean _tmpMuted_bool;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfMutedBool)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfMutedBool);
        }
        if (_tmp_3 == null) {
          _tmpMuted_bool = null;
        } else {
          _tmpMuted_bool = _tmp_3 != 0;
        }
        final long _tmpUnread;
        _tmpUnread = _cursor.getLong(_cursorIndexOfUnread);
        final Long _tmpLastSeen;
        if (_cursor.isNull(_cursorIndexOfLastSeen)) {
          _tmpLastSeen = null;
        } else {
          _tmpLastSeen = _cursor.getLong(_cursorIndexOfLastSeen);
        }
        final List<String> _tmpUserIds;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfUserIds)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfUserIds);
        }
        _tmpUserIds = __stringListConverter.fromString(_tmp_4);
        final boolean _tmpIsBanned;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsBanned);
        _tmpIsBanned = _tmp_5 != 0;
        final String _tmpLastMessagesBlock;
        if (_cursor.isNull(_cursorIndexOfLastMessagesBlock)) {
          _tmpLastMessagesBlock = null;
        } else {
          _tmpLastMessagesBlock = _cursor.getString(_cursorIndexOfLastMessagesBlock);
        }
        // Entity built in the shared constructor order.
        _item = new ChatRoomEntity(_tmpId,_tmpSubscriptionId,_tmpParentId,_tmpType,_tmpName,_tmpFullName,_tmpUserId,_tmpUserName,_tmpReadonly,_tmpFavorite,_tmpTopic,_tmpAnnouncement,_tmpDescription,_tmpUserMentions,_tmpGroupMentions,_tmpUpdatedAt,_tmpTimestamp,_tmpSequence,_tmpLastMessageText,_tmpLastMessageUserId,_tmpLastMessageUserName,_tmpLastMessageName,_tmpLastMessageID,_tmpLastMessageTimestamp,_tmpLastMessageType,_tmpLastMessageRoomId,_tmpMuted,_tmpMuted_bool,_tmpUnread,_tmpLastSeen,_tmpUserIds,_tmpIsBanned,_tmpLastMessagesBlock);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one room of the user by id, returning null when none matches.
   */
  @Override
  public ChatRoomEntity getChatRoomById(final String userId, final String userName,
      final String id) {
    // All three values must match; a room stored under another userId or userName is not found
    // even with the right id.
    final String _sql = "SELECT * FROM chatrooms WHERE userId = ? and userName = ? and id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (userName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userName);
    }
    _argIndex = 3;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    this.db.assertNotSuspendingTransaction();
    // Query runs directly, outside any transaction, like the other reads.
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionId");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfReadonly = CursorUtil.getColumnIndexOrThrow(_cursor, "readonly");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final int _cursorIndexOfTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "topic");
      final int _cursorIndexOfAnnouncement = CursorUtil.getColumnIndexOrThrow(_cursor, "announcement");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfUserMentions = CursorUtil.getColumnIndexOrThrow(_cursor, "userMentions");
      final int _cursorIndexOfGroupMentions = CursorUtil.getColumnIndexOrThrow(_cursor, "groupMentions");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
      final int _cursorIndexOfLastMessageText = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageText");
      final int _cursorIndexOfLastMessageUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageUserId");
      final int _cursorIndexOfLastMessageUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageUserName");
      final int _cursorIndexOfLastMessageName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageName");
      final int _cursorIndexOfLastMessageID = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageID");
      final int _cursorIndexOfLastMessageTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageTimestamp");
      final int _cursorIndexOfLastMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageType");
      final int _cursorIndexOfLastMessageRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageRoomId");
      final int _cursorIndexOfMuted = CursorUtil.getColumnIndexOrThrow(_cursor, "muted");
      final int _cursorIndexOfMutedBool = CursorUtil.getColumnIndexOrThrow(_cursor, "muted_bool");
      final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
      final int _cursorIndexOfLastSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSeen");
      final int _cursorIndexOfUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "userIds");
      final int _cursorIndexOfIsBanned = CursorUtil.getColumnIndexOrThrow(_cursor, "isBanned");
      final int _cursorIndexOfLastMessagesBlock = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessagesBlock");
      // Holds either the single entity or null, assigned in exactly one branch below.
      final ChatRoomEntity _result;
      // Only the first row is read; if several rows matched, the rest are ignored and which one
      // comes first is not fixed by the SQL.
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpSubscriptionId;
        if (_cursor.isNull(_cursorIndexOfSubscriptionId)) {
          _tmpSubscriptionId = null;
        } else {
          _tmpSubscriptionId = _cursor.getString(_cursorIndexOfSubscriptionId);
        }
        final String _tmpParentId;
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _tmpParentId = null;
        } else {
          _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpFullName;
        if (_cursor.isNull(_cursorIndexOfFullName)) {
          _tmpFullName = null;
        } else {
          _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
        }
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        final Boolean _tmpReadonly;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfReadonly)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfReadonly);
        }
        if (_tmp == null) {
          _tmpReadonly = null;
        } else {
          _tmpReadonly = _tmp != 0;
        }
        final Boolean _tmpFavorite;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFavorite)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
        }
        if (_tmp_1 == null) {
          _tmpFavorite = null;
        } else {
          _tmpFavorite = _tmp_1 != 0;
        }
        final String _tmpTopic;
        if (_cursor.isNull(_cursorIndexOfTopic)) {
          _tmpTopic = null;
        } else {
          _tmpTopic = _cursor.getString(_cursorIndexOfTopic);
        }
        final String _tmpAnnouncement;
        if (_cursor.isNull(_cursorIndexOfAnnouncement)) {
          _tmpAnnouncement = null;
        } else {
          _tmpAnnouncement = _cursor.getString(_cursorIndexOfAnnouncement);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final Long _tmpUserMentions;
        if (_cursor.isNull(_cursorIndexOfUserMentions)) {
          _tmpUserMentions = null;
        } else {
          _tmpUserMentions = _cursor.getLong(_cursorIndexOfUserMentions);
        }
        final Long _tmpGroupMentions;
        if (_cursor.isNull(_cursorIndexOfGroupMentions)) {
          _tmpGroupMentions = null;
        } else {
          _tmpGroupMentions = _cursor.getLong(_cursorIndexOfGroupMentions);
        }
        final Long _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        final Long _tmpTimestamp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        final Long _tmpSequence;
        if (_cursor.isNull(_cursorIndexOfSequence)) {
          _tmpSequence = null;
        } else {
          _tmpSequence = _cursor.getLong(_cursorIndexOfSequence);
        }
        final String _tmpLastMessageText;
        if (_cursor.isNull(_cursorIndexOfLastMessageText)) {
          _tmpLastMessageText = null;
        } else {
          _tmpLastMessageText = _cursor.getString(_cursorIndexOfLastMessageText);
        }
        final String _tmpLastMessageUserId;
        if (_cursor.isNull(_cursorIndexOfLastMessageUserId)) {
          _tmpLastMessageUserId = null;
        } else {
          _tmpLastMessageUserId = _cursor.getString(_cursorIndexOfLastMessageUserId);
        }
        final String _tmpLastMessageUserName;
        if (_cursor.isNull(_cursorIndexOfLastMessageUserName)) {
          _tmpLastMessageUserName = null;
        } else {
          _tmpLastMessageUserName = _cursor.getString(_cursorIndexOfLastMessageUserName);
        }
        final String _tmpLastMessageName;
        if (_cursor.isNull(_cursorIndexOfLastMessageName)) {
          _tmpLastMessageName = null;
        } else {
          _tmpLastMessageName = _cursor.getString(_cursorIndexOfLastMessageName);
        }
        final String _tmpLastMessageID;
        if (_cursor.isNull(_cursorIndexOfLastMessageID)) {
          _tmpLastMessageID = null;
        } else {
          _tmpLastMessageID = _cursor.getString(_cursorIndexOfLastMessageID);
        }
        final Long _tmpLastMessageTimestamp;
        if (_cursor.isNull(_cursorIndexOfLastMessageTimestamp)) {
          _tmpLastMessageTimestamp = null;
        } else {
          _tmpLastMessageTimestamp = _cursor.getLong(_cursorIndexOfLastMessageTimestamp);
        }
        final String _tmpLastMessageType;
        if (_cursor.isNull(_cursorIndexOfLastMessageType)) {
          _tmpLastMessageType = null;
        } else {
          _tmpLastMessageType = _cursor.getString(_cursorIndexOfLastMessageType);
        }
        final String _tmpLastMessageRoomId;
        if (_cursor.isNull(_cursorIndexOfLastMessageRoomId)) {
          _tmpLastMessageRoomId = null;
        } else {
          _tmpLastMessageRoomId = _cursor.getString(_cursorIndexOfLastMessageRoomId);
        }
        final List<String> _tmpMuted;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfMuted)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfMuted);
        }
        // Muted conversion as in the list readers.
        _tmpMuted = __stringListConverter.fromString(_tmp_2);
        final Boolean _tmpMuted_bool;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfMutedBool)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfMutedBool);
        }
        if (_tmp_3 == null) {
          _tmpMuted_bool = null;
        } else {
          _tmpMuted_bool = _tmp_3 != 0;
        }
        final long _tmpUnread;
        _tmpUnread = _cursor.getLong(_cursorIndexOfUnread);
        final Long _tmpLastSeen;
        if (_cursor.isNull(_cursorIndexOfLastSeen)) {
          _tmpLastSeen = null;
        } else {
          _tmpLastSeen = _cursor.getLong(_cursorIndexOfLastSeen);
        }
        final List<String> _tmpUserIds;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfUserIds)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfUserIds);
        }
        _tmpUserIds = __stringListConverter.fromString(_tmp_4);
        final boolean _tmpIsBanned;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsBanned);
        _tmpIsBanned = _tmp_5 != 0;
        final String _tmpLastMessagesBlock;
        if (_cursor.isNull(_cursorIndexOfLastMessagesBlock)) {
          _tmpLastMessagesBlock = null;
        } else {
          _tmpLastMessagesBlock = _cursor.getString(_cursorIndexOfLastMessagesBlock);
        }
        // Same mapping as the list readers, applied to a single row.
        _result = new ChatRoomEntity(_tmpId,_tmpSubscriptionId,_tmpParentId,_tmpType,_tmpName,_tmpFullName,_tmpUserId,_tmpUserName,_tmpReadonly,_tmpFavorite,_tmpTopic,_tmpAnnouncement,_tmpDescription,_tmpUserMentions,_tmpGroupMentions,_tmpUpdatedAt,_tmpTimestamp,_tmpSequence,_tmpLastMessageText,_tmpLastMessageUserId,_tmpLastMessageUserName,_tmpLastMessageName,_tmpLastMessageID,_tmpLastMessageTimestamp,_tmpLastMessageType,_tmpLastMessageRoomId,_tmpMuted,_tmpMuted_bool,_tmpUnread,_tmpLastSeen,_tmpUserIds,_tmpIsBanned,_tmpLastMessagesBlock);
      } else {
        // No matching row gives null, so callers must check before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one room of the user by exact name, not fullName and not a prefix.
   */
  @Override
  public ChatRoomEntity getChatRoomByName(final String userId, final String userName,
      final String name) {
    // Plain = comparison, so case and the whole text must match, unlike the LIKE search in
    // getAllChatRoomsByName.
    final String _sql = "SELECT * FROM chatrooms WHERE userId = ? and userName = ? and name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (userName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userName);
    }
    // A null name binds NULL, which never equals anything, so the method returns null.
    _argIndex = 3;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionId");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfReadonly = CursorUtil.getColumnIndexOrThrow(_cursor, "readonly");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final int _cursorIndexOfTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "topic");
      final int _cursorIndexOfAnnouncement = CursorUtil.getColumnIndexOrThrow(_cursor, "announcement");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfUserMentions = CursorUtil.getColumnIndexOrThrow(_cursor, "userMentions");
      final int _cursorIndexOfGroupMentions = CursorUtil.getColumnIndexOrThrow(_cursor, "groupMentions");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
      final int _cursorIndexOfLastMessageText = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageText");
      final int _cursorIndexOfLastMessageUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageUserId");
      final int _cursorIndexOfLastMessageUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageUserName");
      final int _cursorIndexOfLastMessageName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageName");
      final int _cursorIndexOfLastMessageID = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageID");
      final int _cursorIndexOfLastMessageTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageTimestamp");
      final int _cursorIndexOfLastMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageType");
      final int _cursorIndexOfLastMessageRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageRoomId");
      final int _cursorIndexOfMuted = CursorUtil.getColumnIndexOrThrow(_cursor, "muted");
      final int _cursorIndexOfMutedBool = CursorUtil.getColumnIndexOrThrow(_cursor, "muted_bool");
      final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
      final int _cursorIndexOfLastSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSeen");
      final int _cursorIndexOfUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "userIds");
      final int _cursorIndexOfIsBanned = CursorUtil.getColumnIndexOrThrow(_cursor, "isBanned");
      final int _cursorIndexOfLastMessagesBlock = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessagesBlock");
      final ChatRoomEntity _result;
      // As in getChatRoomById, only the first matching row is turned into an entity.
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpSubscriptionId;
        if (_cursor.isNull(_cursorIndexOfSubscriptionId)) {
          _tmpSubscriptionId = null;
        } else {
          _tmpSubscriptionId = _cursor.getString(_cursorIndexOfSubscriptionId);
        }
        final String _tmpParentId;
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _tmpParentId = null;
        } else {
          _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpFullName;
        if (_cursor.isNull(_cursorIndexOfFullName)) {
          _tmpFullName = null;
        } else {
          _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
        }
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        final Boolean _tmpReadonly;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfReadonly)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfReadonly);
        }
        if (_tmp == null) {
          _tmpReadonly = null;
        } else {
          _tmpReadonly = _tmp != 0;
        }
        final Boolean _tmpFavorite;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFavorite)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
        }
        if (_tmp_1 == null) {
          _tmpFavorite = null;
        } else {
          _tmpFavorite = _tmp_1 != 0;
        }
        final String _tmpTopic;
        if (_cursor.isNull(_cursorIndexOfTopic)) {
          _tmpTopic = null;
        } else {
          _tmpTopic = _cursor.getString(_cursorIndexOfTopic);
        }
        final String _tmpAnnouncement;
        if (_cursor.isNull(_cursorIndexOfAnnouncement)) {
          _tmpAnnouncement = null;
        } else {
          _tmpAnnouncement = _cursor.getString(_cursorIndexOfAnnouncement);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final Long _tmpUserMentions;
        if (_cursor.isNull(_cursorIndexOfUserMentions)) {
          _tmpUserMentions = null;
        } else {
          _tmpUserMentions = _cursor.getLong(_cursorIndexOfUserMentions);
        }
        final Long _tmpGroupMentions;
        if (_cursor.isNull(_cursorIndexOfGroupMentions)) {
          _tmpGroupMentions = null;
        } else {
          _tmpGroupMentions = _cursor.getLong(_cursorIndexOfGroupMentions);
        }
        final Long _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        final Long _tmpTimestamp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        final Long _tmpSequence;
        if (_cursor.isNull(_cursorIndexOfSequence)) {
          _tmpSequence = null;
        } else {
          _tmpSequence = _cursor.getLong(_cursorIndexOfSequence);
        }
        final String _tmpLastMessageText;
        if (_cursor.isNull(_cursorIndexOfLastMessageText)) {
          _tmpLastMessageText = null;
        } else {
          _tmpLastMessageText = _cursor.getString(_cursorIndexOfLastMessageText);
        }
        final String _tmpLastMessageUserId;
        if (_cursor.isNull(_cursorIndexOfLastMessageUserId)) {
          _tmpLastMessageUserId = null;
        } else {
          _tmpLastMessageUserId = _cursor.getString(_cursorIndexOfLastMessageUserId);
        }
        final String _tmpLastMessageUserName;
        if (_cursor.isNull(_cursorIndexOfLastMessageUserName)) {
          _tmpLastMessageUserName = null;
        } else {
          _tmpLastMessageUserName = _cursor.getString(_cursorIndexOfLastMessageUserName);
        }
        final String _tmpLastMessageName;
        if (_cursor.isNull(_cursorIndexOfLastMessageName)) {
          _tmpLastMessageName = null;
        } else {
          _tmpLastMessageName = _cursor.getString(_cursorIndexOfLastMessageName);
        }
        final String _tmpLastMessageID;
        if (_cursor.isNull(_cursorIndexOfLastMessageID)) {
          _tmpLastMessageID = null;
        } else {
          _tmpLastMessageID = _cursor.getString(_cursorIndexOfLastMessageID);
        }
        final Long _tmpLastMessageTimestamp;
        if (_cursor.isNull(_cursorIndexOfLastMessageTimestamp)) {
          _tmpLastMessageTimestamp = null;
        } else {
          _tmpLastMessageTimestamp = _cursor.getLong(_cursorIndexOfLastMessageTimestamp);
        }
        final String _tmpLastMessageType;
        if (_cursor.isNull(_cursorIndexOfLastMessageType)) {
          _tmpLastMessageType = null;
        } else {
          _tmpLastMessageType = _cursor.getString(_cursorIndexOfLastMessageType);
        }
        final String _tmpLastMessageRoomId;
        if (_cursor.isNull(_cursorIndexOfLastMessageRoomId)) {
          _tmpLastMessageRoomId = null;
        } else {
          _tmpLastMessageRoomId = _cursor.getString(_cursorIndexOfLastMessageRoomId);
        }
        final List<String> _tmpMuted;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfMuted)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfMuted);
        }
        // Muted conversion as elsewhere.
        _tmpMuted = __stringListConverter.fromString(_tmp_2);
        final Boolean _tmpMuted_bool;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfMutedBool)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfMutedBool);
        }
        if (_tmp_3 == null) {
          _tmpMuted_bool = null;
        } else {
          _tmpMuted_bool = _tmp_3 != 0;
        }
        final long _tmpUnread;
        _tmpUnread = _cursor.getLong(_cursorIndexOfUnread);
        final Long _tmpLastSeen;
        if (_cursor.isNull(_cursorIndexOfLastSeen)) {
          _tmpLastSeen = null;
        } else {
          _tmpLastSeen = _cursor.getLong(_cursorIndexOfLastSeen);
        }
        final List<String> _tmpUserIds;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfUserIds)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfUserIds);
        }
        _tmpUserIds = __stringListConverter.fromString(_tmp_4);
        final boolean _tmpIsBanned;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsBanned);
        _tmpIsBanned = _tmp_5 != 0;
        final String _tmpLastMessagesBlock;
        if (_cursor.isNull(_cursorIndexOfLastMessagesBlock)) {
          _tmpLastMessagesBlock = null;
        } else {
          _tmpLastMessagesBlock = _cursor.getString(_cursorIndexOfLastMessagesBlock);
        }
        _result = new ChatRoomEntity(_tmpId,_tmpSubscriptionId,_tmpParentId,_tmpType,_tmpName,_tmpFullName,_tmpUserId,_tmpUserName,_tmpReadonly,_tmpFavorite,_tmpTopic,_tmpAnnouncement,_tmpDescription,_tmpUserMentions,_tmpGroupMentions,_tmpUpdatedAt,_tmpTimestamp,_tmpSequence,_tmpLastMessageText,_tmpLastMessageUserId,_tmpLastMessageUserName,_tmpLastMessageName,_tmpLastMessageID,_tmpLastMessageTimestamp,_tmpLastMessageType,_tmpLastMessageRoomId,_tmpMuted,_tmpMuted_bool,_tmpUnread,_tmpLastSeen,_tmpUserIds,_tmpIsBanned,_tmpLastMessagesBlock);
      } else {
        // No room with that name gives null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the unread value of one room of the user, or 0 when no room matches.
   */
  @Override
  public long getUnreadChatRoomCountById(final String userId, final String userName,
      final String id) {
    // Selects just the unread column, so column 0 of the cursor is that value.
    final String _sql = "SELECT unread FROM chatrooms WHERE userId = ? and userName = ? and id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (userName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userName);
    }
    _argIndex = 3;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final long _result;
      // Only the first row's value is used if several rows match.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        // A missing room reads as 0, the same as a room with no unread messages, so the two cases
        // look alike to the caller.
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists no type converter for the database builder to supply, since this class creates its
   * StringListConverter itself.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
