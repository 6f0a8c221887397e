/*
 * Opens the SQLite file contact_list.db at version 3 and creates its single contact_list table,
 * which has an autoincrement id and three required text columns. Any version change, up or down,
 * drops the table and creates it again empty, so stored contacts do not survive a schema change.
 */
package org.cyberix.android.app.elph.contacts_provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class ContactDatabase extends SQLiteOpenHelper {
  private static final String DATABASE_NAME = "contact_list.db";
  private static final int DATABASE_VERSION = 3;

  private static final String TAG = "CallDatabase";

  // @formatter:off
  public interface Tables {
    String CONTACT  = "contact_list";
  }
  // @formatter:on

  public ContactDatabase(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // Display name, phone number and department are NOT NULL, so an insert that lacks any of them
    // fails.
    db.execSQL("CREATE TABLE " + Tables.CONTACT + " ("
      + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE, "
      + ContactContract.ContactColumns.DISPLAY_NAME + " TEXT NOT NULL,"
      + ContactContract.ContactColumns.PHONE_NUMBER + " TEXT NOT NULL ,"
      + ContactContract.ContactColumns.DEPARTMENT + " TEXT NOT NULL"
      + ")");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    db.execSQL("DROP TABLE IF EXISTS " + Tables.CONTACT);
    onCreate(db);
  }

  @Override
  public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Without this override, a newer version on disk would make SQLiteOpenHelper throw when the
    // database is opened.
    db.execSQL("DROP TABLE IF EXISTS " + Tables.CONTACT);
    onCreate(db);
  }
}
