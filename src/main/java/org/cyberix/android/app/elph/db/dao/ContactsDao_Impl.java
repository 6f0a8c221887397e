/*
 * Looks up a single contact row by exact phone number in the RoomDatabase passed to the
 * constructor, and builds a ContactEntity from its columns.
 */
package org.cyberix.android.app.elph.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;

import java.util.Collections;
import java.util.List;

import org.cyberix.android.app.elph.db.entity.ContactEntity;

/** ContactsDao's queries on PhoneDatabase, written as Room would generate them. */
public final class ContactsDao_Impl implements ContactsDao {
    private final RoomDatabase __db;

    public ContactsDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public ContactEntity getContactByPhoneNumber(String phoneNumber) {
        __db.assertNotSuspendingTransaction();
        // The number is bound as a query argument rather than pasted into the SQL. LIMIT 1 with no
        // ORDER BY means that when several rows share a number, which one comes back is not fixed.
        // Try-with-resources closes the cursor on every path.
        try (Cursor c = DBUtil.query(__db, new SimpleSQLiteQuery("SELECT * FROM contacts WHERE phoneNumber = ? LIMIT 1", new Object[]{phoneNumber}), false)) {
            // No matching row gives null rather than an exception.
            if (!c.moveToFirst()) return null;
            return new ContactEntity(c.getLong(c.getColumnIndexOrThrow("id")), c.getString(c.getColumnIndexOrThrow("name")),
                    c.getString(c.getColumnIndexOrThrow("phoneNumber")), c.getString(c.getColumnIndexOrThrow("department")),
                    c.getLong(c.getColumnIndexOrThrow("departmentIndex")));
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
