/*
 * Runs on a fresh IO coroutine to store a pushed chat message, recount the room's unread messages,
 * and then create or update the room row. When that is done, it passes the room's ChatRoomInfo,
 * the user id, the auth token and the unread list to onCompleteSaving. The function returns at
 * once, and the callback runs on an IO thread rather than the main thread.
 */
@file:JvmName("ChatRoomEntitySaverKt")

package org.cyberix.android.app.elph.notifications.push.utils

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.cyberix.android.app.chats.db.ElphDatabase
import org.cyberix.android.app.chats.db.model.ChatRoomEntity
import org.cyberix.android.app.chats.db.model.MessageEntity
import org.cyberix.android.app.chats.fragments.util.ChatRoomInfo
import org.cyberix.android.app.elph.notifications.push.models.PushChatMessage
import org.cyberix.android.app.utils.encrypt.RSACipher

fun savePushChatMessageToDb(
    context: Context,
    pushChatMessage: PushChatMessage,
    onCompleteSaving: (ChatRoomInfo, String, String, List<MessageEntity>) -> Unit
) {
    // This scope is new on each call and tied to no lifecycle, so nothing outside cancels the
    // work.
    CoroutineScope(Dispatchers.IO).launch {
        val db = ElphDatabase(context)
        val messageEntity = MessageEntity(pushChatMessage)

        // The upsert runs before the unread query so that the pushed message can be included in
        // the count.
        db.messagesDao
            .upsertMessage(messageEntity)

        // A null metaInfo or rid becomes the string "null" here, which is then used as the room
        // id.
        val unreadMessagesList = db.messagesDao
            .getUnreadMessageListByRoomId(pushChatMessage.metaInfo?.rid.toString())

        val sharedPref = context.getSharedPreferences(
            "org.cyberix.android.app.chats",
            Context.MODE_PRIVATE
        )

        val userName = sharedPref.getString("USER_LOGIN_KEY", "")
        val currentUserId = sharedPref.getString("USER_ID_KEY", "")
        // The stored token is decrypted with RSACipher; if decryption throws, the stored text is
        // used unchanged, and a missing value gives "".
        val authToken = (sharedPref.getString("AUTH_TOKEN", "") ?: "").let { runCatching { RSACipher.decrypt(it) }.getOrDefault(it) }

        var preloadedChatRoomData = db.chatRoomDao.getChatRoomById(
            userId = currentUserId.toString(),
            serverId = userName.toString(),
            roomId = pushChatMessage.metaInfo?.rid.toString()
        )
        if (preloadedChatRoomData != null) {
            preloadedChatRoomData.setBaseOnPushChatMessage(pushChatMessage)
        } else {
            preloadedChatRoomData = ChatRoomEntity(
                pushChatMessage,
                currentUserId!!,
                userName!!
            )
        }
        // For example, 3 unread rows set unread to 3, overriding whatever count the update or
        // constructor produced.
        preloadedChatRoomData.unread = unreadMessagesList.size.toLong()

        db.chatRoomDao.upsertChatRoom(preloadedChatRoomData)

        val draftMessage = db.messageDraftDao
            .getMessageDraftByRoomId(preloadedChatRoomData.id)

        val initialChatRoomInfo = ChatRoomInfo()
        initialChatRoomInfo.roomId = preloadedChatRoomData.id
        initialChatRoomInfo.roomName = preloadedChatRoomData.name.toString()
        initialChatRoomInfo.roomFullName = preloadedChatRoomData.fullName.toString()
        initialChatRoomInfo.roomType = preloadedChatRoomData.type
        // A room with no last message timestamp reports 0.
        initialChatRoomInfo.lastSeenTimestamp = preloadedChatRoomData.lastMessageTimestamp ?: 0L
        if (draftMessage != null) {
            initialChatRoomInfo.draftMessage = draftMessage
        }

        onCompleteSaving(
            initialChatRoomInfo,
            currentUserId.toString(),
            authToken,
            ArrayList(unreadMessagesList)
        )

        // The scope is cancelled only after the callback returns, which ends this one-off scope.
        this.cancel()
    }
}
