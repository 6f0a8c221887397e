/*
 * Copies rows from two older standalone SQLite files, contact_list.db and call_history.db, into
 * the contacts and journal tables of a PhoneDatabase, then deletes each old file. Both functions
 * run the same sequence on Room's writable connection: remember the write-ahead-logging mode,
 * switch it off, ATTACH the old file, copy inside a transaction, then in a finally block end the
 * transaction, DETACH and restore the mode. Each returns the PhoneDatabase it received, so the two
 * calls can be chained in either order.
 */
package org.cyberix.android.app.elph.db;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class MigrationKt {

    /**
     * Asking for the writable database first makes Room create or validate the schema, so the
     * contacts table exists before the INSERT below runs.
     */
    public static final PhoneDatabase applyMergeOldContactsDatabase(PhoneDatabase phoneDatabase, Context context) {
        Intrinsics.checkNotNullParameter(phoneDatabase, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        Context applicationContext = context.getApplicationContext();
        SupportSQLiteDatabase supportSQLiteDatabase = ((FrameworkSQLiteOpenHelper) phoneDatabase
                .getOpenHelper())
                .getWritableDatabase();
        // Read before the existence check so that the finally block can put back whichever mode
        // was active; when no old file exists the mode is never changed.
        boolean isWriteAheadLoggingEnabled = supportSQLiteDatabase.isWriteAheadLoggingEnabled();
        File databasePath = applicationContext.getDatabasePath("contact_list.db");
        // With no contact_list.db present, nothing beyond opening the database happens.
        if (databasePath.exists()) {
            String path = databasePath.getPath();
            ((FrameworkSQLiteOpenHelper) phoneDatabase.getOpenHelper()).setWriteAheadLoggingEnabled(false);
            // The framework database refuses write-ahead logging while other databases are
            // attached, so logging is switched off just before this point and restored only after
            // the DETACH. ATTACH also cannot run inside a transaction, which is why it precedes
            // beginTransaction.
            supportSQLiteDatabase.execSQL(
                    "ATTACH DATABASE '" + path + "' AS old_contacts_db"
            );
            supportSQLiteDatabase.beginTransaction();
            try {
                // Columns are matched by position to contacts(id, name, phoneNumber, department,
                // departmentIndex), with the literal 0 filling departmentIndex. OR REPLACE lets an
                // old row overwrite a current row with the same key; for example, an old _id 5
                // replaces the existing id 5 instead of aborting the copy.
                supportSQLiteDatabase.execSQL(
                        "INSERT OR REPLACE INTO contacts" + "\n" +
                                "SELECT" + "\n" +
                                "   _id," + "\n" +
                                "   display_name," + "\n" +
                                "   phone_number," + "\n" +
                                "   department," + "\n" +
                                "   0" + "\n" +
                                "FROM old_contacts_db.contact_list" + "\n" +
                                "WHERE true"
                );
                // If the INSERT throws, this line is skipped and endTransaction rolls back, so
                // contacts is left unchanged.
                supportSQLiteDatabase.setTransactionSuccessful();
            } finally {
                supportSQLiteDatabase.endTransaction();
                // DETACH runs after the transaction has ended and even when the copy failed, so
                // the old_contacts_db alias is free again on the next call.
                supportSQLiteDatabase.execSQL("DETACH old_contacts_db");
                ((FrameworkSQLiteOpenHelper) phoneDatabase.getOpenHelper()).setWriteAheadLoggingEnabled(isWriteAheadLoggingEnabled);
            }
            // Reached only when the copy did not throw, so a failed merge keeps the old file and
            // retries on the next call.
            applicationContext.deleteDatabase("contact_list.db");
        }
        return phoneDatabase;
    }

    /**
     * Same sequence as the contacts merge, applied to call_history.db and the journal table.
     */
    public static final PhoneDatabase applyMergeOldJournalDatabase(PhoneDatabase phoneDatabase, Context context) {
        Intrinsics.checkNotNullParameter(phoneDatabase, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        Context applicationContext = context.getApplicationContext();
        SupportSQLiteDatabase supportSQLiteDatabase = ((FrameworkSQLiteOpenHelper) phoneDatabase
                .getOpenHelper())
                .getWritableDatabase();
        boolean isWriteAheadLoggingEnabled = supportSQLiteDatabase.isWriteAheadLoggingEnabled();
        File databasePath = applicationContext.getDatabasePath("call_history.db");
        if (databasePath.exists()) {
            String path = databasePath.getPath();
            ((FrameworkSQLiteOpenHelper) phoneDatabase.getOpenHelper()).setWriteAheadLoggingEnabled(false);
            supportSQLiteDatabase.execSQL(
                    "ATTACH DATABASE '" + path + "' AS old_journal_db"
            );
            supportSQLiteDatabase.beginTransaction();
            try {
                // Columns map by position to journal(id, name, remoteUri, callType, callDump,
                // date, duration). The three CASTs store integers in the INTEGER columns, so text
                // '120' becomes 120. Non-numeric text becomes 0. A NULL stays NULL, and because
                // journal has no column defaults it breaks NOT NULL and aborts the whole copy.
                supportSQLiteDatabase.execSQL(
                        "INSERT OR REPLACE INTO journal" + "\n" +
                                "SELECT" + "\n" +
                                "   _id," + "\n" +
                                "   display_name," + "\n" +
                                "   remote_uri," + "\n" +
                                "   CAST (type AS INTEGER)," + "\n" +
                                "   call_dump," + "\n" +
                                "   CAST (date AS INTEGER)," + "\n" +
                                "   CAST (duration AS INTEGER)" + "\n" +
                                "FROM old_journal_db.call_history" + "\n" +
                                "WHERE true"
                );
                supportSQLiteDatabase.setTransactionSuccessful();
            } finally {
                supportSQLiteDatabase.endTransaction();
                supportSQLiteDatabase.execSQL("DETACH old_journal_db");
                ((FrameworkSQLiteOpenHelper) phoneDatabase.getOpenHelper()).setWriteAheadLoggingEnabled(isWriteAheadLoggingEnabled);
            }
            applicationContext.deleteDatabase("call_history.db");
        }
        return phoneDatabase;
    }
}
