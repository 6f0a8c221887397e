/*
 * Tests the chats Room database directly through its DAOs and raw SQL, with no chat server. Each
 * test body runs on a worker thread through off(), and any failure there reaches JUnit when the
 * result is awaited. Messages are inserted as raw rows with only the listed columns, while drafts
 * and reactions go through their DAOs.
 */
package org.cyberix.android.app.chats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.List;
import java.util.concurrent.Executors;

import org.cyberix.android.app.chats.db.ElphDatabase;
import org.cyberix.android.app.chats.db.MessageDraftDao;
import org.cyberix.android.app.chats.db.MessageReactionDao;
import org.cyberix.android.app.chats.db.model.MessageDraftEntity;
import org.cyberix.android.app.chats.db.model.MessageEntity;
import org.cyberix.android.app.chats.db.model.ReactionEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The chats' Room database: drafts per room, reactions kept offline and removed with their message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatsDatabaseTest {

    /**
     * Every test in the class reads and writes through this one database object, taken from
     * ElphDatabase's companion invoke().
     */
    private final ElphDatabase db = ElphDatabase.Companion.invoke(RuntimeEnvironment.getApplication());

    /** Room refuses the main thread; the app reaches it from its IO scope. */
    private static void off(Runnable body) throws Exception {
        // get() blocks until the body ends and rethrows any assertion error wrapped in an
        // ExecutionException, so a failing check fails the test.
        Executors.newSingleThreadExecutor().submit(body).get();
    }

    @Test
    public void draftIsKeptPerRoom() throws Exception {
        off(() -> {
        MessageDraftDao drafts = db.getMessageDraftDao();
        drafts.upsertMessageDraft(new MessageDraftEntity("room1", "hello", "m0"));
        assertEquals("hello", drafts.getMessageDraftByRoomId("room1").getMessage());
        // A room with no draft gives null rather than an empty draft.
        assertNull(drafts.getMessageDraftByRoomId("room2"));
        drafts.deleteMessageDraftByRoomId("room1");
        assertNull(drafts.getMessageDraftByRoomId("room1"));
        });
    }

    @Test
    public void unsentReactionIsKeptUntilItsMessageIsDeleted() throws Exception {
        off(() -> {
        // INSERT OR REPLACE replaces a row that already exists with the same id instead of
        // failing. The message row has to exist before reactions are attached to it.
        db.getOpenHelper().getWritableDatabase().execSQL("INSERT OR REPLACE INTO messages (id, roomId, message, timestamp, type, groupable,"
                + " parseUrls, pinned, synced, editing, isMessageFileDamaged) VALUES ('m1', 'room1', 'hi', 1, '', 0, 0, 0, 1, 0, 0)");
        MessageReactionDao reactions = db.getMessageReactionDao();
        reactions.upsertMessageReaction(new ReactionEntity("r1", ":smile:", "m1", List.of("ann", "bob"), List.of("Ann", "Bob"), false, true));

        ReactionEntity stored = reactions.getMessageByReactionAndId(":smile:", "m1");
        assertEquals(List.of("ann", "bob"), stored.getUsernames());
        assertTrue(stored.isNewOfflineReaction());

        // Deleting the message also removes its reactions, so the list read back by message id is
        // empty.
        db.getMessagesDao().removeDeletedMessage("m1");
        assertTrue(reactions.getAllMessageReactionByMessageId("m1").isEmpty());
        });
    }

    @Test
    public void reactionWithoutUsersReadsBackEmpty() throws Exception {
        off(() -> {
        db.getOpenHelper().getWritableDatabase().execSQL("INSERT OR REPLACE INTO messages (id, roomId, message, timestamp, type, groupable,"
                + " parseUrls, pinned, synced, editing, isMessageFileDamaged) VALUES ('m2', 'room1', 'hi', 1, '', 0, 0, 0, 1, 0, 0)");
        MessageReactionDao reactions = db.getMessageReactionDao();
        reactions.upsertMessageReaction(new ReactionEntity("r2", ":smile:", "m2", List.of(), List.of(), false, true));
        // A reaction stored with empty user lists reads back as an empty list, not as null.
        assertEquals(List.of(), reactions.getMessageByReactionAndId(":smile:", "m2").getUsernames());
        });
    }

    /**
     * Reads the row with the given id through MessageEntity's Cursor constructor.
     * Try-with-resources closes the cursor.
     */
    private static MessageEntity row(SupportSQLiteDatabase sql, String id) {
        try (Cursor c = sql.query("SELECT * FROM messages WHERE id = ?", new Object[]{id})) {
            c.moveToFirst();
            return new MessageEntity(c);
        }
    }

    @Test
    public void storedReplyReadsBackWholeAndHashesAsItCompares() throws Exception {
        off(() -> {
        SupportSQLiteDatabase sql = db.getOpenHelper().getWritableDatabase();
        sql.execSQL("INSERT OR REPLACE INTO messages (id, roomId, message, timestamp, type, groupable, parseUrls, pinned, synced, editing,"
                + " isMessageFileDamaged, forwardedFromUserName, replyMessageId) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{"m3", "room1", "hi", 1, "", 0, 0, 0, 1, 0, 0, "bob", "m0"});
        MessageEntity first = row(sql, "m3");
        assertEquals("bob", first.getForwardedFromUserName());
        assertEquals("m0", first.getReplyMessageId());
        // Only the timestamp changes between the two reads, from 1 to 2. Because the entities
        // still compare equal, equals ignores the timestamp, and hashCode must ignore it too for
        // equal objects to hash alike.
        sql.execSQL("UPDATE messages SET timestamp = ? WHERE id = ?", new Object[]{2, "m3"});
        MessageEntity later = row(sql, "m3");
        assertEquals(first, later);
        assertEquals(first.hashCode(), later.hashCode());
        });
    }
}
