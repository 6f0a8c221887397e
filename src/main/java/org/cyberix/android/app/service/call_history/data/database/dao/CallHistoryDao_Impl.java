/*
 * Room DAO that stores call-history entities as rows of calls and meetings and reads them back.
 * Writes go through write, which runs the body inside a transaction on Room's coroutine path and
 * rolls it back if the body throws. callRow and meetingRow turn an entity into an argument array
 * in the order of CALL_COLUMNS or MEETING_COLUMNS. insert and update build their SQL from the same
 * lists. Reads use the lists too, so the cursor positions in getCalls and getMeetings follow them.
 */
package org.cyberix.android.app.service.call_history.data.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import kotlinx.datetime.Instant;

import org.cyberix.android.app.service.call_history.data.database.converter.ParticipantsConverter;
import org.cyberix.android.app.service.call_history.data.database.entity.CallHistoryItemEntity;
import org.cyberix.android.app.service.call_history.domain.entity.CallType;

/** Room DAO implementation over the calls and meetings tables; times are stored as epoch milliseconds. */
public final class CallHistoryDao_Impl implements CallHistoryDao {
    /**
     * The column order here must match callRow and the cursor indexes in getCalls, because all
     * three are tied by position.
     */
    private static final String CALL_COLUMNS = "id, number, name, type, startTime, answerTime, releaseTime, releaseReason, recordUrl, dump, source";
    /**
     * The column order here must match meetingRow and the cursor indexes in getMeetings.
     */
    private static final String MEETING_COLUMNS = "id, name, description, startTime, releaseTime, participants, dump, source";
    private final RoomDatabase __db;

    public CallHistoryDao_Impl(RoomDatabase db) {
        this.__db = db;
    }

    public static List<Class<?>> getRequiredConverters() {
        return List.of(ParticipantsConverter.class);
    }

    /**
     * The returned Object is either the result or a suspension marker, as suspend functions seen
     * from Java return. If body throws, endTransaction runs without setTransactionSuccessful and
     * every change is rolled back.
     */
    private <R> Object write(Callable<R> body, Continuation<? super R> continuation) {
        return CoroutinesRoom.execute(__db, true, () -> {
            __db.beginTransaction();
            try {
                R result = body.call();
                __db.setTransactionSuccessful();
                return result;
            } finally {
                __db.endTransaction();
            }
        }, continuation);
    }

    /**
     * This fetches the writable database from the open helper on each call.
     */
    private SupportSQLiteDatabase db() {
        return __db.getOpenHelper().getWritableDatabase();
    }

    /**
     * A null Instant stays null, so columns such as answerTime can remain NULL.
     */
    private static Long millis(Instant instant) {
        return instant == null ? null : instant.toEpochMilliseconds();
    }

    /**
     * A NULL column gives a null Instant; any other value is read as epoch milliseconds.
     */
    private static Instant instant(Cursor c, int column) {
        return c.isNull(column) ? null : Instant.Companion.fromEpochMilliseconds(c.getLong(column));
    }

    /**
     * Enums are stored by name(), and getCalls reads them back with valueOf. A renamed constant
     * therefore makes reading older rows throw IllegalArgumentException.
     */
    private Object[] callRow(CallHistoryItemEntity.Call e) {
        return new Object[]{e.getId(), e.getNumber(), e.getName(), e.getType().name(), millis(e.getStartTime()),
                millis(e.getAnswerTime()), millis(e.getReleaseTime()), e.getReleaseReason().name(), e.getRecordUrl(),
                e.getDump(), e.getSource().name()};
    }

    private Object[] meetingRow(CallHistoryItemEntity.Meeting e) {
        // Participants become text through the converter that Room registered for this database.
        return new Object[]{e.getId(), e.getName(), e.getDescription(), millis(e.getStartTime()), millis(e.getReleaseTime()),
                __db.getTypeConverter(ParticipantsConverter.class).toString(e.getParticipants()), e.getDump(), e.getSource().name()};
    }

    /**
     * Each entity removes at most the one row with its id. Ids that are not stored add 0 to the
     * count.
     */
    private int delete(String table, List<? extends CallHistoryItemEntity> entities) {
        int count = 0;
        for (CallHistoryItemEntity e : entities)
            count += db().delete(table, "id = ?", new Object[]{e.getId()});
        return count;
    }

    private List<Long> insert(String table, String columns, List<Object[]> rows) {
        List<Long> ids = new ArrayList<>();
        // The number of placeholders follows the column count. With the 11 call columns there are
        // 10 "?," parts plus a final "?", so 11 placeholders for the 11 row values.
        String sql = "INSERT OR REPLACE INTO " + table + " (" + columns + ") VALUES (" + "?,".repeat(columns.split(",").length - 1) + "?)";
        for (Object[] row : rows) {
            db().execSQL(sql, row);
            // This returns SQLite's internal rowid of the row just written, not the TEXT id. When
            // REPLACE removes a conflicting row, the new row gets a new rowid.
            try (Cursor c = db().query("SELECT last_insert_rowid()")) {
                c.moveToFirst();
                ids.add(c.getLong(0));
            }
        }
        return ids;
    }

    private int update(String table, String columns, List<Object[]> rows) {
        int count = 0;
        // For meetings this yields "id = ?, name = ?, …, source = ?", which is 8 placeholders. The
        // copied row adds its own id as a 9th argument for the WHERE clause, so id is set to
        // itself.
        String set = String.join(" = ?, ", columns.split(", ")) + " = ?";
        for (Object[] row : rows) {
            Object[] args = java.util.Arrays.copyOf(row, row.length + 1);
            args[row.length] = row[0];
            db().execSQL("UPDATE " + table + " SET " + set + " WHERE id = ?", args);
            // changes() counts the rows the last UPDATE touched, so an id that is not stored adds
            // 0.
            try (Cursor c = db().query("SELECT changes()")) {
                c.moveToFirst();
                count += c.getInt(0);
            }
        }
        return count;
    }

    @Override
    public Object clearCalls(Continuation<? super Integer> continuation) {
        // A null where clause removes every row, and the number removed is returned.
        return write(() -> db().delete("calls", null, null), continuation);
    }

    @Override
    public Object clearMeetings(Continuation<? super Integer> continuation) {
        return write(() -> db().delete("meetings", null, null), continuation);
    }

    @Override
    public Object getCalls(Continuation<? super List<CallHistoryItemEntity.Call>> continuation) {
        // false runs the read without a transaction.
        return CoroutinesRoom.execute(__db, false, () -> {
            List<CallHistoryItemEntity.Call> calls = new ArrayList<>();
            // Rows come newest first by startTime.
            try (Cursor c = __db.query("SELECT " + CALL_COLUMNS + " FROM calls ORDER BY startTime DESC", null)) {
                while (c.moveToNext())
                    calls.add(new CallHistoryItemEntity.Call(c.getString(0), c.getString(1), c.getString(2),
                            CallType.valueOf(c.getString(3)), instant(c, 4), instant(c, 5), instant(c, 6),
                            CallHistoryItemEntity.Call.ReleaseReason.valueOf(c.getString(7)), c.getString(8), c.getString(9),
                            CallHistoryItemEntity.Source.valueOf(c.getString(10))));
            }
            return calls;
        }, continuation);
    }

    @Override
    public Object getMeetings(Continuation<? super List<CallHistoryItemEntity.Meeting>> continuation) {
        return CoroutinesRoom.execute(__db, false, () -> {
            List<CallHistoryItemEntity.Meeting> meetings = new ArrayList<>();
            try (Cursor c = __db.query("SELECT " + MEETING_COLUMNS + " FROM meetings ORDER BY startTime DESC", null)) {
                while (c.moveToNext())
                    meetings.add(new CallHistoryItemEntity.Meeting(c.getString(0), c.getString(1), c.getString(2),
                            instant(c, 3), instant(c, 4), __db.getTypeConverter(ParticipantsConverter.class).fromString(c.getString(5)),
                            c.getString(6), CallHistoryItemEntity.Source.valueOf(c.getString(7))));
            }
            return meetings;
        }, continuation);
    }

    @Override
    public Object removeCalls(List<CallHistoryItemEntity.Call> entities, Continuation<? super Integer> continuation) {
        return write(() -> delete("calls", entities), continuation);
    }

    @Override
    public Object removeMeetings(List<CallHistoryItemEntity.Meeting> entities, Continuation<? super Integer> continuation) {
        return write(() -> delete("meetings", entities), continuation);
    }

    @Override
    public Object saveCalls(List<CallHistoryItemEntity.Call> entities, Continuation<? super List<Long>> continuation) {
        // Each entity becomes one INSERT OR REPLACE, all inside the single transaction of write.
        return write(() -> insert("calls", CALL_COLUMNS, entities.stream().map(this::callRow).toList()), continuation);
    }

    @Override
    public Object saveMeetings(List<CallHistoryItemEntity.Meeting> entities, Continuation<? super List<Long>> continuation) {
        return write(() -> insert("meetings", MEETING_COLUMNS, entities.stream().map(this::meetingRow).toList()), continuation);
    }

    @Override
    public Object updateCalls(List<CallHistoryItemEntity.Call> entities, Continuation<? super Integer> continuation) {
        // Entities whose id is not in the table are skipped silently and are not inserted.
        return write(() -> update("calls", CALL_COLUMNS, entities.stream().map(this::callRow).toList()), continuation);
    }

    @Override
    public Object updateMeetings(List<CallHistoryItemEntity.Meeting> entities, Continuation<? super Integer> continuation) {
        return write(() -> update("meetings", MEETING_COLUMNS, entities.stream().map(this::meetingRow).toList()), continuation);
    }
}
