/*
 * Implements the token DAO on Room for the chat_push_encrypt table, whose rows hold five string
 * columns: tokenId, key, iv, keyId and method. The constructor prepares an insert adapter, a
 * delete adapter and two shared statements once against the given database. Each write method
 * borrows one of these, binds its parameters and runs it inside a transaction. The two reads build
 * a fresh RoomSQLiteQuery and map cursor rows to ChatPushEncryptEntity. Every method first checks
 * that it is not running inside a suspending transaction.
 */
package org.cyberix.android.app.chats.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.cyberix.android.app.chats.db.model.ChatPushEncryptEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatPushEncryptTokenDao_Impl implements ChatPushEncryptTokenDao {
  // This database owns the connections and transactions that every adapter and statement below is
  // bound to.
  private final RoomDatabase __db;

  // This adapter writes a whole entity with INSERT OR REPLACE, so storing an entity whose tokenId
  // already exists replaces that row instead of failing.
  private final EntityInsertionAdapter<ChatPushEncryptEntity> __insertionAdapterOfChatPushEncryptEntity;

  // This adapter deletes by the entity's tokenId alone, which Room uses as the key, so the other
  // four fields do not affect which row is removed.
  private final EntityDeletionOrUpdateAdapter<ChatPushEncryptEntity> __deletionAdapterOfChatPushEncryptEntity;

  // Shared statements are compiled once and cached, so every acquire must be paired with a release
  // in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteChatPushEncryptTokenEntityById;

  private final SharedSQLiteStatement __preparedStmtOfRemoveAllChatPushEncryptTokens;

  public ChatPushEncryptTokenDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatPushEncryptEntity = new EntityInsertionAdapter<ChatPushEncryptEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `chat_push_encrypt` (`tokenId`,`key`,`iv`,`keyId`,`method`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ChatPushEncryptEntity entity) {
        // Placeholders are 1-based and must follow the column order in createQuery (tokenId=1
        // through method=5). A null field is bound as SQL NULL because bindString does not accept
        // null.
        if (entity.getTokenId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getTokenId());
        }
        if (entity.getKey() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getKey());
        }
        if (entity.getIv() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getIv());
        }
        if (entity.getKeyId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getKeyId());
        }
        if (entity.getMethod() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getMethod());
        }
      }
    };
    this.__deletionAdapterOfChatPushEncryptEntity = new EntityDeletionOrUpdateAdapter<ChatPushEncryptEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `chat_push_encrypt` WHERE `tokenId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ChatPushEncryptEntity entity) {
        // A null tokenId binds NULL, and a comparison with NULL is never true in SQL, so such a
        // delete removes nothing.
        if (entity.getTokenId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getTokenId());
        }
      }
    };
    this.__preparedStmtOfDeleteChatPushEncryptTokenEntityById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The placeholder sits on the left of the comparison, as in the DAO query text. Equality
        // is symmetric, so it matches exactly like tokenId = ?.
        final String _query = "DELETE FROM chat_push_encrypt WHERE ? = tokenId";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveAllChatPushEncryptTokens = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM chat_push_encrypt";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed because all five columns are plain strings.
    return Collections.emptyList();
  }

  @Override
  public void deleteChatPushEncryptTokenEntity(final ChatPushEncryptEntity tokenEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds this entity's tokenId and executes the delete. The change commits only if
      // setTransactionSuccessful is reached, and an exception rolls it back.
      __deletionAdapterOfChatPushEncryptEntity.handle(tokenEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteChatPushEncryptTokenEntityById(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteChatPushEncryptTokenEntityById.acquire();
    int _argIndex = 1;
    // For example, id "abc" deletes the row whose tokenId is "abc". A null id binds NULL, and NULL
    // = tokenId is never true, so nothing is deleted.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Releasing in the outer finally returns the cached statement even when binding succeeded
      // but execution threw.
      __preparedStmtOfDeleteChatPushEncryptTokenEntityById.release(_stmt);
    }
  }

  @Override
  @NonNull
  public List<ChatPushEncryptEntity> getAllChatPushEncryptTokens() {
    final String _sql = "SELECT * FROM chat_push_encrypt";
    // The argument count is zero because this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as it is rather than an in-memory copy, and null passes no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name before the loop, and getColumnIndexOrThrow fails
      // at once if a column is missing.
      final int _cursorIndexOfTokenId = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenId");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfIv = CursorUtil.getColumnIndexOrThrow(_cursor, "iv");
      final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
      final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "method");
      // The list is presized from the row count. An empty table gives an empty list, never null.
      final List<ChatPushEncryptEntity> _result = new ArrayList<ChatPushEncryptEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item_1;
        // isNull is checked before each read so that a NULL cell becomes a null field.
        if (_cursor.isNull(_cursorIndexOfTokenId)) {
          _item_1 = null;
        } else {
          _item_1 = _cursor.getString(_cursorIndexOfTokenId);
        }
        final String _item_2;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _item_2 = null;
        } else {
          _item_2 = _cursor.getString(_cursorIndexOfKey);
        }
        final String _item_3;
        if (_cursor.isNull(_cursorIndexOfIv)) {
          _item_3 = null;
        } else {
          _item_3 = _cursor.getString(_cursorIndexOfIv);
        }
        final String _item_4;
        if (_cursor.isNull(_cursorIndexOfKeyId)) {
          _item_4 = null;
        } else {
          _item_4 = _cursor.getString(_cursorIndexOfKeyId);
        }
        final String _item_5;
        if (_cursor.isNull(_cursorIndexOfMethod)) {
          _item_5 = null;
        } else {
          _item_5 = _cursor.getString(_cursorIndexOfMethod);
        }
        // The constructor arguments follow the order tokenId, key, iv, keyId, method. Swapping two
        // of them would silently store values in the wrong fields.
        final ChatPushEncryptEntity _item = new ChatPushEncryptEntity(_item_1,_item_2,_item_3,_item_4,_item_5);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query is released back to Room's pool on every path,
      // including exceptions.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  @Nullable
  public ChatPushEncryptEntity getChatPushEncryptTokenById(final String id) {
    final String _sql = "SELECT * FROM chat_push_encrypt WHERE ? = tokenId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTokenId = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenId");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfIv = CursorUtil.getColumnIndexOrThrow(_cursor, "iv");
      final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
      final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "method");
      final ChatPushEncryptEntity _result;
      // Only the first row is read, and tokenId as the key allows at most one match. When no row
      // matches, including for a null id, the method returns null.
      if (_cursor.moveToFirst()) {
        final String _tmpTokenId;
        if (_cursor.isNull(_cursorIndexOfTokenId)) {
          _tmpTokenId = null;
        } else {
          _tmpTokenId = _cursor.getString(_cursorIndexOfTokenId);
        }
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        final String _tmpIv;
        if (_cursor.isNull(_cursorIndexOfIv)) {
          _tmpIv = null;
        } else {
          _tmpIv = _cursor.getString(_cursorIndexOfIv);
        }
        final String _tmpKeyId;
        if (_cursor.isNull(_cursorIndexOfKeyId)) {
          _tmpKeyId = null;
        } else {
          _tmpKeyId = _cursor.getString(_cursorIndexOfKeyId);
        }
        final String _tmpMethod;
        if (_cursor.isNull(_cursorIndexOfMethod)) {
          _tmpMethod = null;
        } else {
          _tmpMethod = _cursor.getString(_cursorIndexOfMethod);
        }
        _result = new ChatPushEncryptEntity(_tmpTokenId,_tmpKey,_tmpIv,_tmpKeyId,_tmpMethod);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void removeAllChatPushEncryptTokens() {
    __db.assertNotSuspendingTransaction();
    // This follows the same acquire, transaction and release pattern as the delete by id, but with
    // nothing to bind, so it clears the whole table in one statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllChatPushEncryptTokens.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfRemoveAllChatPushEncryptTokens.release(_stmt);
    }
  }

  @Override
  public void upsertChatPushEncryptEntity(final ChatPushEncryptEntity tokenEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insert binds through the adapter's bind method and executes the statement. For example,
      // storing tokenId "t1" twice leaves one row holding the second entity's key, iv, keyId and
      // method.
      __insertionAdapterOfChatPushEncryptEntity.insert(tokenEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
