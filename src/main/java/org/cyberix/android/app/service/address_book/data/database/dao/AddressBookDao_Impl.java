/*
 * Room data access for the contact table, implementing AddressBookDao through fixed SQL
 * statements, parameter bindings and cursor-to-entity mapping. Each write method runs on Room's
 * coroutine executor inside one transaction. The two favourites reads are Flows that Room runs
 * again whenever the contact table changes. Phones are kept as one JSON text column through the
 * PhoneListConverter supplied by the database, and the source enum is kept as its name. Every
 * statement binds columns in the same order: id, lastName, firstName, middleName, phones,
 * department, isFavorite, source.
 */
package org.cyberix.android.app.service.address_book.data.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import org.cyberix.android.app.service.address_book.data.database.converter.PhoneListConverter;
import org.cyberix.android.app.service.address_book.data.database.entity.AddressBookRecordEntity;

public final class AddressBookDao_Impl implements AddressBookDao {
   /**
    * Database that every statement and adapter below is created against; its transactions wrap
    * each write method.
    */
   private final RoomDatabase __db;
   /**
    * Deletes each given contact by its id column alone, so the other fields of the passed entity
    * play no part.
    */
   private final EntityDeletionOrUpdateAdapter<AddressBookRecordEntity.Contact> __deletionAdapterOfContact;
   /**
    * Reusable statement that clears one row's favourite flag but keeps the row, whereas
    * removeFavorites deletes whole rows.
    */
   private final SharedSQLiteStatement __preparedStmtOfRemoveFavoritesById;
   /**
    * Reusable statement that deletes every contact row, favourite or not.
    */
   private final SharedSQLiteStatement __preparedStmtOfClear;
   /**
    * Insert-or-update adapter: Room tries the insert half first, and if that fails on a unique
    * constraint conflict it runs the update half for that entity instead.
    */
   private final EntityUpsertionAdapter<AddressBookRecordEntity.Contact> __upsertionAdapterOfContact;
   /**
    * Cached converter, filled lazily by __phoneListConverter(); every use in this class goes
    * through that accessor, so the field is fetched before it is read.
    */
   private PhoneListConverter __phoneListConverter;

   public AddressBookDao_Impl(RoomDatabase __db) {
      this.__db = __db;
      this.__deletionAdapterOfContact = new EntityDeletionOrUpdateAdapter<AddressBookRecordEntity.Contact>(__db) {
         @NonNull
         protected String createQuery() {
            // The contact id binds at position 1; a null id binds NULL, which matches no row
            // because id = NULL is never true in SQL.
            return "DELETE FROM `contact` WHERE `id` = ?";
         }

         protected void bind(@NonNull SupportSQLiteStatement statement, AddressBookRecordEntity.Contact contact) {
            if (contact.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, contact.getId());
            }

         }
      };
      this.__preparedStmtOfRemoveFavoritesById = new SharedSQLiteStatement(__db) {
         @NonNull
         public String createQuery() {
            // Sets the flag to 0 instead of deleting, so the row and its other columns remain but
            // getFavorites and getCountFavorites stop including it.
            return "UPDATE contact SET isFavorite = 0 WHERE id = ?";
         }
      };
      this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
         @NonNull
         public String createQuery() {
            return "DELETE FROM contact";
         }
      };
      // The insert half has no conflict clause, so a duplicate id raises the constraint error that
      // makes the upsertion adapter switch to the update half below.
      this.__upsertionAdapterOfContact = new EntityUpsertionAdapter<AddressBookRecordEntity.Contact>(new EntityInsertionAdapter<AddressBookRecordEntity.Contact>(__db) {
         @NonNull
         protected String createQuery() {
            return "INSERT INTO `contact` (`id`,`lastName`,`firstName`,`middleName`,`phones`,`department`,`isFavorite`,`source`) VALUES (?,?,?,?,?,?,?,?)";
         }

         protected void bind(@NonNull SupportSQLiteStatement statement, AddressBookRecordEntity.Contact contact) {
            if (contact.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, contact.getId());
            }

            if (contact.getLastName() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, contact.getLastName());
            }

            if (contact.getFirstName() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, contact.getFirstName());
            }

            if (contact.getMiddleName() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, contact.getMiddleName());
            }

            // The whole phone list becomes one JSON text value in the phones column, so it is
            // always written and read back as a single unit.
            String tmp = AddressBookDao_Impl.this.__phoneListConverter().toPhone(contact.getPhones());
            if (tmp == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, tmp);
            }

            if (contact.getDepartment() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, contact.getDepartment());
            }

            // SQLite has no boolean type, so the flag is stored as an integer: true binds 1 and
            // false binds 0.
            int _tmp = contact.isFavorite() ? 1 : 0;
            statement.bindLong(7, (long)_tmp);
            // The enum is stored by name; for example SERVICE binds the text SERVICE, and
            // __Source_stringToEnum reverses this on read.
            statement.bindString(8, AddressBookDao_Impl.this.__Source_enumToString(contact.getSource()));
         }
      }, new EntityDeletionOrUpdateAdapter<AddressBookRecordEntity.Contact>(__db) {
         @NonNull
         protected String createQuery() {
            // Position 9 is the WHERE key and repeats the id from position 1, so an update
            // rewrites a matching row in place under the same id.
            return "UPDATE `contact` SET `id` = ?,`lastName` = ?,`firstName` = ?,`middleName` = ?,`phones` = ?,`department` = ?,`isFavorite` = ?,`source` = ? WHERE `id` = ?";
         }

         protected void bind(@NonNull SupportSQLiteStatement statement, AddressBookRecordEntity.Contact contact) {
            if (contact.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, contact.getId());
            }

            if (contact.getLastName() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, contact.getLastName());
            }

            if (contact.getFirstName() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, contact.getFirstName());
            }

            if (contact.getMiddleName() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, contact.getMiddleName());
            }

            String tmp = AddressBookDao_Impl.this.__phoneListConverter().toPhone(contact.getPhones());
            if (tmp == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, tmp);
            }

            if (contact.getDepartment() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, contact.getDepartment());
            }

            int _tmp = contact.isFavorite() ? 1 : 0;
            statement.bindLong(7, (long)_tmp);
            statement.bindString(8, AddressBookDao_Impl.this.__Source_enumToString(contact.getSource()));
            // The id is bound again for the WHERE clause; if it is null, no row matches and
            // nothing is updated.
            if (contact.getId() == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, contact.getId());
            }

         }
      });
   }

   /**
    * Deletes the given contacts on Room's transaction executor (the true argument) inside one
    * transaction, so either every delete commits or none does; it completes with Unit through the
    * continuation.
    */
   public Object removeFavorites(final List<AddressBookRecordEntity.Contact> contacts, final Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         public Unit call() {
            AddressBookDao_Impl.this.__db.beginTransaction();

            Unit _unit;
            try {
               // Deletes each contact by id in turn; a contact whose id matches no row changes
               // nothing and raises no error.
               AddressBookDao_Impl.this.__deletionAdapterOfContact.handleMultiple(contacts);
               // Marks the transaction for commit; if a delete threw, this line is skipped and
               // endTransaction in the finally block rolls everything back.
               AddressBookDao_Impl.this.__db.setTransactionSuccessful();
               _unit = Unit.INSTANCE;
            } finally {
               AddressBookDao_Impl.this.__db.endTransaction();
            }

            return _unit;
         }
      }, $completion);
   }

   /**
    * Clears the favourite flag of one contact by id without deleting the row, inside a transaction
    * on Room's transaction executor.
    */
   public Object removeFavoritesById(final String id, final Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         public Unit call() {
            // The shared statement must be released in the outer finally so the next call can
            // reuse it, even when binding, the transaction or execution throws.
            SupportSQLiteStatement _stmt = AddressBookDao_Impl.this.__preparedStmtOfRemoveFavoritesById.acquire();
            if (id == null) {
               _stmt.bindNull(1);
            } else {
               _stmt.bindString(1, id);
            }

            Unit _unit;
            try {
               AddressBookDao_Impl.this.__db.beginTransaction();

               try {
                  // The returned count of changed rows is discarded, so an unknown id simply
                  // updates nothing.
                  _stmt.executeUpdateDelete();
                  AddressBookDao_Impl.this.__db.setTransactionSuccessful();
                  _unit = Unit.INSTANCE;
               } finally {
                  AddressBookDao_Impl.this.__db.endTransaction();
               }
            } finally {
               AddressBookDao_Impl.this.__preparedStmtOfRemoveFavoritesById.release(_stmt);
            }

            return _unit;
         }
      }, $completion);
   }

   /**
    * Emits the favourite contacts sorted by last, first, then middle name, and emits again each
    * time Room sees the contact table change; SQLite treats the bare isFavorite as true for any
    * nonzero value.
    */
   public Flow<List<AddressBookRecordEntity.Contact>> getFavorites() {
      String _sql = "SELECT * FROM contact WHERE isFavorite ORDER BY lastName ASC, firstName ASC, middleName ASC";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      return CoroutinesRoom.createFlow(this.__db, false, new String[]{"contact"}, new Callable<List<AddressBookRecordEntity.Contact>>() {
         // The query object is reused by every re-run of the flow, so it is released only when
         // this Callable is garbage collected, not after each query.
         protected void finalize() {
            _statement.release();
         }

         public List<AddressBookRecordEntity.Contact> call() {
            // Each emission runs the query afresh and maps every row into a Contact; the cursor is
            // closed in finally so that a mapping failure cannot leave it open.
            Cursor _cursor = androidx.room.util.DBUtil.query(AddressBookDao_Impl.this.__db, _statement, false, null);

            List _list;
            try {
               // Column positions are looked up by name once per run; a missing column throws
               // IllegalArgumentException rather than reading the wrong position.
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
               int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
               int _cursorIndexOfMiddleName = CursorUtil.getColumnIndexOrThrow(_cursor, "middleName");
               int _cursorIndexOfPhones = CursorUtil.getColumnIndexOrThrow(_cursor, "phones");
               int _cursorIndexOfDepartment = CursorUtil.getColumnIndexOrThrow(_cursor, "department");
               int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
               int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
               // Presized to the row count; when there are no favourites the flow emits an empty
               // list, not null.
               List<AddressBookRecordEntity.Contact> _result = new ArrayList(_cursor.getCount());

               while(_cursor.moveToNext()) {
                  String _tmpId;
                  if (_cursor.isNull(_cursorIndexOfId)) {
                     _tmpId = null;
                  } else {
                     _tmpId = _cursor.getString(_cursorIndexOfId);
                  }

                  String _tmpLastName;
                  if (_cursor.isNull(_cursorIndexOfLastName)) {
                     _tmpLastName = null;
                  } else {
                     _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
                  }

                  String _tmpFirstName;
                  if (_cursor.isNull(_cursorIndexOfFirstName)) {
                     _tmpFirstName = null;
                  } else {
                     _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
                  }

                  String _tmpMiddleName;
                  if (_cursor.isNull(_cursorIndexOfMiddleName)) {
                     _tmpMiddleName = null;
                  } else {
                     _tmpMiddleName = _cursor.getString(_cursorIndexOfMiddleName);
                  }

                  List _tmpPhones;
                  String _tmp = null;
                  if (_cursor.isNull(_cursorIndexOfPhones)) {
                     _tmp = null;
                  } else {
                     _tmp = _cursor.getString(_cursorIndexOfPhones);
                  }

                  _tmpPhones = AddressBookDao_Impl.this.__phoneListConverter().fromPhone(_tmp);
                  String _tmpDepartment = null;
                  if (_cursor.isNull(_cursorIndexOfDepartment)) {
                     _tmpDepartment = null;
                  } else {
                     _tmpDepartment = _cursor.getString(_cursorIndexOfDepartment);
                  }

                  boolean _tmpIsFavorite;
                  int _tmp_1;
                  // Any nonzero stored integer maps to true, which matches the 1 that the insert
                  // and update bindings write.
                  _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavorite);
                  _tmpIsFavorite = _tmp_1 != 0;
                  // The stored text must be exactly LOCAL or SERVICE; any other value makes
                  // __Source_stringToEnum throw, and that run of the query fails.
                  org.cyberix.android.app.service.address_book.data.database.entity.AddressBookRecordEntity.Source _tmpSource = AddressBookDao_Impl.this.__Source_stringToEnum(_cursor.getString(_cursorIndexOfSource));
                  AddressBookRecordEntity.Contact _item = new AddressBookRecordEntity.Contact(
                     _tmpId,
                     _tmpLastName,
                     _tmpFirstName,
                     _tmpMiddleName,
                     _tmpPhones,
                     _tmpDepartment,
                     _tmpIsFavorite,
                     _tmpSource
                  );
                  _result.add(_item);
               }

               _list = _result;
            } finally {
               _cursor.close();
            }

            return _list;
         }
      });
   }

   /**
    * Emits the number of contacts flagged as favourite and emits again on every change to the
    * contact table; COUNT(id) counts only rows whose id is not null, so three such favourites give
    * 3.
    */
   public Flow<Integer> getCountFavorites() {
      String _sql = "SELECT COUNT(id) FROM contact WHERE isFavorite";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      return CoroutinesRoom.createFlow(this.__db, false, new String[]{"contact"}, new Callable<Integer>() {
         protected void finalize() {
            _statement.release();
         }

         public Integer call() {
            Cursor _cursor = androidx.room.util.DBUtil.query(AddressBookDao_Impl.this.__db, _statement, false, null);

            try {
               Integer _result;
               // A COUNT query with no GROUP BY returns a single row; the null branches cover an
               // empty cursor or a NULL in column 0.
               if (_cursor.moveToFirst()) {
                  Integer _tmp;
                  if (_cursor.isNull(0)) {
                     _tmp = null;
                  } else {
                     _tmp = _cursor.getInt(0);
                  }

                  _result = _tmp;
               } else {
                  _result = null;
               }

               return _result;
            } finally {
               _cursor.close();
            }
         }
      });
   }

   /**
    * Blocking lookup of one contact that returns null when no row has the given id; unlike the
    * flows, it runs on the calling thread and releases its query object right after the single
    * read.
    */
   public AddressBookRecordEntity.Contact getContactById(String id) {
      String _sql = "SELECT * FROM contact WHERE id = ?";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      if (id == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, id);
      }

      // Room rejects this blocking query when it is made from inside a suspending Room
      // transaction.
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = androidx.room.util.DBUtil.query(this.__db, _statement, false, null);

      AddressBookRecordEntity.Contact _contact;
      try {
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
         int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
         int _cursorIndexOfMiddleName = CursorUtil.getColumnIndexOrThrow(_cursor, "middleName");
         int _cursorIndexOfPhones = CursorUtil.getColumnIndexOrThrow(_cursor, "phones");
         int _cursorIndexOfDepartment = CursorUtil.getColumnIndexOrThrow(_cursor, "department");
         int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
         int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
         AddressBookRecordEntity.Contact _result = null;
         // When no row matches, moveToFirst returns false and the result stays null; when several
         // rows match, only the first is mapped.
         if (_cursor.moveToFirst()) {
            String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
               _tmpId = null;
            } else {
               _tmpId = _cursor.getString(_cursorIndexOfId);
            }

            String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
               _tmpLastName = null;
            } else {
               _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }

            String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
               _tmpFirstName = null;
            } else {
               _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }

            String _tmpMiddleName;
            if (_cursor.isNull(_cursorIndexOfMiddleName)) {
               _tmpMiddleName = null;
            } else {
               _tmpMiddleName = _cursor.getString(_cursorIndexOfMiddleName);
            }

            List _tmpPhones;
            String _tmp = null;
            if (_cursor.isNull(_cursorIndexOfPhones)) {
               _tmp = null;
            } else {
               _tmp = _cursor.getString(_cursorIndexOfPhones);
            }

            _tmpPhones = AddressBookDao_Impl.this.__phoneListConverter().fromPhone(_tmp);
            String _tmpDepartment = null;
            if (_cursor.isNull(_cursorIndexOfDepartment)) {
               _tmpDepartment = null;
            } else {
               _tmpDepartment = _cursor.getString(_cursorIndexOfDepartment);
            }

            boolean _tmpIsFavorite;
            int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp_1 != 0;
            org.cyberix.android.app.service.address_book.data.database.entity.AddressBookRecordEntity.Source _tmpSource = this.__Source_stringToEnum(_cursor.getString(_cursorIndexOfSource));
            _result = new AddressBookRecordEntity.Contact(_tmpId, _tmpLastName, _tmpFirstName, _tmpMiddleName, _tmpPhones, _tmpDepartment, _tmpIsFavorite, _tmpSource);
         }

         _contact = _result;
      } finally {
         _cursor.close();
         // Released here, unlike in the flow queries, because this query object is used exactly
         // once.
         _statement.release();
      }

      return _contact;
   }

   /**
    * Inserts new contacts and overwrites existing ones with the same id, all in one transaction,
    * so a failure part-way leaves the table unchanged; each contact is stored as given, including
    * its isFavorite flag.
    */
   public Object saveFavorites(final List<AddressBookRecordEntity.Contact> contacts, final Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         public Unit call() {
            AddressBookDao_Impl.this.__db.beginTransaction();

            Unit _unit;
            try {
               // Each entity goes through the insert statement first; on a unique conflict Room
               // runs the update statement for that entity instead.
               AddressBookDao_Impl.this.__upsertionAdapterOfContact.upsert((List)contacts);
               AddressBookDao_Impl.this.__db.setTransactionSuccessful();
               _unit = Unit.INSTANCE;
            } finally {
               AddressBookDao_Impl.this.__db.endTransaction();
            }

            return _unit;
         }
      }, $completion);
   }

   /**
    * Deletes every contact row, favourite or not, in one transaction; after it commits, the
    * favourites flows run again and emit an empty list and a count of 0.
    */
   public Object clear(final Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         public Unit call() {
            // Acquired outside the transaction and released in the outer finally, so the shared
            // statement is returned even if begin, execute or commit throws.
            SupportSQLiteStatement _stmt = AddressBookDao_Impl.this.__preparedStmtOfClear.acquire();

            Unit _unit;
            try {
               AddressBookDao_Impl.this.__db.beginTransaction();

               try {
                  _stmt.executeUpdateDelete();
                  AddressBookDao_Impl.this.__db.setTransactionSuccessful();
                  _unit = Unit.INSTANCE;
               } finally {
                  AddressBookDao_Impl.this.__db.endTransaction();
               }
            } finally {
               AddressBookDao_Impl.this.__preparedStmtOfClear.release(_stmt);
            }

            return _unit;
         }
      }, $completion);
   }

   /**
    * Maps the enum to the text stored in the source column; a constant other than LOCAL or SERVICE
    * throws IllegalArgumentException, so no unmapped value can be written.
    */
   private String __Source_enumToString(@NonNull AddressBookRecordEntity.Source _value) {
      String _result;
      switch (_value) {
         case LOCAL:
            _result = "LOCAL";
            break;
         case SERVICE:
            _result = "SERVICE";
            break;
         default:
            throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }

      return _result;
   }

   /**
    * Inverse of __Source_enumToString; the match is exact and case-sensitive, so stored text such
    * as local throws IllegalArgumentException.
    */
   private AddressBookRecordEntity.Source __Source_stringToEnum(@NonNull String _value) {
      switch(_value) {
      case "LOCAL":
         return AddressBookRecordEntity.Source.LOCAL;
      case "SERVICE":
         return AddressBookRecordEntity.Source.SERVICE;
      default:
         throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
   }

   /**
    * Fetches the converter instance registered with the database on first use and caches it in the
    * field. The method is synchronized so that concurrent binding and query threads all share one
    * instance.
    */
   private synchronized PhoneListConverter __phoneListConverter() {
      if (this.__phoneListConverter == null) {
         this.__phoneListConverter = (PhoneListConverter)this.__db.getTypeConverter(PhoneListConverter.class);
      }

      return this.__phoneListConverter;
   }

   @NonNull
   public static List<Class<?>> getRequiredConverters() {
      // Lists the converter classes this DAO looks up through getTypeConverter, so that Room can
      // check an instance of each was supplied to the database.
      return Arrays.asList(PhoneListConverter.class);
   }
}
