/*
 * JournalDao declares no methods, so this class ignores the database it is given and runs no
 * queries.
 */
package org.cyberix.android.app.elph.db.dao;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

public final class JournalDao_Impl implements JournalDao {
    public JournalDao_Impl(RoomDatabase __db) {
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
