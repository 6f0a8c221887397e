package org.cyberix.android.app.elph.calls_provider;

import android.net.Uri;
import android.provider.BaseColumns;

public class CallContract
{
    public static final String CONTENT_AUTHORITY = "org.cyberix.android.app.elph.provider";
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);
    public static final Uri URI_TABLE = Uri.parse(BASE_CONTENT_URI.toString() + "/call");

    private static final String PATH_CALL = "call";

    /**
     * Default column set, in the order a cursor returns its columns.
     */
    public static String[] PROJECTION = {
            CallColumns.CALL_ID,
            CallColumns.REMOTE_URI,
            CallColumns.TYPE,
            CallColumns.DATE,
            CallColumns.DISPLAY_NAME,
            CallColumns.CALL_DUMP,
            CallColumns.DURATION
    };

    public static final String[] TOP_LEVEL_PATHS = {
            PATH_CALL
    };

    public interface CallColumns
    {
        String CALL_ID = "_id";
        String REMOTE_URI = "remote_uri";
        String TYPE = "type";
        String DATE = "date";
        String DISPLAY_NAME = "display_name";
        String CALL_DUMP = "call_dump";
        String DURATION = "duration";
    }

    public static class Call implements CallColumns, BaseColumns
    {
        /**
         * The dir type describes the whole call collection, and the item type describes a single
         * record.
         */
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd."
                + CONTENT_AUTHORITY + "." + PATH_CALL;
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd."
                + CONTENT_AUTHORITY + "." + PATH_CALL;

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                .appendEncodedPath(PATH_CALL)
                .build();

        public static Uri buildCallUri(String callId)
        {
            // appendEncodedPath adds callId as it is, without percent-encoding it.
            return CONTENT_URI.buildUpon().appendEncodedPath(callId).build();
        }

        public static String getCallId(Uri uri)
        {
            // For call/<id>, segment 0 is "call" and segment 1 is the id; a URI with only the
            // "call" segment makes get(1) throw IndexOutOfBoundsException.
            return uri.getPathSegments().get(1);
        }
    }
}
