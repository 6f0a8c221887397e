/*
 * Checks both content providers through the application's ContentResolver after Robolectric
 * registers each under its authority. roundTrip inserts a row, then changes one column through the
 * item URI that insert returned. It reads the change back, deletes the row and expects the table
 * to be empty. Each test supplies its provider's row, projection and the column to change.
 */
package org.cyberix.android.app.elph.sip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import org.cyberix.android.app.elph.calls_provider.CallContract;
import org.cyberix.android.app.elph.calls_provider.CallProvider;
import org.cyberix.android.app.elph.contacts_provider.ContactContract;
import org.cyberix.android.app.elph.contacts_provider.ContactProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The legacy contacts and calls tables behind their content URIs: insert, read back, update, delete. */
@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {
    private void roundTrip(Uri table, ContentValues row, String[] projection, String column, String updated) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The returned URI addresses the new row alone, and the update, query and delete all go
        // through it.
        Uri uri = resolver.insert(table, row);
        ContentValues change = new ContentValues();
        change.put(column, updated);
        // Exactly one row must change, so the item URI matches only the inserted row.
        assertEquals(1, resolver.update(uri, change, null, null));
        try (Cursor c = resolver.query(uri, projection, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(updated, c.getString(c.getColumnIndexOrThrow(column)));
        }
        assertEquals(1, resolver.delete(uri, null, null));
        // The table-wide query being empty shows the delete removed the row and nothing else was
        // stored.
        try (Cursor c = resolver.query(table, projection, null, null, null)) {
            assertEquals(0, c.getCount());
        }
    }

    @Test
    public void contactProviderKeepsContacts() {
        // Registers the provider under its authority so the resolver routes the contact URIs to
        // it.
        Robolectric.setupContentProvider(ContactProvider.class, ContactContract.CONTENT_AUTHORITY);
        ContentValues row = new ContentValues();
        row.put(ContactContract.Contact.PHONE_NUMBER, "2002");
        row.put(ContactContract.Contact.DISPLAY_NAME, "Bob");
        row.put(ContactContract.Contact.DEPARTMENT, "Sales");
        roundTrip(ContactContract.Contact.CONTENT_URI, row, ContactContract.PROJECTION, ContactContract.Contact.DISPLAY_NAME, "Robert");
    }

    @Test
    public void callProviderKeepsCalls() {
        // Same round trip for calls, with every value put as a string.
        Robolectric.setupContentProvider(CallProvider.class, CallContract.CONTENT_AUTHORITY);
        ContentValues row = new ContentValues();
        row.put(CallContract.CallColumns.REMOTE_URI, "sip:2002@127.0.0.1");
        row.put(CallContract.CallColumns.DATE, "1700000000000");
        row.put(CallContract.CallColumns.TYPE, "MISSED");
        row.put(CallContract.CallColumns.DISPLAY_NAME, "Bob");
        row.put(CallContract.CallColumns.CALL_DUMP, "");
        row.put(CallContract.CallColumns.DURATION, "0");
        roundTrip(CallContract.Call.CONTENT_URI, row, CallContract.PROJECTION, CallContract.CallColumns.DISPLAY_NAME, "Robert");
    }
}
