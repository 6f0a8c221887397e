/*
 * Saves edits to chat messages locally, then uploads the room's pending edits one at a time.
 * editMessage marks the entity as editing and unsynced, upserts it, notifies the UI callback and
 * refills the buffer from the room's not-uploaded messages that are still editing. Sending starts
 * at the buffer head; each completion marks the entity synced, upserts it, pops the head, notifies
 * the UI and sends the next one. A generation counter, raised on every refill, stops an older
 * chain from popping or continuing.
 */
package org.cyberix.android.app.chats.viewmodel.helpers

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.cyberix.android.app.chats.ElphChatClient
import org.cyberix.android.app.chats.db.ElphDatabase
import org.cyberix.android.app.chats.db.converter.MarkdownConverter
import org.cyberix.android.app.chats.db.model.MessageEntity
import org.cyberix.android.app.di.ScopeModule

class MessageEditorHelper(
    private val elphChatClient: ElphChatClient,
    private var roomId: String,
    private val elphDatabase: ElphDatabase,
) {

    private val editedBuffer = arrayListOf<MessageEntity>()
    /**
     * Raised under the buffer lock on each refill; a send chain pops and continues only while the
     * generation it captured still matches.
     */
    private var generation = 0
    private val mdConverter = MarkdownConverter.instance
    private var updateUI: (String) -> Unit = {}

    private fun inflateBufferAndSync() {
        ScopeModule.ioScope.launch {
            val buf = elphDatabase.messagesDao.getAllNotUploadedMessages(roomId = roomId)
            synchronized(editedBuffer) {
                generation++
                editedBuffer.clear()
                buf.forEach {
                    if (it.editing) {
                        editedBuffer.add(it)
                    }
                }
            }
            recourseSendEditedMessages()
        }
    }

    private fun recourseSendEditedMessages() {
        // Generation and head are read under one lock so they agree; an empty buffer or empty
        // roomId ends the chain.
        val (gen, head) = synchronized(editedBuffer) { generation to editedBuffer.firstOrNull() }
        if (roomId.isNotEmpty() && head != null) {
            sendEditedMessage(head) {
                // Example: a chain captures generation 1, then a refill sets 2; its callback sees
                // 1 != 2, leaves the new buffer untouched and stops, so only the newer chain
                // continues.
                val current = synchronized(editedBuffer) {
                    (gen == generation).also { same ->
                        if (same && editedBuffer.isNotEmpty()) editedBuffer.removeFirst()
                    }
                }
                ScopeModule.mainScope.launch { updateUI("") }
                if (current) recourseSendEditedMessages()
            }
        }
    }

    fun syncEditedMessages() = inflateBufferAndSync()

    private fun sendEditedMessage(entity: MessageEntity, onSent: (MessageEntity) -> Unit) {
        ScopeModule.ioScope.launch {
            // The chain advances only when this callback runs.
            elphChatClient.editMessage(roomId, entity.message, entity) {
                entity.let {
                    it.synced = true
                    it.editing = false // message was sent successfully
                    ScopeModule.ioScope.launch {
                        elphDatabase.messagesDao.upsertMessage(it)
                        delay(DB_DELAY)
                        onSent(it)
                    }
                }
            }
        }
    }

    fun editMessage(message: String, entity: MessageEntity?, onSuccess: (String) -> Unit) {
        // Each call replaces the callback, so the latest caller gets all later notifications,
        // including those from send chains.
        updateUI = onSuccess
        ScopeModule.ioScope.launch {
            entity?.let {
                it.synced = false
                it.message = message
                it.editing = true
                val md = mdConverter.fromString(message)
                it.md = mdConverter.fromMarkdown(md)
                elphDatabase.messagesDao.upsertMessage(it)
                delay(DB_DELAY)
                ScopeModule.mainScope.launch { updateUI("") }
                // The refill runs after the upsert, so the query can see the edited row.
                inflateBufferAndSync()
            }
        }
    }

    companion object {
        private const val DB_DELAY = 100L
        /**
         * Returns true when entity is null, because a null message never equals a String.
         */
        fun notTheSame(message: String, entity: MessageEntity?) =
            entity?.message != message
    }
}
