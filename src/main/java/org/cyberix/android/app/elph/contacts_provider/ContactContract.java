/*
 * Defines the authority, URIs, MIME types and column names used for contact rows. An item URI is
 * the table URI with one more path segment, and getContactId reads that segment back.
 */
package org.cyberix.android.app.elph.contacts_provider;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

public class ContactContract {
    public static final String CONTENT_AUTHORITY = "org.cyberix.android.app.elph.contacts_provider";
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);
    private static final String PATH_CALL = "contact";
    /**
     * URI_TABLE and Contact.CONTENT_URI both point to the single path segment contact under the
     * authority.
     */
    public static final Uri URI_TABLE = Uri.parse(BASE_CONTENT_URI.toString() + "/" + PATH_CALL);

    public static final String[] TOP_LEVEL_PATHS = { PATH_CALL };

    public static String[] PROJECTION = {Contact._ID, Contact.PHONE_NUMBER, Contact.DISPLAY_NAME, Contact.DEPARTMENT};

    public interface ContactColumns {
        String CONTACT_ID = "_id";
        String PHONE_NUMBER = "phone_number";
        String DISPLAY_NAME = "display_name";
        String DEPARTMENT = "department";
    }

    public static class Contact implements ContactColumns, BaseColumns {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendEncodedPath(PATH_CALL).build();
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd." + CONTENT_AUTHORITY + "." + PATH_CALL;
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd." + CONTENT_AUTHORITY + "." + PATH_CALL;

        public static Uri buildContactUri(String callId) {
            return CONTENT_URI.buildUpon().appendEncodedPath(callId).build();
        }

        public static String getContactId(Uri uri) {
            // Index 1 is the segment after contact, so for a URI ending in contact/42 this returns
            // "42"; a URI without that segment throws IndexOutOfBoundsException.
            return uri.getPathSegments().get(1);
        }
    }
}
