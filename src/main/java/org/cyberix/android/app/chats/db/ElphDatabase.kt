/*
 * Room database holding seven entity tables at schema version 27, with one generated DAO per area.
 * Callers get a single shared instance through ElphDatabase(context); it is built lazily under a
 * lock and then reused. The companion defines a chain of one-step migrations from 13 up to 27.
 * When Room opens an older file, it runs them in order, so a version-20 file goes through 20→21
 * and each later step. The final schema is whatever that chain produces, and it has to match the
 * entities Room checks against.
 */
package org.cyberix.android.app.chats.db

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import org.cyberix.android.app.chats.db.model.ChatPushEncryptEntity
import org.cyberix.android.app.chats.db.model.ChatPushEncryptV2Entity
import org.cyberix.android.app.chats.db.model.ChatRoomEntity
import org.cyberix.android.app.chats.db.model.ChatRoomRoleEntity
import org.cyberix.android.app.chats.db.model.MessageDraftEntity
import org.cyberix.android.app.chats.db.model.MessageEntity
import org.cyberix.android.app.chats.db.model.ReactionEntity

/**
 * The version must equal the end of the last registered migration; raising it calls for a
 * Migration(27, 28) added to addMigrations below. With exportSchema false, no schema JSON is
 * written at build time.
 */
@Database(
    entities = [
        ReactionEntity::class,
        ChatRoomEntity::class,
        MessageEntity::class,
        ChatRoomRoleEntity::class,
        MessageDraftEntity::class,
        ChatPushEncryptEntity::class,
        ChatPushEncryptV2Entity::class
    ],
    version = 27,
    exportSchema = false
)
abstract class ElphDatabase : RoomDatabase() {
    /**
     * Room's generated subclass implements each DAO property, bound to this database instance.
     */
    abstract val chatRoomDao: ChatRoomDao

    abstract val messageReactionDao: MessageReactionDao

    abstract val messagesDao: MessagesDao

    abstract val chatRoomRolesDao: ChatRoomRolesDao

    abstract val messageDraftDao: MessageDraftDao

    abstract val chatPushEncryptTokenDao: ChatPushEncryptTokenDao
    abstract val chatPushEncryptV2TokenDao: ChatPushEncryptV2TokenDao

    companion object {
        /**
         * Changing the file name opens a new, empty database, and the old file's data is left
         * behind.
         */
        private const val DB_NAME = "elph_db.db"
        /**
         * Each migration receives the database at its start version and must leave it exactly at
         * its end version, because Room chains them step by step.
         */
        private val MIGRATION_13_14 = object : Migration(13, 14) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // ADD COLUMN with a nullable TEXT type, so existing rows read NULL for md.
                database.execSQL(
                    "ALTER TABLE `messages` ADD COLUMN `md` TEXT"
                )
            }
        }
        private val MIGRATION_14_15 = object : Migration(14, 15) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "ALTER TABLE `messages` ADD COLUMN `messageBlocks` TEXT"
                )
            }
        }
        /**
         * Creates the draft table with roomId as the key, which gives one draft per room; Room
         * checks the resulting columns against MessageDraftEntity after migrating.
         */
        private val MIGRATION_15_16 = object : Migration(15, 16) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `message_draft` (" +
                            "roomId TEXT PRIMARY KEY NOT NULL, " +
                            "message TEXT NOT NULL, " +
                            "replyMessageId TEXT" +
                            ")"
                )
            }
        }
        private val MIGRATION_16_17 = object : Migration(16, 17) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // key is backtick-quoted because KEY is an SQL keyword.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `chat_push_encrypt` (" +
                            "tokenId TEXT PRIMARY KEY NOT NULL, " +
                            "`key` TEXT NOT NULL, " +
                            "iv TEXT NOT NULL, " +
                            "method TEXT NOT NULL, " +
                            "keyId TEXT NOT NULL " +
                            ")"
                )
            }
        }
        /**
         * Reactions are rebuilt rather than altered, so every stored reaction is discarded at this
         * step. The foreign key with ON DELETE CASCADE ties each reaction's lifetime to its
         * message row.
         */
        private val MIGRATION_17_18 = object : Migration(17, 18) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "DROP TABLE `reactions`"
                )
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `reactions` (" +
                            "`id` TEXT NOT NULL, " +
                            "`reaction` TEXT NOT NULL, " +
                            "`messageId` TEXT NOT NULL, " +
                            "`usernames` TEXT NOT NULL, " +
                            "`names` TEXT NOT NULL, " +
                            "PRIMARY KEY(`id`), " +
                            "FOREIGN KEY(`messageId`) " +
                            "REFERENCES `messages`(`id`) " +
                            "ON UPDATE NO ACTION ON DELETE CASCADE )"
                )
                // The index name follows Room's index_table_column pattern and lets lookups by
                // messageId, including the cascade, avoid a full scan.
                database.execSQL(
                    "CREATE INDEX IF NOT EXISTS " +
                            "`index_reactions_messageId` ON `reactions` (`messageId`)"
                )
            }
        }
        /**
         * Adding a NOT NULL column through ALTER TABLE would need a default in SQLite. Recreating
         * the table empty avoids that, at the cost of wiping reactions again.
         */
        private val MIGRATION_18_19 = object : Migration(18, 19) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "DROP TABLE `reactions`"
                )
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `reactions` (" +
                            "`id` TEXT NOT NULL, " +
                            "`reaction` TEXT NOT NULL, " +
                            "`messageId` TEXT NOT NULL, " +
                            "`usernames` TEXT NOT NULL, " +
                            "`names` TEXT NOT NULL, " +
                            "`isOnScreen` INTEGER NOT NULL, " +
                            "PRIMARY KEY(`id`), " +
                            "FOREIGN KEY(`messageId`) " +
                            "REFERENCES `messages`(`id`) " +
                            "ON UPDATE NO ACTION ON DELETE CASCADE )"
                )
                // Dropping the table also dropped its index, so the index is created again here.
                database.execSQL(
                    "CREATE INDEX IF NOT EXISTS " +
                            "`index_reactions_messageId` ON `reactions` (`messageId`)"
                )
            }
        }
        /**
         * Same drop-and-recreate pattern, adding the NOT NULL isNewOfflineReaction column;
         * existing reactions are lost once more.
         */
        private val MIGRATION_19_20 = object : Migration(19, 20) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "DROP TABLE `reactions`"
                )
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `reactions` (" +
                            "`id` TEXT NOT NULL, " +
                            "`reaction` TEXT NOT NULL, " +
                            "`messageId` TEXT NOT NULL, " +
                            "`usernames` TEXT NOT NULL, " +
                            "`names` TEXT NOT NULL, " +
                            "`isOnScreen` INTEGER NOT NULL, " +
                            "`isNewOfflineReaction` INTEGER NOT NULL, " +
                            "PRIMARY KEY(`id`), " +
                            "FOREIGN KEY(`messageId`) " +
                            "REFERENCES `messages`(`id`) " +
                            "ON UPDATE NO ACTION ON DELETE CASCADE )"
                )
                database.execSQL(
                    "CREATE INDEX IF NOT EXISTS " +
                            "`index_reactions_messageId` ON `reactions` (`messageId`)"
                )
            }
        }
        /**
         * SQLite's ALTER TABLE adds one column per statement, hence the two calls for the two
         * nullable forwarding columns.
         */
        private val MIGRATION_20_21 = object : Migration(20, 21) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "ALTER TABLE messages ADD COLUMN `forwardedFromUserName` TEXT"
                )
                database.execSQL(
                    "ALTER TABLE messages ADD COLUMN `forwardedFromName` TEXT"
                )
            }
        }
        private val MIGRATION_21_22 = object : Migration(21, 22) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "ALTER TABLE chatrooms ADD COLUMN `lastMessagesBlock` TEXT"
                )
            }
        }
        /**
         * Six nullable reply columns, added one statement each; messages stored before this step
         * read NULL for all of them.
         */
        private val MIGRATION_22_23 = object : Migration(22, 23) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "ALTER TABLE messages ADD COLUMN `replyMessageId` TEXT"
                )
                database.execSQL(
                    "ALTER TABLE messages ADD COLUMN `replyMessageText` TEXT"
                )
                database.execSQL(
                    "ALTER TABLE messages ADD COLUMN `replyMessageAttachment` TEXT"
                )
                database.execSQL(
                    "ALTER TABLE messages ADD COLUMN `replyMessageMarkdown` TEXT"
                )
                database.execSQL(
                    "ALTER TABLE messages ADD COLUMN `replyMessageUserName` TEXT"
                )
                database.execSQL(
                    "ALTER TABLE messages ADD COLUMN `replyMessageUserFullName` TEXT"
                )
            }
        }
        private val MIGRATION_23_24 = object : Migration(23, 24) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite needs a DEFAULT for a NOT NULL added column; existing messages read
                // editing as 0.
                database.execSQL(
                    "ALTER TABLE messages ADD COLUMN `editing` INTEGER NOT NULL DEFAULT 0"
                )
            }
        }
        private val MIGRATION_24_25 = object : Migration(24, 25) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The column is nullable, but existing rooms are filled with -1 by the default.
                database.execSQL(
                    "ALTER TABLE chatrooms ADD COLUMN sequence INTEGER DEFAULT -1"
                )
            }
        }
        private val MIGRATION_25_26 = object : Migration(25, 26) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Separate second token table; unlike chat_push_encrypt it has no iv column but
                // has an isRegistered flag that cannot be null.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `chat_push_encrypt_v2` (" +
                            "`isRegistered` INTEGER NOT NULL, " +
                            "tokenId TEXT PRIMARY KEY NOT NULL, " +
                            "`key` TEXT NOT NULL, " +
                            "keyId TEXT NOT NULL, " +
                            "method TEXT NOT NULL " +
                            ")"
                )
            }
        }
        private val MIGRATION_26_27 = object : Migration(26, 27) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Nullable with no default, so rooms stored before version 27 read NULL.
                database.execSQL(
                    "ALTER TABLE `chatrooms` ADD COLUMN `muted_bool` INTEGER"
                )
            }
        }
        /**
         * Volatile makes the write done inside the lock visible to threads that read instance
         * without locking.
         */
        @Volatile
        private var instance: ElphDatabase? = null
        private val LOCK = Any()

        /**
         * Double-checked locking: the fast path returns without synchronizing. The second check
         * inside the lock stops two racing threads from each building a database.
         */
        operator fun invoke(context: Context) = instance ?: synchronized(LOCK) {
            instance ?: createDatabase(context).also { instance = it }
        }

        /**
         * Using applicationContext keeps the singleton from holding onto an Activity or other
         * short-lived context.
         */
        private fun createDatabase(context: Context) =
            Room.databaseBuilder(
                context.applicationContext,
            ElphDatabase::class.java,
            DB_NAME
        )
            .addMigrations(
                MIGRATION_13_14,
                MIGRATION_14_15,
                MIGRATION_15_16,
                MIGRATION_16_17,
                MIGRATION_17_18,
                MIGRATION_18_19,
                MIGRATION_19_20,
                MIGRATION_20_21,
                MIGRATION_21_22,
                MIGRATION_22_23,
                MIGRATION_23_24,
                MIGRATION_24_25,
                MIGRATION_25_26,
                MIGRATION_26_27
            )
            .build()
    }
}
