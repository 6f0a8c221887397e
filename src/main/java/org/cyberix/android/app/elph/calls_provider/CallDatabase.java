/*
 * SQLiteOpenHelper that creates and versions call_history.db, which holds a single table of call
 * records. Every column except _id is TEXT NOT NULL. Any version change, up or down, drops the
 * table and creates it again, so the stored history is lost.
 */
package org.cyberix.android.app.elph.calls_provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

@Deprecated
public class CallDatabase extends SQLiteOpenHelper
{
    /**
     * Changing this number triggers onUpgrade or onDowngrade, and both wipe the table.
     */
    private static final int DATABASE_VERSION = 3;
    private static final String DATABASE_NAME = "call_history.db";

    public interface Tables
    {
        String CALL = "call_history";
    }

    public CallDatabase(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database)
    {
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows, and every insert must
        // supply all six text columns or it fails.
        database.execSQL("CREATE TABLE " + Tables.CALL + " ("
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + CallContract.CallColumns.REMOTE_URI + " TEXT NOT NULL,"
                + CallContract.CallColumns.DATE + " TEXT NOT NULL,"
                + CallContract.CallColumns.TYPE + " TEXT NOT NULL,"
                + CallContract.CallColumns.DISPLAY_NAME + " TEXT NOT NULL,"
                + CallContract.CallColumns.CALL_DUMP + " TEXT NOT NULL,"
                + CallContract.CallColumns.DURATION + " TEXT NOT NULL)");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        db.execSQL("DROP TABLE IF EXISTS " + Tables.CALL);
        onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        db.execSQL("DROP TABLE IF EXISTS " + Tables.CALL);
        onCreate(db);
    }
}
