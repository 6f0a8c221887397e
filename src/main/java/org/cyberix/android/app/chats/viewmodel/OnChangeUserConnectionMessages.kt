/*
 * Stores each message of a batch and its reactions in the local database, removes messages the
 * server reports as deleted, and posts the given timestamp to the total-count live data. The
 * database writes run in coroutines on ScopeModule.ioScope, so invoke returns before they finish.
 */
package org.cyberix.android.app.chats.viewmodel

import chat.rocket.core.model.Message
import java.util.UUID
import kotlinx.coroutines.launch
import org.cyberix.android.app.chats.db.model.ReactionEntity
import org.cyberix.android.app.chats.util.toMessageEntity
import org.cyberix.android.app.di.ScopeModule

/**
 * Сообщения
 */
class OnChangeUserConnectionMessages(private val viewModel: MessagesViewModel) :
    Function2<List<Message>?, Long?, Unit?> {
    override fun invoke(chatRoomMessages: List<Message>?, currentTimestamp: Long?) {
        chatRoomMessages?.forEach { message ->
            val messageEntity = message.toMessageEntity()
            val shortnames = message.reactions?.shortNames
            messageEntity.synced = true
            ScopeModule.ioScope.launch {
                viewModel.elphDatabase.messagesDao.upsertMessage(messageEntity)
                // Each reaction shortname becomes its own row with a fresh random id, linked by
                // messageEntity.id and carrying that reaction's usernames and names.
                shortnames?.forEach { shortName ->
                    val reactionEntity = ReactionEntity(
                        id = UUID.randomUUID().toString(),
                        reaction = shortName,
                        messageId = messageEntity.id,
                        usernames = message.reactions?.getUsernames(shortName)!!,
                        names = message.reactions?.getNames(shortName)!!
                    )
                    viewModel.elphDatabase.messageReactionDao.upsertMessageReaction(reactionEntity)
                }
            }
        }

        // Deletions are looked up from the room's lastSeenTimestamp, not from the currentTimestamp
        // argument, and each returned id is removed in its own IO coroutine.
        viewModel.elphChatClient.getDeletedMessagesInRoom(
            viewModel.currentRoomInfo.roomId,
            viewModel.currentRoomInfo.lastSeenTimestamp
        ) { deletedMessages ->
            deletedMessages?.forEach { message ->
                ScopeModule.ioScope.launch {
                    viewModel.elphDatabase.messagesDao.removeDeletedMessage(message.id)
                }
            }
        }

        // A null timestamp leaves the live data unchanged.
        currentTimestamp?.let {
            viewModel.messagesTotalCountLiveData.postValue(it)
        }
    }
}
