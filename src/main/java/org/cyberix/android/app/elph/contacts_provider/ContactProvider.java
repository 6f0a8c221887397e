/*
 * Exposes the contact_list table through a ContentProvider. Each operation matches the URI against
 * two patterns: the table path, and the table path followed by a numeric id. An id URI adds an _id
 * condition to the caller's selection, and any other URI throws IllegalArgumentException. Queries
 * run through SQLiteQueryBuilder on the readable database. Insert, update and delete use the
 * writable database from the same ContactDatabase helper, which is created in onCreate.
 */
package org.cyberix.android.app.elph.contacts_provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import org.cyberix.android.app.elph.calls_provider.CallContract;
import org.cyberix.android.app.logging.Logger;

public class ContactProvider extends ContentProvider {
  private static String TAG = "ContactProvider";

  /**
   * Match codes: CONTACT stands for the whole table and CONTACT_ID for a single row.
   */
  private static final int CONTACT = 100;
  private static final int CONTACT_ID = 101;


  private ContactDatabase mOpenHelper;

  private static UriMatcher buildUriMatcher() {
    final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    final String authority = ContactContract.CONTENT_AUTHORITY;
    final String path = "contact";

    matcher.addURI(authority, path, CONTACT);
    // The # wildcard matches only digits, so a URI ending in contact/abc gets NO_MATCH and then
    // hits the unknown-URI exception.
    matcher.addURI(authority, path + "/#", CONTACT_ID);

    return matcher;
  }

  private static UriMatcher sUriMatcher = buildUriMatcher();

  /**
   * Always return true, indicating that the
   * provider loaded correctly.
   */
  @Override
  public boolean onCreate() {
    // The helper is only constructed here; the database file is opened or created on the first
    // getReadableDatabase or getWritableDatabase call.
    mOpenHelper = new ContactDatabase(getContext());
    return true;
  }

  /**
   * Return the MIME type for the given URI
   */
  @Override
  public String getType(Uri uri) {
    final int match = sUriMatcher.match(uri);
    switch (match) {
      case CONTACT_ID:
        // The item type is for a single row and the dir type is for the whole table; both are
        // literal strings returned as they are.
        return "vnd.android.cursor.item/vnd.org.cyberix.android.app.elph.provider.call";
      case CONTACT:
        return "vnd.android.cursor.dir/vnd.org.cyberix.android.app.elph.provider.call";
      default:
        throw new IllegalArgumentException("Unknown URI : " + uri);
    }
  }

  /**
   * query the database for contacts using a `SQLiteQueryBuilder`. This
   * builder sets of parameter (columns, whereClause, whereArgs,
   * order, sortOrder) that may be passed to the query
   */
  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    final SQLiteDatabase db = mOpenHelper.getReadableDatabase();

    final int match = sUriMatcher.match(uri);
    SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

    queryBuilder.setTables(ContactDatabase.Tables.CONTACT);

    switch (match) {
      case CONTACT:
        break;
      case CONTACT_ID:
        final String contactId = ContactContract.Contact.getContactId(uri);
        // The builder joins this clause to the caller's selection with AND, so contact/42 with
        // selection department=? reads row 42 only if it also matches.
        queryBuilder.appendWhere(BaseColumns._ID + "=" + contactId);
        break;
      default:
        throw new IllegalArgumentException("Unknown URI : " + uri);
    }

    // No group-by or having clause is applied, and the returned cursor is left to the caller to
    // close.
    return queryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
  }

  /**
   * Insert new values into the database
   */
  @Override
  public Uri insert(Uri uri, ContentValues values) {
    // values.toString runs before the URI is matched, so a null values argument throws
    // NullPointerException here.
    Logger.v(TAG, "insert(uri=" + uri + ", values=" + values.toString());
    final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
    final int match = sUriMatcher.match(uri);

    switch (match) {
      case CONTACT: {
        // insertOrThrow raises SQLException instead of returning -1, for example when a NOT NULL
        // column is missing, so the returned URI always carries a real row id.
        final long _id = db.insertOrThrow(ContactDatabase.Tables.CONTACT, null, values);
        // For new row id 7, this builds the item URI ending in contact/7.
        return ContactContract.Contact.buildContactUri(String.valueOf(_id));
      }
      default: {
        throw new IllegalArgumentException("Unknown URI : " + uri);
      }
    }
  }

  /**
   * Update contacts with new values given a selection and selection arguments
   */
  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    Logger.v(TAG, "update(uri=" + uri + ", values=" + values.toString());
    final SQLiteDatabase db = mOpenHelper.getWritableDatabase();

    final int match = sUriMatcher.match(uri);
    String selectionCriteria = selection;

    switch (match) {
      case CONTACT: {
        break;
      }
      case CONTACT_ID: {
        String contactId = ContactContract.Contact.getContactId(uri);
        // For contact/42 with selection department=?, the clause becomes _id=42 AND
        // (department=?), and selectionArgs still binds the caller's placeholders.
        selectionCriteria = BaseColumns._ID + "=" + contactId + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "");
        break;
      }
      default: {
        throw new IllegalArgumentException("Unknown URI : " + uri);
      }
    }
    // Returns the number of changed rows; the table URI with a null selection updates every row.
    return db.update(ContactDatabase.Tables.CONTACT, values, selectionCriteria, selectionArgs);
  }

  /**
   * Delete contacts, given a selection and selection arguments
   */
  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    Logger.v(TAG, "delete(uri=" + uri);
    final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
    final int match = sUriMatcher.match(uri);

    String selectionCriteria = selection;

    switch (match) {
      case CONTACT: {
        break;
      }
      case CONTACT_ID: {
        // The id is read from the URI through CallContract.Call.getCallId and joined to the
        // selection the same way as in update.
        String callId = CallContract.Call.getCallId(uri);
        selectionCriteria = BaseColumns._ID + "=" + callId + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "");
        break;
      }
      default: {
        throw new IllegalArgumentException("Unknown URI : " + uri);
      }
    }
    // Returns the number of deleted rows; the table URI with a null selection removes every row.
    return db.delete(ContactDatabase.Tables.CONTACT, selectionCriteria, selectionArgs);
  }
}
