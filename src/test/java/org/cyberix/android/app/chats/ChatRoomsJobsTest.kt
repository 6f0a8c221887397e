/*
 * Each test drives one chat job as signed-in alice through the app's own view models, presenters,
 * file uploader or push service, then polls with until() until the effect shows on the server's
 * recorded maps (rooms, messages, users, pushTokens), in the local Room database, or in both. The
 * fixture inherited from ChatStandInBase supplies the server with alice, bob and the private room
 * "team", plus the client chat. online() has to run before any call that needs the REST session or
 * the realtime socket. chatList() also writes the login preferences, and rooms() reads alice's
 * local room list by her id and login.
 */
package org.cyberix.android.app.chats

import chat.rocket.common.model.User
import chat.rocket.common.model.UserStatus
import org.cyberix.android.app.chats.adpaters.attachments.RoomItem
import org.cyberix.android.app.chats.chatroom_create.presentation.create_conversation.CreateConversationPresenter
import org.cyberix.android.app.chats.chatroom_create.presentation.create_conversation.CreateConversationState
import org.cyberix.android.app.chats.chatroom_create.presentation.create_room.CreateChatRoomPresenter
import org.cyberix.android.app.chats.chatroom_create.presentation.create_room.CreateRoomListState
import org.cyberix.android.app.chats.chatroom_managment.presentation.chatroom_info.ChatRoomManagementPresenter
import org.cyberix.android.app.chats.chatroom_managment.presentation.chatroom_info.ChatRoomManageState
import org.cyberix.android.app.chats.db.ElphDatabase
import org.cyberix.android.app.chats.db.model.MessageEntity
import org.cyberix.android.app.chats.fragments.util.ChatRoomInfo
import org.cyberix.android.app.chats.util.enum_states.UserConnectionState
import org.cyberix.android.app.chats.viewmodel.ChatRoomViewModel
import org.cyberix.android.app.chats.viewmodel.MessagesViewModel
import org.cyberix.android.app.elph.ApplicationIpPhone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import android.net.Uri
import chat.rocket.core.internal.UploadProgressCallback
import java.io.File
import org.cyberix.android.app.chats.util.downloadService.upload.FileUploader
import org.robolectric.Robolectric
import com.google.firebase.messaging.RemoteMessage
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.cyberix.android.app.elph.notifications.PushNotificationManager
import org.cyberix.android.app.utils.encrypt.AESEncrypt
import org.junit.runner.RunWith
import kotlinx.coroutines.runBlocking
import java.time.Duration
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The room list, room and account jobs through the chat screens' view models and presenters, against the stand-in chat server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationIpPhone::class)
class ChatRoomsJobsTest : ChatStandInBase() {
    /** Signs in and stores the user the way MainActivity does before ChatsFragment builds its view model. */
    private fun chatList(): ChatRoomViewModel {
        online()
        // commit() writes synchronously, unlike apply(), so the login, id and server URL are
        // stored before the view model on the next line is created.
        context.getSharedPreferences("org.cyberix.android.app.chats", 0).edit()
            .putString("USER_LOGIN_KEY", "alice").putString("USER_ID_KEY", aliceId).putString("USER_SERVER_URL", chat.serverUrl).commit()
        // No load call follows in roomListSearchAndPin, so the room list that test waits for comes
        // from this view model once it is built and set online.
        return ChatRoomViewModel(chat).apply { onChangeUserConnectionState(UserConnectionState.ONLINE) }
    }

    /**
     * Reads the rooms stored for alice's id and login on Dispatchers.IO. The list is empty at the
     * start of each test because stop() clears all tables.
     */
    private fun rooms() = io { ElphDatabase(context).chatRoomDao.getAllChatRooms(aliceId, "alice") }

    /**
     * The name "team" and type "p" stay fixed even when another id is passed, as leaveOrDeleteRoom
     * does with its second room.
     */
    private fun room(id: String = roomId) = MessagesViewModel(chat, ChatRoomInfo().apply { roomId = id; roomName = "team"; roomType = "p" }, context)

    @Test fun roomListSearchAndPin() {
        val vm = chatList()
        until { rooms().map { it.name } == listOf("team") }
        // await() returns only after the first callback value, so a search with no match must
        // still call back, here with an empty list, or until() times out after 5 s. "tea" is a
        // prefix of "team" and gives one row; "zzz" gives none.
        assertEquals(listOf("team"), await<List<RoomItem>> { vm.findRoom("tea", context, it) }.map { it.name })
        assertEquals(0, await<List<RoomItem>> { vm.findRoom("zzz", context, it) }.size)
        vm.pinRoom(roomId, context)
        // Pinning is checked in the local database's pinned list, which is expected to hold
        // exactly the one room.
        until { io { ElphDatabase(context).chatRoomDao.getAllPinedRooms(aliceId, "alice") }.map { it.id } == listOf(roomId) }
    }

    @Test fun createDirectAndGroupRoom() {
        online()
        // The test makes no further call after construction, so building the presenter alone is
        // what starts the direct room with bob.
        val dm = CreateConversationPresenter(chat, User(bobId, "bob", "Bob B"))
        until { dm.state.value is CreateConversationState.Success }
        // The local direct room (type "d") is named after the other member, bob, not after alice.
        assertEquals(listOf("bob"), rooms().filter { it.type == "d" }.map { it.name })
        val group = CreateChatRoomPresenter(chat, "new", arrayListOf("bob"))
        until { group.state.value is CreateRoomListState.Success }
        val id = (group.state.value as CreateRoomListState.Success).room!!.id
        // The creator comes first in the room's usernames, followed by the invited bob.
        assertEquals(listOf("alice", "bob"), server.rooms[id]!!["usernames"])
        assertTrue(rooms().any { it.id == id })
    }

    @Test fun reactionsAndViewers() {
        online()
        val hi = server.addMessage(roomId, "bob", "hi")["_id"] as String
        val vm = room()
        vm.sendReaction(MessageEntity(hi, roomId, "hi"), "alice", ":+1:") {}
        // The server keeps reactions as a map from emoji to usernames. The map is null until the
        // first reaction arrives, hence the safe calls.
        until { (server.messages.single { it["_id"] == hi }["reactions"] as Map<*, *>?)?.get(":+1:") == listOf("alice") }
        vm.loadOldMessagesFromServer(0)
        // Each pass of until() issues a fresh query, because the first answer may come before the
        // fetched messages carry the reaction.
        until { await { vm.getReactionsList(hi, it) }.map { it.reaction } == listOf(":+1:") }
        vm.readDirectMessage()
        // The viewers' answer may be null, hence the !!. Alice is expected to be the only viewer
        // after readDirectMessage().
        until { await { vm.getViewersOfMessage(hi, it) }!!.selection.map { it.user.username } == listOf("alice") }
    }

    /** The conversation stores the picked file as an unsent message; FileLoadingService's uploader sends the room's queue. */
    @Test fun sendAttachmentFromTheQueue() {
        online()
        val file = File(context.cacheDir, "note.txt").apply { writeText("abc") }
        // Nothing is uploaded at this point. Only the unsent message for "note.txt", with the text
        // "see", is stored.
        room().saveFileMessageToDatabase(file.path, "text/plain", Uri.fromFile(file).toString(), "see", context)
        FileUploader(chat, ElphDatabase(context), context, object : UploadProgressCallback { override fun onProgressUpdate(bytesUploaded: Long, contentLength: Long) {} })
            .syncFiles(roomId, false)
        // The sent message must carry both the text and a first attachment titled with the file's
        // name.
        until { server.messages.any { it["msg"] == "see" && (it["attachments"] as List<*>?)?.firstOrNull()?.let { a -> (a as Map<*, *>)["title"] } == "note.txt" } }
        // Every message of the room, the file message included, has to end up marked as synced.
        until { io { ElphDatabase(context).messagesDao.getMessageListByRoomId(roomId) }.all { it.synced } }
    }

    @Test fun roomMembersKickAndOwner() {
        online()
        val admin = ChatRoomManagementPresenter(chat)
        admin.setOwnerInChatRoom(roomId, bobId)
        until { admin.changeOwnerState.value == ChatRoomManageState.Success }
        // Alice stays in the owners list as the creator, and bob is added after her.
        assertEquals(listOf(aliceId, bobId), server.rooms[roomId]!!["owners"])
        admin.kickUserInChatRoom(roomId, bobId)
        until { admin.kickUserState.value == ChatRoomManageState.Success }
        // Kicking removes bob from the room's member ids, leaving only alice.
        assertEquals(listOf(aliceId), server.rooms[roomId]!!["uids"])
    }

    @Test fun leaveOrDeleteRoom() {
        val list = chatList()
        // The second room exists only on the server, so loadChatsFromServer(0) must pull it before
        // rooms() can count 2.
        val other = server.addRoom("other", "p", "alice", "bob")
        list.loadChatsFromServer(0)
        until { rooms().size == 2 }
        assertTrue(await { room().leaveChatRoom(it) })
        assertTrue(await { room(other).removeChatRoom(other, it) })
        until { rooms().isEmpty() }
        // "other" is deleted on the server, while "team" stays and only drops alice from its
        // members.
        assertTrue(other !in server.rooms && aliceId !in server.rooms[roomId]!!["uids"] as List<*>)
    }

    @Test fun myStatusAndAvatar() {
        val vm = chatList()
        vm.setUserStatus(UserStatus.Away())
        until { server.users[aliceId]!!["status"] == "away" }
        // The photo stream is passed as a supplier, and the last callback is the one that
        // completes the await.
        await<Unit> { done -> vm.sendUserAvatarFromPhotoPicker("me.png", "image/png", { "png".byteInputStream() }, {}) { done(Unit) } }
        assertTrue(server.users[aliceId]!!.containsKey("avatarETag"))
    }

    @Test fun chatPushIsDecryptedAndStored() {
        val vm = chatList()
        // Robolectric creates the service, and onNewToken is called directly, as a new FCM token
        // would do.
        val push = Robolectric.buildService(PushNotificationManager::class.java).create().get().apply { onNewToken("fcm-1") }
        vm.registerPushTokenV1()
        until { server.pushTokens.any { it["token"] == "fcm-1" } }
        // The latest registration carries the key, IV and keyId the app generated for this token.
        val enc = server.pushTokens.last()["encryption"] as Map<*, *>
        // The push gateway's part: the message sealed with the key and IV the app registered.
        val cipher = Cipher.getInstance(AESEncrypt.DEFAULT_AES_ALGORITHM).apply {
            // The key and IV are sent as hex, so they are decoded to bytes before sealing the
            // payload.
            init(Cipher.ENCRYPT_MODE, SecretKeySpec(AESEncrypt.hexStringToByteArray(enc["key"] as String), "AES"), IvParameterSpec(AESEncrypt.hexStringToByteArray(enc["iv"] as String)))
        }
        val sealed = cipher.doFinal("""{"text":"hi alice","payload":{"rid":"$roomId","messageId":"p1","type":"p","name":"team","sender":{"_id":"$bobId","username":"bob"}}}""".toByteArray())
        // The push is delivered off the main thread. Its data names the ciphertext as hex and the
        // key id the app registered.
        io { push.onMessageReceived(RemoteMessage.Builder("chat@fcm").setData(mapOf("type" to "chat_message", "msgcnt" to "1", "notId" to "1", "title" to "team",
            "encrypted" to AESEncrypt.bytesToHex(sealed), "encryptionKeyId" to enc["keyId"] as String)).build()) }
        // The message id "p1" from the payload becomes the local row, and its text is the
        // decrypted "hi alice".
        until { io { ElphDatabase(context).messagesDao.getMessageById("p1") }?.message == "hi alice" }
    }

    /** A queued file deleted before its upload is marked damaged and leaves the queue, so the file queued beside it still goes. */
    @Test fun sendAttachmentBehindADeletedFile() {
        online()
        // The file is never written, so its path names no file when the upload runs.
        val gone = File(context.cacheDir, "gone.txt") // deleted since it was picked
        val file = File(context.cacheDir, "note.txt").apply { writeText("abc") }
        // A deleted file on both sides of the good one, whichever end the queue starts from.
        for ((f, text) in listOf(gone to "first", file to "see", gone to "last")) {
            // join() waits until the row is stored before the clock moves on, so the three rows
            // get timestamps one second apart.
            runBlocking { room().saveFileMessageToDatabase(f.path, "text/plain", Uri.fromFile(f).toString(), text, context).join() }
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1)) // so the next message is later
        }
        FileUploader(chat, ElphDatabase(context), context, object : UploadProgressCallback { override fun onProgressUpdate(bytesUploaded: Long, contentLength: Long) {} })
            .syncFiles(roomId, false)
        until { server.messages.any { it["msg"] == "see" } }
        // The queue is done once every row is either sent or flagged as a damaged file.
        until { io { ElphDatabase(context).messagesDao.getMessageListByRoomId(roomId) }.all { it.synced || it.isMessageFileDamaged } }
    }
}
