/*
 * Creates, opens, checks and clears a chat database built on Room and SQLite, and hands out one
 * DAO object per kind on demand. The open helper built in createOpenHelper runs its delegate at
 * each stage of the open: it creates all thirteen tables on a fresh file, drops them before a
 * destructive rebuild, and compares every table against its expected shape before the database is
 * used. onOpen turns on foreign keys and starts the invalidation tracker. That tracker watches the
 * same thirteen table names that clearAllTables empties. Every DAO getter creates its DAO lazily
 * with double-checked locking on this instance, so each database object holds at most one DAO of
 * each type.
 */
package org.cyberix.android.app.chats.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;
import androidx.room.util.DBUtil;

import androidx.room.migration.AutoMigrationSpec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;


/**
 * Concrete database class: each override supplies a schema detail or an object that the
 * RoomDatabase base class asks for while building and opening the database.
 */
public final class ElphDatabase_Impl extends ElphDatabase {
   /**
    * Lazily created DAOs, one per getter below. Each field stays null until its getter first runs.
    * They are volatile so that a thread taking the unlocked fast path in a getter sees a fully
    * built DAO and never a half-initialised one.
    */
   private volatile ChatPushEncryptTokenDao _chatPushEncryptTokenDao;
   private volatile ChatPushEncryptV2TokenDao _chatPushEncryptV2TokenDao;
   private volatile ChatRoomDao _chatRoomDao;
   private volatile ChatRoomRolesDao _chatRoomRolesDao;
   private volatile MessageDraftDao _messageDraftDao;
   private volatile MessageReactionDao _messageReactionDao;
   private volatile MessagesDao _messagesDao;

   /**
    * Builds the tracker that tells observers when tables change. Both maps are empty because no
    * table here is an FTS shadow table or a view.
    */
   @Override
   public InvalidationTracker createInvalidationTracker() {
      HashMap shadowTables = new HashMap(0);
      HashMap viewTables = new HashMap(0);
      // The list must name exactly the tables created in createAllTables. A table left out of this
      // list can still be written to, but observers of that table would never be notified of the
      // change.
      return new InvalidationTracker(this, shadowTables, viewTables, "users", "chatrooms", "messages", "message_favorites", "message_mentions", "message_channels", "urls", "reactions", "messages_sync", "chat_room_roles", "message_draft", "chat_push_encrypt", "chat_push_encrypt_v2");
   }

   /**
    * Deletes every row from every table in one transaction, then compacts the file. The table
    * structure stays in place.
    */
   @Override
   public void clearAllTables() {
      // Throws if called on the main thread, because the deletes and the VACUUM below can block
      // for a long time on a large database.
      super.assertNotMainThread();
      SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();

      try {
         super.beginTransaction();
         // Foreign key checks are postponed until commit. The deletes run in table order rather
         // than child-first: users is emptied while message_favorites and message_mentions still
         // point at it with NO ACTION. With the checks deferred, this order passes, because by
         // commit time every table is empty.
         writableDatabase.execSQL("PRAGMA defer_foreign_keys = TRUE");
         // Deleting from messages also cascades into the four child tables that use ON DELETE
         // CASCADE. Their own DELETE statements below then find few or no rows, which does no
         // harm.
         writableDatabase.execSQL("DELETE FROM `users`");
         writableDatabase.execSQL("DELETE FROM `chatrooms`");
         writableDatabase.execSQL("DELETE FROM `messages`");
         writableDatabase.execSQL("DELETE FROM `message_favorites`");
         writableDatabase.execSQL("DELETE FROM `message_mentions`");
         writableDatabase.execSQL("DELETE FROM `message_channels`");
         writableDatabase.execSQL("DELETE FROM `urls`");
         writableDatabase.execSQL("DELETE FROM `reactions`");
         writableDatabase.execSQL("DELETE FROM `messages_sync`");
         writableDatabase.execSQL("DELETE FROM `chat_room_roles`");
         writableDatabase.execSQL("DELETE FROM `message_draft`");
         writableDatabase.execSQL("DELETE FROM `chat_push_encrypt`");
         writableDatabase.execSQL("DELETE FROM `chat_push_encrypt_v2`");
         // Without this mark, endTransaction in the finally block rolls every delete back.
         super.setTransactionSuccessful();
      } finally {
         // The transaction is always ended, even if a DELETE throws, so the connection is never
         // left holding an open transaction.
         super.endTransaction();
         // Forces a full WAL checkpoint so that the deletes are written from the log into the main
         // file before VACUUM runs. The returned cursor is closed at once because only the side
         // effect matters.
         writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
         // SQLite refuses VACUUM inside a transaction. If this call was nested in an outer
         // transaction, the outer one is still open here, so the compaction is skipped and the
         // rows stay deleted.
         if (!writableDatabase.inTransaction()) {
            writableDatabase.execSQL("VACUUM");
         }

      }

   }

   /**
    * No automatic migrations exist, so the list is always empty and the specs map is ignored.
    */
   @Override
   public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
      return new ArrayList<>();
   }

   /**
    * Builds the SQLite open helper that runs the delegate below when the database is created,
    * opened or migrated.
    */
   @Override
   public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
      // The delegate carries schema version 27. RoomOpenHelper is also given two hash strings: the
      // first is the identity hash that createAllTables writes into room_master_table, and the
      // second is a legacy hash. The helper compares the stored value with these on open. If the
      // schema changes, the hash written at the end of createAllTables and the first string here
      // must change together, or opening will fail the identity check.
      RoomOpenHelper openHelperCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(27) {
         @Override
         public void createAllTables(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `users` (`id` TEXT NOT NULL, `username` TEXT, `name` TEXT, `status` TEXT NOT NULL, `utcOffset` REAL, PRIMARY KEY(`id`))");
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_users_username` ON `users` (`username`)");
            database.execSQL("CREATE TABLE IF NOT EXISTS `chatrooms` (`id` TEXT NOT NULL, `subscriptionId` TEXT NOT NULL, `parentId` TEXT, `type` TEXT NOT NULL, `name` TEXT, `fullName` TEXT, `userId` TEXT, `userName` TEXT, `readonly` INTEGER, `favorite` INTEGER, `topic` TEXT, `announcement` TEXT, `description` TEXT, `userMentions` INTEGER, `groupMentions` INTEGER, `updatedAt` INTEGER, `timestamp` INTEGER, `sequence` INTEGER, `lastMessageText` TEXT, `lastMessageUserId` TEXT, `lastMessageUserName` TEXT, `lastMessageName` TEXT, `lastMessageID` TEXT, `lastMessageTimestamp` INTEGER, `lastMessageType` TEXT, `lastMessageRoomId` TEXT, `muted` TEXT, `muted_bool` INTEGER, `unread` INTEGER NOT NULL, `lastSeen` INTEGER, `userIds` TEXT, `isBanned` INTEGER NOT NULL, `lastMessagesBlock` TEXT, PRIMARY KEY(`id`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`id` TEXT NOT NULL, `roomId` TEXT NOT NULL, `message` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `senderId` TEXT, `updatedAt` INTEGER, `editedAt` INTEGER, `editedBy` TEXT, `senderAlias` TEXT, `avatar` TEXT, `type` TEXT NOT NULL, `groupable` INTEGER NOT NULL, `md` TEXT, `parseUrls` INTEGER NOT NULL, `pinned` INTEGER NOT NULL, `role` TEXT, `synced` INTEGER NOT NULL, `unread` INTEGER, `userName` TEXT, `senderName` TEXT, `attachment` TEXT, `fileUri` TEXT, `editing` INTEGER NOT NULL, `isMessageFileDamaged` INTEGER NOT NULL, `messageBlocks` TEXT, `forwardedFromUserName` TEXT, `forwardedFromName` TEXT, `replyMessageId` TEXT, `replyMessageText` TEXT, `replyMessageAttachment` TEXT, `replyMessageMarkdown` TEXT, `replyMessageUserName` TEXT, `replyMessageUserFullName` TEXT, PRIMARY KEY(`id`))");
            // Deleting a message removes its favorite rows through CASCADE. Deleting a user who
            // still has favorites is rejected by NO ACTION once foreign keys are on. The primary
            // key pairs a message with a user, so each user can favorite a message only once.
            database.execSQL("CREATE TABLE IF NOT EXISTS `message_favorites` (`messageId` TEXT NOT NULL, `userId` TEXT NOT NULL, PRIMARY KEY(`messageId`, `userId`), FOREIGN KEY(`messageId`) REFERENCES `messages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`userId`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
            database.execSQL("CREATE TABLE IF NOT EXISTS `message_mentions` (`messageId` TEXT NOT NULL, `userId` TEXT NOT NULL, PRIMARY KEY(`messageId`, `userId`), FOREIGN KEY(`messageId`) REFERENCES `messages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`userId`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
            database.execSQL("CREATE TABLE IF NOT EXISTS `message_channels` (`messageId` TEXT NOT NULL, `roomId` TEXT NOT NULL, `roomName` TEXT, PRIMARY KEY(`messageId`, `roomId`), FOREIGN KEY(`messageId`) REFERENCES `messages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            // urlId is declared INTEGER PRIMARY KEY AUTOINCREMENT without NOT NULL. Inserting null
            // lets SQLite assign the next rowid, and AUTOINCREMENT keeps ids from being reused
            // after rows are deleted.
            database.execSQL("CREATE TABLE IF NOT EXISTS `urls` (`messageId` TEXT NOT NULL, `url` TEXT NOT NULL, `hostname` TEXT, `title` TEXT, `description` TEXT, `imageUrl` TEXT, `urlId` INTEGER PRIMARY KEY AUTOINCREMENT, FOREIGN KEY(`messageId`) REFERENCES `messages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_urls_messageId` ON `urls` (`messageId`)");
            // reactions rows are keyed by their own id, not by message, so one message can carry
            // many reactions. The index on messageId below backs both lookups by message and the
            // cascade delete.
            database.execSQL("CREATE TABLE IF NOT EXISTS `reactions` (`id` TEXT NOT NULL, `reaction` TEXT NOT NULL, `messageId` TEXT NOT NULL, `usernames` TEXT NOT NULL, `names` TEXT NOT NULL, `isOnScreen` INTEGER NOT NULL, `isNewOfflineReaction` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`messageId`) REFERENCES `messages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_reactions_messageId` ON `reactions` (`messageId`)");
            database.execSQL("CREATE TABLE IF NOT EXISTS `messages_sync` (`roomId` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`roomId`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `chat_room_roles` (`id` TEXT NOT NULL, `userName` TEXT NOT NULL, `roomId` TEXT NOT NULL, `roles` TEXT NOT NULL, PRIMARY KEY(`id`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `message_draft` (`roomId` TEXT NOT NULL, `message` TEXT NOT NULL, `replyMessageId` TEXT, PRIMARY KEY(`roomId`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `chat_push_encrypt` (`tokenId` TEXT NOT NULL, `key` TEXT NOT NULL, `iv` TEXT NOT NULL, `keyId` TEXT NOT NULL, `method` TEXT NOT NULL, PRIMARY KEY(`tokenId`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `chat_push_encrypt_v2` (`isRegistered` INTEGER NOT NULL, `tokenId` TEXT NOT NULL, `key` TEXT NOT NULL, `keyId` TEXT NOT NULL, `method` TEXT NOT NULL, PRIMARY KEY(`tokenId`))");
            // Stores the schema identity in a single fixed row. INSERT OR REPLACE keeps that row
            // unique however many times createAllTables runs.
            database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd35e85f111eeb5132e4bba5b6ef0a098')");
         }

         @Override
         public void dropAllTables(SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE IF EXISTS `users`");
            database.execSQL("DROP TABLE IF EXISTS `chatrooms`");
            database.execSQL("DROP TABLE IF EXISTS `messages`");
            database.execSQL("DROP TABLE IF EXISTS `message_favorites`");
            database.execSQL("DROP TABLE IF EXISTS `message_mentions`");
            database.execSQL("DROP TABLE IF EXISTS `message_channels`");
            database.execSQL("DROP TABLE IF EXISTS `urls`");
            database.execSQL("DROP TABLE IF EXISTS `reactions`");
            database.execSQL("DROP TABLE IF EXISTS `messages_sync`");
            database.execSQL("DROP TABLE IF EXISTS `chat_room_roles`");
            database.execSQL("DROP TABLE IF EXISTS `message_draft`");
            database.execSQL("DROP TABLE IF EXISTS `chat_push_encrypt`");
            database.execSQL("DROP TABLE IF EXISTS `chat_push_encrypt_v2`");
            // mCallbacks is read from the outer database. It may be null when no callbacks were
            // registered, so the loop is guarded.
            List callbacks = ElphDatabase_Impl.this.mCallbacks;
            if (callbacks != null) {
               for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
                  // getClass() dereferences the element, so a null entry in the list throws a
                  // NullPointerException here before any method is called on it.
                  callback.getClass();
                  callback.onDestructiveMigration(database);
               }
            }

         }

         // Runs after the tables are first created, and passes that event on to every registered
         // callback in list order.
         @Override
         public void onCreate(SupportSQLiteDatabase database) {
            List callbacks = ElphDatabase_Impl.this.mCallbacks;
            if (callbacks != null) {
               for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
                  callback.getClass();
                  callback.onCreate(database);
               }
            }

         }

         // Runs each time the database is opened, after creation or validation, and before callers
         // receive the database.
         @Override
         public void onOpen(SupportSQLiteDatabase database) {
            // Saves the opened handle on the outer object so that later base-class calls work
            // against this connection.
            ElphDatabase_Impl.this.mDatabase = database;
            database.execSQL("PRAGMA foreign_keys = ON");
            // The tracker is initialised here, with the live database, before callbacks run, so
            // that a callback touching the tables already has change tracking in place.
            ElphDatabase_Impl.this.internalInitInvalidationTracker(database);
            List callbacks = ElphDatabase_Impl.this.mCallbacks;
            if (callbacks != null) {
               for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
                  callback.onOpen(database);
               }
            }

         }

         // Before any migration runs, this removes the triggers the invalidation tracker may have
         // left, so that migrations can alter tables freely.
         @Override
         public void onPreMigrate(SupportSQLiteDatabase database) {
            DBUtil.dropFtsSyncTriggers(database);
         }

         // Checks the opened database against the expected schema one table at a time, in a fixed
         // order. The first table whose read-back shape differs ends the check with a failure
         // message. That message names the table and its entity class and prints the expected and
         // found descriptions. Later tables are not examined.
         @Override
         public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
            // The helper puts the last column into the map and returns a new foreign key set of the given capacity.
            HashMap usersColumns = new HashMap(5);
            // The arguments are: column name, declared type, NOT NULL flag, and position in the
            // primary key (0 means the column is not part of the key). For example, users.id is
            // TEXT, NOT NULL and the first key column, while users.username may be null and is not
            // a key column.
            usersColumns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
            usersColumns.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, 1));
            usersColumns.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
            usersColumns.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
            usersColumns.put("utcOffset", new TableInfo.Column("utcOffset", "REAL", false, 0, null, 1));
            HashSet usersForeignKeys = new HashSet(0);
            // The capacity of each set only sizes it in advance. Equality depends on the entries
            // alone, so a wrong capacity would not change the result.
            HashSet usersIndices = new HashSet(1);
            // A non-unique, ascending index on username. The name must match the CREATE INDEX
            // statement, because indices are compared by name as well as by columns.
            usersIndices.add(new TableInfo.Index("index_users_username", false, Arrays.asList("username"), Arrays.asList("ASC")));
            TableInfo usersExpected = new TableInfo("users", usersColumns, usersForeignKeys, usersIndices);
            // Reads the live table's columns, foreign keys and indices from SQLite so they can be
            // compared with the expected TableInfo.
            TableInfo usersFound = TableInfo.read(database, "users");
            // Any difference fails the open, such as a changed type, nullability, key position,
            // foreign key or index. The message is built from both descriptions so the mismatch
            // can be seen in the error.
            if (!usersExpected.equals(usersFound)) {
               StringBuilder message = (new StringBuilder("users(org.cyberix.android.app.chats.db.model.UserEntity).\n Expected:\n")).append(usersExpected).append("\n Found:\n");
               message.append(usersFound);
               return new RoomOpenHelper.ValidationResult(false, message.toString());
            }

            // chatrooms has 33 columns, and the map is sized to match. It declares no foreign keys
            // or indices, so both sets stay empty.
            HashMap chatRoomsColumns = new HashMap(33);
            chatRoomsColumns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
            chatRoomsColumns.put("subscriptionId", new TableInfo.Column("subscriptionId", "TEXT", true, 0, null, 1));
            chatRoomsColumns.put("parentId", new TableInfo.Column("parentId", "TEXT", false, 0, null, 1));
            chatRoomsColumns.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
            chatRoomsColumns.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
            chatRoomsColumns.put("fullName", new TableInfo.Column("fullName", "TEXT", false, 0, null, 1));
            chatRoomsColumns.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, 1));
            chatRoomsColumns.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, 1));
            chatRoomsColumns.put("readonly", new TableInfo.Column("readonly", "INTEGER", false, 0, null, 1));
            chatRoomsColumns.put("favorite", new TableInfo.Column("favorite", "INTEGER", false, 0, null, 1));
            chatRoomsColumns.put("topic", new TableInfo.Column("topic", "TEXT", false, 0, null, 1));
            chatRoomsColumns.put("announcement", new TableInfo.Column("announcement", "TEXT", false, 0, null, 1));
            chatRoomsColumns.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
            chatRoomsColumns.put("userMentions", new TableInfo.Column("userMentions", "INTEGER", false, 0, null, 1));
            chatRoomsColumns.put("groupMentions", new TableInfo.Column("groupMentions", "INTEGER", false, 0, null, 1));
            chatRoomsColumns.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", false, 0, null, 1));
            chatRoomsColumns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, null, 1));
            chatRoomsColumns.put("sequence", new TableInfo.Column("sequence", "INTEGER", false, 0, null, 1));
            chatRoomsColumns.put("lastMessageText", new TableInfo.Column("lastMessageText", "TEXT", false, 0, null, 1));
            chatRoomsColumns.put("lastMessageUserId", new TableInfo.Column("lastMessageUserId", "TEXT", false, 0, null, 1));
            chatRoomsColumns.put("lastMessageUserName", new TableInfo.Column("lastMessageUserName", "TEXT", false, 0, null, 1));
            chatRoomsColumns.put("lastMessageName", new TableInfo.Column("lastMessageName", "TEXT", false, 0, null, 1));
            chatRoomsColumns.put("lastMessageID", new TableInfo.Column("lastMessageID", "TEXT", false, 0, null, 1));
            chatRoomsColumns.put("lastMessageTimestamp", new TableInfo.Column("lastMessageTimestamp", "INTEGER", false, 0, null, 1));
            chatRoomsColumns.put("lastMessageType", new TableInfo.Column("lastMessageType", "TEXT", false, 0, null, 1));
            chatRoomsColumns.put("lastMessageRoomId", new TableInfo.Column("lastMessageRoomId", "TEXT", false, 0, null, 1));
            chatRoomsColumns.put("muted", new TableInfo.Column("muted", "TEXT", false, 0, null, 1));
            chatRoomsColumns.put("muted_bool", new TableInfo.Column("muted_bool", "INTEGER", false, 0, null, 1));
            // unread and isBanned are the only NOT NULL columns in chatrooms apart from the id,
            // subscriptionId and type columns. This matches the INTEGER NOT NULL declarations in
            // createAllTables.
            chatRoomsColumns.put("unread", new TableInfo.Column("unread", "INTEGER", true, 0, null, 1));
            chatRoomsColumns.put("lastSeen", new TableInfo.Column("lastSeen", "INTEGER", false, 0, null, 1));
            chatRoomsColumns.put("userIds", new TableInfo.Column("userIds", "TEXT", false, 0, null, 1));
            chatRoomsColumns.put("isBanned", new TableInfo.Column("isBanned", "INTEGER", true, 0, null, 1));
            chatRoomsColumns.put("lastMessagesBlock", new TableInfo.Column("lastMessagesBlock", "TEXT", false, 0, null, 1));
            HashSet chatRoomsForeignKeys = new HashSet(0);
            HashSet chatRoomsIndices = new HashSet(0);
            TableInfo chatRoomsExpected = new TableInfo("chatrooms", chatRoomsColumns, chatRoomsForeignKeys, chatRoomsIndices);
            TableInfo chatRoomsFound = TableInfo.read(database, "chatrooms");
            if (!chatRoomsExpected.equals(chatRoomsFound)) {
               StringBuilder message = (new StringBuilder("chatrooms(org.cyberix.android.app.chats.db.model.ChatRoomEntity).\n Expected:\n")).append(chatRoomsExpected).append("\n Found:\n");
               message.append(chatRoomsFound);
               return new RoomOpenHelper.ValidationResult(false, message.toString());
            }

            HashMap messagesColumns = new HashMap(33);
            messagesColumns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
            messagesColumns.put("roomId", new TableInfo.Column("roomId", "TEXT", true, 0, null, 1));
            messagesColumns.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, 1));
            messagesColumns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
            messagesColumns.put("senderId", new TableInfo.Column("senderId", "TEXT", false, 0, null, 1));
            messagesColumns.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", false, 0, null, 1));
            messagesColumns.put("editedAt", new TableInfo.Column("editedAt", "INTEGER", false, 0, null, 1));
            messagesColumns.put("editedBy", new TableInfo.Column("editedBy", "TEXT", false, 0, null, 1));
            messagesColumns.put("senderAlias", new TableInfo.Column("senderAlias", "TEXT", false, 0, null, 1));
            messagesColumns.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, 1));
            messagesColumns.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
            messagesColumns.put("groupable", new TableInfo.Column("groupable", "INTEGER", true, 0, null, 1));
            messagesColumns.put("md", new TableInfo.Column("md", "TEXT", false, 0, null, 1));
            messagesColumns.put("parseUrls", new TableInfo.Column("parseUrls", "INTEGER", true, 0, null, 1));
            messagesColumns.put("pinned", new TableInfo.Column("pinned", "INTEGER", true, 0, null, 1));
            messagesColumns.put("role", new TableInfo.Column("role", "TEXT", false, 0, null, 1));
            messagesColumns.put("synced", new TableInfo.Column("synced", "INTEGER", true, 0, null, 1));
            messagesColumns.put("unread", new TableInfo.Column("unread", "INTEGER", false, 0, null, 1));
            messagesColumns.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, 1));
            messagesColumns.put("senderName", new TableInfo.Column("senderName", "TEXT", false, 0, null, 1));
            messagesColumns.put("attachment", new TableInfo.Column("attachment", "TEXT", false, 0, null, 1));
            messagesColumns.put("fileUri", new TableInfo.Column("fileUri", "TEXT", false, 0, null, 1));
            messagesColumns.put("editing", new TableInfo.Column("editing", "INTEGER", true, 0, null, 1));
            messagesColumns.put("isMessageFileDamaged", new TableInfo.Column("isMessageFileDamaged", "INTEGER", true, 0, null, 1));
            messagesColumns.put("messageBlocks", new TableInfo.Column("messageBlocks", "TEXT", false, 0, null, 1));
            messagesColumns.put("forwardedFromUserName", new TableInfo.Column("forwardedFromUserName", "TEXT", false, 0, null, 1));
            messagesColumns.put("forwardedFromName", new TableInfo.Column("forwardedFromName", "TEXT", false, 0, null, 1));
            messagesColumns.put("replyMessageId", new TableInfo.Column("replyMessageId", "TEXT", false, 0, null, 1));
            messagesColumns.put("replyMessageText", new TableInfo.Column("replyMessageText", "TEXT", false, 0, null, 1));
            messagesColumns.put("replyMessageAttachment", new TableInfo.Column("replyMessageAttachment", "TEXT", false, 0, null, 1));
            messagesColumns.put("replyMessageMarkdown", new TableInfo.Column("replyMessageMarkdown", "TEXT", false, 0, null, 1));
            messagesColumns.put("replyMessageUserName", new TableInfo.Column("replyMessageUserName", "TEXT", false, 0, null, 1));
            messagesColumns.put("replyMessageUserFullName", new TableInfo.Column("replyMessageUserFullName", "TEXT", false, 0, null, 1));
            // messages.roomId is not declared as a foreign key to chatrooms, so the expected set
            // is empty. A message can therefore exist for a room that has no chatrooms row.
            HashSet messagesForeignKeys = new HashSet(0);
            HashSet messagesIndices = new HashSet(0);
            TableInfo messagesExpected = new TableInfo("messages", messagesColumns, messagesForeignKeys, messagesIndices);
            TableInfo messagesFound = TableInfo.read(database, "messages");
            if (!messagesExpected.equals(messagesFound)) {
               StringBuilder message = (new StringBuilder("messages(org.cyberix.android.app.chats.db.model.MessageEntity).\n Expected:\n")).append(messagesExpected).append("\n Found:\n");
               message.append(messagesFound);
               return new RoomOpenHelper.ValidationResult(false, message.toString());
            }

            HashMap favoritesColumns = new HashMap(2);
            // A composite primary key: messageId has position 1 and userId has position 2. This
            // matches PRIMARY KEY(messageId, userId). Swapping the two positions would fail
            // validation.
            favoritesColumns.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 1, null, 1));
            favoritesColumns.put("userId", new TableInfo.Column("userId", "TEXT", true, 2, null, 1));
            HashSet favoritesForeignKeys = new HashSet(2);
            // The arguments are: referenced table, ON DELETE action, ON UPDATE action, local
            // columns, and referenced columns. Here a favorite is deleted with its message
            // (CASCADE), and updates take no action.
            favoritesForeignKeys.add(new TableInfo.ForeignKey("messages", "CASCADE", "NO ACTION", Arrays.asList("messageId"), Arrays.asList("id")));
            favoritesForeignKeys.add(new TableInfo.ForeignKey("users", "NO ACTION", "NO ACTION", Arrays.asList("userId"), Arrays.asList("id")));
            HashSet favoritesIndices = new HashSet(0);
            TableInfo favoritesExpected = new TableInfo("message_favorites", favoritesColumns, favoritesForeignKeys, favoritesIndices);
            TableInfo favoritesFound = TableInfo.read(database, "message_favorites");
            if (!favoritesExpected.equals(favoritesFound)) {
               StringBuilder message = (new StringBuilder("message_favorites(org.cyberix.android.app.chats.db.model.MessageFavoritesRelation).\n Expected:\n")).append(favoritesExpected).append("\n Found:\n");
               message.append(favoritesFound);
               return new RoomOpenHelper.ValidationResult(false, message.toString());
            }

            HashMap mentionsColumns = new HashMap(2);
            mentionsColumns.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 1, null, 1));
            mentionsColumns.put("userId", new TableInfo.Column("userId", "TEXT", true, 2, null, 1));
            HashSet mentionsForeignKeys = new HashSet(2);
            mentionsForeignKeys.add(new TableInfo.ForeignKey("messages", "CASCADE", "NO ACTION", Arrays.asList("messageId"), Arrays.asList("id")));
            mentionsForeignKeys.add(new TableInfo.ForeignKey("users", "NO ACTION", "NO ACTION", Arrays.asList("userId"), Arrays.asList("id")));
            HashSet mentionsIndices = new HashSet(0);
            TableInfo mentionsExpected = new TableInfo("message_mentions", mentionsColumns, mentionsForeignKeys, mentionsIndices);
            TableInfo mentionsFound = TableInfo.read(database, "message_mentions");
            if (!mentionsExpected.equals(mentionsFound)) {
               StringBuilder message = (new StringBuilder("message_mentions(org.cyberix.android.app.chats.db.model.MessageMentionsRelation).\n Expected:\n")).append(mentionsExpected).append("\n Found:\n");
               message.append(mentionsFound);
               return new RoomOpenHelper.ValidationResult(false, message.toString());
            }

            HashMap channelsColumns = new HashMap(3);
            channelsColumns.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 1, null, 1));
            channelsColumns.put("roomId", new TableInfo.Column("roomId", "TEXT", true, 2, null, 1));
            channelsColumns.put("roomName", new TableInfo.Column("roomName", "TEXT", false, 0, null, 1));
            // message_channels has one foreign key, to messages, and none to chatrooms, even
            // though it holds a roomId.
            HashSet channelsForeignKeys = new HashSet(1);
            channelsForeignKeys.add(new TableInfo.ForeignKey("messages", "CASCADE", "NO ACTION", Arrays.asList("messageId"), Arrays.asList("id")));
            HashSet channelsIndices = new HashSet(0);
            TableInfo channelsExpected = new TableInfo("message_channels", channelsColumns, channelsForeignKeys, channelsIndices);
            TableInfo channelsFound = TableInfo.read(database, "message_channels");
            if (!channelsExpected.equals(channelsFound)) {
               StringBuilder message = (new StringBuilder("message_channels(org.cyberix.android.app.chats.db.model.MessageChannels).\n Expected:\n")).append(channelsExpected).append("\n Found:\n");
               message.append(channelsFound);
               return new RoomOpenHelper.ValidationResult(false, message.toString());
            }

            HashMap urlsColumns = new HashMap(7);
            urlsColumns.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 0, null, 1));
            urlsColumns.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
            urlsColumns.put("hostname", new TableInfo.Column("hostname", "TEXT", false, 0, null, 1));
            urlsColumns.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
            urlsColumns.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
            urlsColumns.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, 1));
            // urlId is checked as nullable, with primary key position 1. This matches the INTEGER
            // PRIMARY KEY AUTOINCREMENT column, which has no explicit NOT NULL in the DDL.
            urlsColumns.put("urlId", new TableInfo.Column("urlId", "INTEGER", false, 1, null, 1));
            HashSet urlsForeignKeys = new HashSet(1);
            urlsForeignKeys.add(new TableInfo.ForeignKey("messages", "CASCADE", "NO ACTION", Arrays.asList("messageId"), Arrays.asList("id")));
            HashSet urlsIndices = new HashSet(1);
            // This index must exist with this exact name and ascending column. A database created
            // without the CREATE INDEX in createAllTables would fail here.
            urlsIndices.add(new TableInfo.Index("index_urls_messageId", false, Arrays.asList("messageId"), Arrays.asList("ASC")));
            TableInfo urlsExpected = new TableInfo("urls", urlsColumns, urlsForeignKeys, urlsIndices);
            TableInfo urlsFound = TableInfo.read(database, "urls");
            if (!urlsExpected.equals(urlsFound)) {
               StringBuilder message = (new StringBuilder("urls(org.cyberix.android.app.chats.db.model.UrlEntity).\n Expected:\n")).append(urlsExpected).append("\n Found:\n");
               message.append(urlsFound);
               return new RoomOpenHelper.ValidationResult(false, message.toString());
            }

            HashMap reactionsColumns = new HashMap(7);
            reactionsColumns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
            reactionsColumns.put("reaction", new TableInfo.Column("reaction", "TEXT", true, 0, null, 1));
            reactionsColumns.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 0, null, 1));
            reactionsColumns.put("usernames", new TableInfo.Column("usernames", "TEXT", true, 0, null, 1));
            reactionsColumns.put("names", new TableInfo.Column("names", "TEXT", true, 0, null, 1));
            reactionsColumns.put("isOnScreen", new TableInfo.Column("isOnScreen", "INTEGER", true, 0, null, 1));
            reactionsColumns.put("isNewOfflineReaction", new TableInfo.Column("isNewOfflineReaction", "INTEGER", true, 0, null, 1));
            HashSet reactionsForeignKeys = new HashSet(1);
            reactionsForeignKeys.add(new TableInfo.ForeignKey("messages", "CASCADE", "NO ACTION", Arrays.asList("messageId"), Arrays.asList("id")));
            HashSet reactionsIndices = new HashSet(1);
            reactionsIndices.add(new TableInfo.Index("index_reactions_messageId", false, Arrays.asList("messageId"), Arrays.asList("ASC")));
            TableInfo reactionsExpected = new TableInfo("reactions", reactionsColumns, reactionsForeignKeys, reactionsIndices);
            TableInfo reactionsFound = TableInfo.read(database, "reactions");
            if (!reactionsExpected.equals(reactionsFound)) {
               StringBuilder message = (new StringBuilder("reactions(org.cyberix.android.app.chats.db.model.ReactionEntity).\n Expected:\n")).append(reactionsExpected).append("\n Found:\n");
               message.append(reactionsFound);
               return new RoomOpenHelper.ValidationResult(false, message.toString());
            }

            HashMap syncColumns = new HashMap(2);
            syncColumns.put("roomId", new TableInfo.Column("roomId", "TEXT", true, 1, null, 1));
            syncColumns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
            HashSet syncForeignKeys = new HashSet(0);
            HashSet syncIndices = new HashSet(0);
            TableInfo syncExpected = new TableInfo("messages_sync", syncColumns, syncForeignKeys, syncIndices);
            TableInfo syncFound = TableInfo.read(database, "messages_sync");
            if (!syncExpected.equals(syncFound)) {
               StringBuilder message = (new StringBuilder("messages_sync(org.cyberix.android.app.chats.db.model.MessagesSync).\n Expected:\n")).append(syncExpected).append("\n Found:\n");
               message.append(syncFound);
               return new RoomOpenHelper.ValidationResult(false, message.toString());
            }

            HashMap rolesColumns = new HashMap(4);
            rolesColumns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
            rolesColumns.put("userName", new TableInfo.Column("userName", "TEXT", true, 0, null, 1));
            rolesColumns.put("roomId", new TableInfo.Column("roomId", "TEXT", true, 0, null, 1));
            rolesColumns.put("roles", new TableInfo.Column("roles", "TEXT", true, 0, null, 1));
            HashSet rolesForeignKeys = new HashSet(0);
            HashSet rolesIndices = new HashSet(0);
            TableInfo rolesExpected = new TableInfo("chat_room_roles", rolesColumns, rolesForeignKeys, rolesIndices);
            TableInfo rolesFound = TableInfo.read(database, "chat_room_roles");
            if (!rolesExpected.equals(rolesFound)) {
               StringBuilder message = (new StringBuilder("chat_room_roles(org.cyberix.android.app.chats.db.model.ChatRoomRoleEntity).\n Expected:\n")).append(rolesExpected).append("\n Found:\n");
               message.append(rolesFound);
               return new RoomOpenHelper.ValidationResult(false, message.toString());
            }

            HashMap draftColumns = new HashMap(3);
            draftColumns.put("roomId", new TableInfo.Column("roomId", "TEXT", true, 1, null, 1));
            draftColumns.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, 1));
            draftColumns.put("replyMessageId", new TableInfo.Column("replyMessageId", "TEXT", false, 0, null, 1));
            HashSet draftForeignKeys = new HashSet(0);
            HashSet draftIndices = new HashSet(0);
            TableInfo draftExpected = new TableInfo("message_draft", draftColumns, draftForeignKeys, draftIndices);
            TableInfo draftFound = TableInfo.read(database, "message_draft");
            if (!draftExpected.equals(draftFound)) {
               StringBuilder message = (new StringBuilder("message_draft(org.cyberix.android.app.chats.db.model.MessageDraftEntity).\n Expected:\n")).append(draftExpected).append("\n Found:\n");
               message.append(draftFound);
               return new RoomOpenHelper.ValidationResult(false, message.toString());
            }

            HashMap pushEncryptColumns = new HashMap(5);
            pushEncryptColumns.put("tokenId", new TableInfo.Column("tokenId", "TEXT", true, 1, null, 1));
            pushEncryptColumns.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, 1));
            pushEncryptColumns.put("iv", new TableInfo.Column("iv", "TEXT", true, 0, null, 1));
            pushEncryptColumns.put("keyId", new TableInfo.Column("keyId", "TEXT", true, 0, null, 1));
            pushEncryptColumns.put("method", new TableInfo.Column("method", "TEXT", true, 0, null, 1));
            HashSet pushEncryptForeignKeys = new HashSet(0);
            HashSet pushEncryptIndices = new HashSet(0);
            TableInfo pushEncryptExpected = new TableInfo("chat_push_encrypt", pushEncryptColumns, pushEncryptForeignKeys, pushEncryptIndices);
            TableInfo pushEncryptFound = TableInfo.read(database, "chat_push_encrypt");
            if (!pushEncryptExpected.equals(pushEncryptFound)) {
               StringBuilder message = (new StringBuilder("chat_push_encrypt(org.cyberix.android.app.chats.db.model.ChatPushEncryptEntity).\n Expected:\n")).append(pushEncryptExpected).append("\n Found:\n");
               message.append(pushEncryptFound);
               return new RoomOpenHelper.ValidationResult(false, message.toString());
            }

            HashMap pushEncryptV2Columns = new HashMap(5);
            // isRegistered is a NOT NULL INTEGER that is not part of the key. tokenId alone is the
            // primary key, as in chat_push_encrypt.
            pushEncryptV2Columns.put("isRegistered", new TableInfo.Column("isRegistered", "INTEGER", true, 0, null, 1));
            pushEncryptV2Columns.put("tokenId", new TableInfo.Column("tokenId", "TEXT", true, 1, null, 1));
            pushEncryptV2Columns.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, 1));
            pushEncryptV2Columns.put("keyId", new TableInfo.Column("keyId", "TEXT", true, 0, null, 1));
            pushEncryptV2Columns.put("method", new TableInfo.Column("method", "TEXT", true, 0, null, 1));
            HashSet pushEncryptV2ForeignKeys = new HashSet(0);
            HashSet pushEncryptV2Indices = new HashSet(0);
            TableInfo pushEncryptV2Expected = new TableInfo("chat_push_encrypt_v2", pushEncryptV2Columns, pushEncryptV2ForeignKeys, pushEncryptV2Indices);
            TableInfo pushEncryptV2Found = TableInfo.read(database, "chat_push_encrypt_v2");
            if (!pushEncryptV2Expected.equals(pushEncryptV2Found)) {
               StringBuilder message = (new StringBuilder("chat_push_encrypt_v2(org.cyberix.android.app.chats.db.model.ChatPushEncryptV2Entity).\n Expected:\n")).append(pushEncryptV2Expected).append("\n Found:\n");
               message.append(pushEncryptV2Found);
               return new RoomOpenHelper.ValidationResult(false, message.toString());
            }

            // Reached only when all thirteen tables matched. A valid result carries no message.
            return new RoomOpenHelper.ValidationResult(true, null);
         }

         // Nothing is needed after migrations, since the triggers dropped in onPreMigrate are
         // recreated by the invalidation tracker when the database is opened.
         @Override
         public void onPostMigrate(SupportSQLiteDatabase database) {
         }
      }, "d35e85f111eeb5132e4bba5b6ef0a098", "f3db58a6c76ed402bfbc76a6e8f597cc");
      // The helper configuration is built from the database context and file name, and uses the
      // RoomOpenHelper above as its callback. That callback is how the delegate methods get
      // called.
      SupportSQLiteOpenHelper.Configuration.Builder helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
      helperConfiguration.name(configuration.name);
      helperConfiguration.callback(openHelperCallback);
      SupportSQLiteOpenHelper.Configuration builtConfiguration = helperConfiguration.build();
      // Whichever factory the configuration holds creates the actual helper, so the storage engine
      // can be swapped without touching the schema code above.
      return configuration.sqliteOpenHelperFactory.create(builtConfiguration);
   }

   /**
    * No auto-migration specs are required, which is consistent with getAutoMigrations returning
    * none.
    */
   @Override
   public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
      return new HashSet<>();
   }

   /**
    * Maps each DAO interface to the converter classes its implementation needs. This lets the base
    * class check that those converters were supplied when the database was built. A DAO missing
    * from this map is not checked.
    */
   @Override
   public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
      HashMap typeConverters = new HashMap();
      typeConverters.put(ChatRoomDao.class, ChatRoomDao_Impl.getRequiredConverters());
      typeConverters.put(MessagesDao.class, MessagesDao_Impl.getRequiredConverters());
      typeConverters.put(ChatRoomRolesDao.class, ChatRoomRolesDao_Impl.getRequiredConverters());
      typeConverters.put(MessageDraftDao.class, MessageDraftDao_Impl.getRequiredConverters());
      typeConverters.put(ChatPushEncryptTokenDao.class, ChatPushEncryptTokenDao_Impl.getRequiredConverters());
      typeConverters.put(ChatPushEncryptV2TokenDao.class, ChatPushEncryptV2TokenDao_Impl.getRequiredConverters());
      typeConverters.put(MessageReactionDao.class, MessageReactionDao_Impl.getRequiredConverters());
      return typeConverters;
   }

   /**
    * Returns the single token DAO for this database, creating it on first use. The unlocked read
    * serves every call after creation without taking the lock.
    */
   @Override
   public ChatPushEncryptTokenDao getChatPushEncryptTokenDao() {
      if (this._chatPushEncryptTokenDao != null) {
         return this._chatPushEncryptTokenDao;
      } else {
         ChatPushEncryptTokenDao dao;
         // Two threads can both see null on the fast path. The second null check inside the lock
         // makes sure only one of them constructs the DAO, and the other then returns that same
         // instance.
         synchronized(this) {
            if (this._chatPushEncryptTokenDao == null) {
               this._chatPushEncryptTokenDao = new ChatPushEncryptTokenDao_Impl(this);
            }

            // The DAO is copied into a local variable inside the lock, so the value returned is
            // the one seen while holding the lock, not a second volatile read.
            dao = this._chatPushEncryptTokenDao;
         }

         return dao;
      }
   }

   /**
    * Same lazy double-checked creation as the other getters. It locks on this instance, which all
    * seven getters share, so first-time creation of different DAOs is serialised.
    */
   @Override
   public ChatPushEncryptV2TokenDao getChatPushEncryptV2TokenDao() {
      if (this._chatPushEncryptV2TokenDao != null) {
         return this._chatPushEncryptV2TokenDao;
      } else {
         ChatPushEncryptV2TokenDao dao;
         synchronized(this) {
            if (this._chatPushEncryptV2TokenDao == null) {
               this._chatPushEncryptV2TokenDao = new ChatPushEncryptV2TokenDao_Impl(this);
            }

            dao = this._chatPushEncryptV2TokenDao;
         }

         return dao;
      }
   }

   /**
    * Returns the one chat room DAO for this database, creating it under the shared lock on first
    * call.
    */
   @Override
   public ChatRoomDao getChatRoomDao() {
      if (this._chatRoomDao != null) {
         return this._chatRoomDao;
      } else {
         ChatRoomDao dao;
         synchronized(this) {
            if (this._chatRoomDao == null) {
               this._chatRoomDao = new ChatRoomDao_Impl(this);
            }

            dao = this._chatRoomDao;
         }

         return dao;
      }
   }

   /**
    * Lazily creates the room roles DAO once per database object and returns the same instance
    * after that.
    */
   @Override
   public ChatRoomRolesDao getChatRoomRolesDao() {
      if (this._chatRoomRolesDao != null) {
         return this._chatRoomRolesDao;
      } else {
         ChatRoomRolesDao dao;
         synchronized(this) {
            if (this._chatRoomRolesDao == null) {
               this._chatRoomRolesDao = new ChatRoomRolesDao_Impl(this);
            }

            dao = this._chatRoomRolesDao;
         }

         return dao;
      }
   }

   /**
    * Lazily creates the draft DAO once, using the same two-check pattern as the other getters.
    */
   @Override
   public MessageDraftDao getMessageDraftDao() {
      if (this._messageDraftDao != null) {
         return this._messageDraftDao;
      } else {
         MessageDraftDao dao;
         synchronized(this) {
            if (this._messageDraftDao == null) {
               this._messageDraftDao = new MessageDraftDao_Impl(this);
            }

            dao = this._messageDraftDao;
         }

         return dao;
      }
   }

   /**
    * Lazily creates the reaction DAO once per database object, using the shared lock on this
    * instance.
    */
   @Override
   public MessageReactionDao getMessageReactionDao() {
      if (this._messageReactionDao != null) {
         return this._messageReactionDao;
      } else {
         MessageReactionDao dao;
         synchronized(this) {
            if (this._messageReactionDao == null) {
               this._messageReactionDao = new MessageReactionDao_Impl(this);
            }

            dao = this._messageReactionDao;
         }

         return dao;
      }
   }

   /**
    * Lazily creates the messages DAO once. Later calls return the cached volatile field without
    * locking.
    */
   @Override
   public MessagesDao getMessagesDao() {
      if (this._messagesDao != null) {
         return this._messagesDao;
      } else {
         MessagesDao dao;
         synchronized(this) {
            if (this._messagesDao == null) {
               this._messagesDao = new MessagesDao_Impl(this);
            }

            dao = this._messagesDao;
         }

         return dao;
      }
   }
}
