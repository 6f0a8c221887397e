/*
 * ContentProvider that exposes the call-history table through two URI patterns: call for the whole
 * table and call/# for one row. Each operation matches the URI, takes the row id from the second
 * path segment when there is one, and runs against the database opened through CallDatabase.
 * Insert accepts only the collection URI and returns the new row's URI. Every operation throws
 * IllegalArgumentException for a URI that matches neither pattern.
 */
package org.cyberix.android.app.elph.calls_provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import org.cyberix.android.app.logging.Logger;

public class CallProvider extends ContentProvider
{
    private static String TAG = "CallProvider";
    private CallDatabase mOpenHelper;

    private static final int CALL = 100;
    private static final int CALL_ID = 101;
    /**
     * Maps URIs to the CALL and CALL_ID codes used by every switch below.
     */
    private static UriMatcher sUriMatcher = buildUriMatcher();

    private static UriMatcher buildUriMatcher()
    {
        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

        matcher.addURI(CallContract.CONTENT_AUTHORITY, "call", CALL);
        // The # wildcard matches only digits, so the id that later gets concatenated into SQL is
        // numeric.
        matcher.addURI(CallContract.CONTENT_AUTHORITY, "call/#", CALL_ID);

        return matcher;
    }

    @Override
    public boolean onCreate()
    {
        // Only creates the helper here; the database file is opened on the first
        // getReadableDatabase or getWritableDatabase call.
        mOpenHelper = new CallDatabase(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        final SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        final int match = sUriMatcher.match(uri);
        final SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(CallDatabase.Tables.CALL);

        switch (match)
        {
            case CALL:
                break;
            case CALL_ID:
                // appendWhere is ANDed with the caller's selection when the query runs.
                builder.appendWhere(CallContract.Call.CALL_ID + "=" + CallContract.Call.getCallId(uri));
                break;
            default:
                throw new IllegalArgumentException("Unknown URI : " + uri);
        }

        return builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        // values.toString() runs first, so a null values argument throws NullPointerException
        // before the database is touched.
        Logger.v(TAG, "insert(uri=" + uri + ", values=" + values.toString());

        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        final int match = sUriMatcher.match(uri);

        switch (match)
        {
            case CALL:
            {
                // insertOrThrow throws SQLException when a row breaks a constraint, for example
                // when one of the NOT NULL columns is missing.
                long _id = db.insertOrThrow(CallDatabase.Tables.CALL, null, values);
                return CallContract.Call.buildCallUri(String.valueOf(_id));
            }
            default:
            {
                throw new IllegalArgumentException("Unknown URI : " + uri);
            }
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        Logger.v(TAG, "update(uri=" + uri + ", values=" + values.toString());

        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        final int match = sUriMatcher.match(uri);

        switch (match)
        {
            case CALL:
                break;
            case CALL_ID:
                String callId = CallContract.Call.getCallId(uri);
                // For call/5 with selection "type=?", this becomes "_id=5 AND (type=?)"; the
                // caller's selectionArgs still bind to the placeholders.
                selection = CallContract.Call.CALL_ID + "=" + callId
                        + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "");
                break;
            default:
                throw new IllegalArgumentException("Unknown URI : " + uri);
        }

        // Returns the number of rows changed, which is 0 when nothing matches.
        return db.update(CallDatabase.Tables.CALL, values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        Logger.v(TAG, "delete(uri=" + uri);

        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        final int match = sUriMatcher.match(uri);

        switch (match)
        {
            case CALL:
                // A null selection here deletes every row in the table.
                return db.delete(CallDatabase.Tables.CALL, selection, selectionArgs);
            case CALL_ID:
                String callId = CallContract.Call.getCallId(uri);
                return db.delete(CallDatabase.Tables.CALL,
                        CallContract.Call.CALL_ID + "=" + callId
                                + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : ""),
                        selectionArgs);
            default:
                throw new IllegalArgumentException("Unknown URI : " + uri);
        }
    }

    @Override
    public String getType(Uri uri)
    {
        // The MIME type is chosen from the same match codes as the queries: the dir type for the
        // collection and the item type for one row.
        final int match = sUriMatcher.match(uri);
        switch (match)
        {
            case CALL:
            {
                return CallContract.Call.CONTENT_TYPE;
            }
            case CALL_ID:
            {
                return CallContract.Call.CONTENT_ITEM_TYPE;
            }
            default:
            {
                throw new IllegalArgumentException("Unknown URI : " + uri);
            }
        }
    }
}
