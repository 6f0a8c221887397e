package org.cyberix.android.app.service.address_book.data.database.migration;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;

import org.cyberix.android.app.service.address_book.data.database.AddressBookDatabase;

public final class MigrationsKt {
   /**
    * A run of spaces or tabs counts as one divider, so "Ivanov  Ivan" still splits into two parts.
    */
   private static final Regex DIVIDERS_REGEX = new Regex("\\s+");

   // Copies the rows of a legacy contacts database into the "contact" table, then deletes the legacy file.
   private static final void applyMigration(AddressBookDatabase database, Context context, boolean isFavorite) {
      Context applicationContext = context.getApplicationContext();
      String tableName;
      if (isFavorite) {
         tableName = "featured_list";
      } else {
         tableName = "contact_list";
      }

      String databaseName = tableName + ".db";
      // Opening a legacy file that is absent would create an empty one, which a failed copy keeps.
      if (!applicationContext.getDatabasePath(databaseName).exists()) {
         return;
      }

      try {
         SupportSQLiteDatabase writableDatabase = database.getOpenHelper().getWritableDatabase();
         try (SQLiteDatabase legacyDatabase = applicationContext.openOrCreateDatabase(databaseName, Context.MODE_PRIVATE, null, null)) {
            // The rows of one legacy table are committed together or not at all.
            writableDatabase.beginTransaction();
            try {
               try (Cursor cursor = legacyDatabase.rawQuery("SELECT * FROM " + tableName, null)) {
                  int idIndex = cursor.getColumnIndex("_id");
                  int displayNameIndex = cursor.getColumnIndex("display_name");
                  int phoneNumberIndex = cursor.getColumnIndex("phone_number");
                  int departmentIndex = cursor.getColumnIndex("department");

                  for (boolean hasRow = cursor.moveToFirst(); hasRow; hasRow = cursor.moveToNext()) {
                     long id = cursor.getLong(idIndex);
                     String displayName = cursor.getString(displayNameIndex);
                     String phoneNumber = cursor.getString(phoneNumberIndex);
                     // An empty legacy value is treated as absent, so the contact gets an empty
                     // phone list.
                     if (phoneNumber != null && phoneNumber.length() == 0) {
                        phoneNumber = null;
                     }

                     String department = departmentIndex >= 0 ? cursor.getString(departmentIndex) : null;
                     if (department != null && department.length() == 0) {
                        department = null;
                     }

                     // The display name is stored as "last first middle".
                     List<String> nameParts = DIVIDERS_REGEX.split(displayName, 0);
                     // For example, "Ivanov Ivan" gives last name "Ivanov", first name "Ivan" and
                     // no middle name. Any parts after the third are dropped.
                     String lastName = CollectionsKt.getOrNull(nameParts, 0);
                     String firstName = CollectionsKt.getOrNull(nameParts, 1);
                     String middleName = CollectionsKt.getOrNull(nameParts, 2);
                     ContentValues values = new ContentValues();
                     values.put("id", String.valueOf(id));
                     values.put("lastName", lastName);
                     values.put("firstName", firstName);
                     values.put("middleName", middleName);
                     if (phoneNumber != null) {
                        // The phone is stored as a one-element JSON array whose type is null.
                        values.put("phones", "[{\"type\": null, \"number\": \"" + phoneNumber + "\"}]");
                     } else {
                        values.put("phones", "[]");
                     }

                     values.put("department", department);
                     values.put("isFavorite", isFavorite);
                     values.put("source", "LOCAL");
                     writableDatabase.insert("contact", SQLiteDatabase.CONFLICT_REPLACE, values);
                  }
               }

               writableDatabase.setTransactionSuccessful();
            } catch (Throwable ignored) {
               // A failed copy is rolled back and the legacy file is kept, so the next start tries
               // it again.
               writableDatabase.endTransaction();
               return;
            }

            writableDatabase.endTransaction();
         }

         // Reached only after the copy was committed.
         applicationContext.deleteDatabase(databaseName);
      } catch (Throwable ignored) {
         // Migration errors are ignored.
      }
   }

   /**
    * Plain contacts are copied first and favorites second. With replace on conflict, a favorite
    * that shares an id with a plain contact overwrites it and ends up with isFavorite true.
    */
   public static final AddressBookDatabase applyMigrationFromContactsDatabase(AddressBookDatabase database, Context context) {
      applyMigration(database, context, false);
      applyMigration(database, context, true);
      return database;
   }
}
