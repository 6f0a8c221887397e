package org.cyberix.android.app.chats

import android.app.NotificationManager
import android.content.Intent
import android.view.View
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.RemoteMessage
import java.io.File
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.cyberix.android.app.PhoneLauncher
import org.cyberix.android.app.chats.fragments.chatroom_conversation.ChatRoomConversationFragment
import org.cyberix.android.app.chats.fragments.chatroom_conversation.ShareMessageFragment
import org.cyberix.android.app.chats.util.downloadService.FileLoadingService
import org.cyberix.android.app.elph.notifications.ChatRoomNotificationsManager
import org.cyberix.android.app.elph.notifications.PushNotificationManager
import org.cyberix.android.app.elph.ui.ChatsFragment
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.utils.encrypt.AESEncrypt
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Chat pushes (FCM service → notification → tap) and files shared from other apps, from MainActivity against the stand-in chat server. */
@RunWith(RobolectricTestRunner::class)
class ChatPushShareJobsTest : ChatStandInBase() {
    private val service = Robolectric.buildService(PushNotificationManager::class.java).create()
    private val fcm = service.get()
    private val notes get() = context.getSystemService(NotificationManager::class.java).activeNotifications.filter { it.notification.channelId == "elph_channel_chat" }

    /** Statics outlive a test: the room last opened stays "current", and the file service bound last (with its test's client) is reused. */
    @Before @After fun resetStatics() { ChatRoomNotificationsManager.INSTANCE.setCurrentRoomId(null); FileLoadingService.instance = null }

    @After fun stopFcm() { service.destroy() }

    /** Starts the app with an FCM token, which MainActivity registers with the chat server on connect. */
    private fun start() {
        fcm.onNewToken("fcm-1")
        launch(PhoneLauncher.intentFor(""))
        until { server.pushTokens.any { it["token"] == "fcm-1" } }
    }

    /** The push gateway's part: bob's message sealed with the key and IV the app registered, handed to the app's FCM service. */
    private fun push(rid: String, id: String, text: String) {
        val enc = server.pushTokens.last()["encryption"] as Map<*, *>
        val sealed = Cipher.getInstance(AESEncrypt.DEFAULT_AES_ALGORITHM).apply {
            init(Cipher.ENCRYPT_MODE, SecretKeySpec(AESEncrypt.hexStringToByteArray(enc["key"] as String), "AES"), IvParameterSpec(AESEncrypt.hexStringToByteArray(enc["iv"] as String)))
        }.doFinal("""{"text":"$text","payload":{"rid":"$rid","messageId":"$id","type":"p","name":"team","sender":{"_id":"$bobId","username":"bob"}}}""".toByteArray())
        io { fcm.onMessageReceived(RemoteMessage.Builder("chat@fcm").setData(mapOf("type" to "chat_message", "msgcnt" to "1", "notId" to "1", "title" to "team",
            "encrypted" to AESEncrypt.bytesToHex(sealed), "encryptionKeyId" to enc["keyId"] as String)).build()) }
    }

    @Test fun chatPushShowsANotificationThatOpensTheRoom() {
        start()
        push(roomId, "p1", "hi alice")
        until { notes.isNotEmpty() }
        assertEquals("hi alice", NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(notes[0].notification)!!.messages.last().text)
        main.onNewIntent(shadowOf(notes[0].notification.contentIntent).savedIntent)
        until { (shown() as? ChatRoomConversationFragment)?.viewModel?.currentRoomInfo?.roomId == roomId }
        until { notes.isEmpty() } // the room's notification goes once the room is open
    }

    @Test fun pushForTheOpenRoomIsNotShownUntilItCloses() {
        val other = server.addRoom("other", "p", "alice", "bob")
        start()
        openChats()
        clickFirstRow(shown()!!.requireView().findViewById(R.id.chatRooms))
        until { shown() is ChatRoomConversationFragment }
        val open = (shown() as ChatRoomConversationFragment).viewModel.currentRoomInfo.roomId
        push(open, "p1", "seen")
        // the notification task is queued once its room's refresh is broadcast; tasks run in order
        until { shadowOf(context).broadcastIntents.any { it.getStringExtra("org.cyberix.android.app.ip_phone.PUSH_CHAT_MESSAGE_MESSAGE_ID_KEY") == "p1" } }
        val closed = if (open == roomId) other else roomId
        push(closed, "p2", "not seen")
        until { notes.isNotEmpty() }
        assertEquals(listOf(closed.hashCode()), notes.map { it.id })
        main.onBackPressedDispatcher.onBackPressed() // once the room is closed its pushes show again
        until { shown() is ChatsFragment }
        push(open, "p3", "back")
        until { notes.any { it.id == open.hashCode() } }
    }

    @Test fun shareAFileIntoARoom() {
        launch(PhoneLauncher.intentFor(""))
        val file = File(context.cacheDir, "photo.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val uri = FileProvider.getUriForFile(context, "org.cyberix.android.app.ip_phone.provider", file)
        // Closing a provider's file stream needs java.io opened to Robolectric on Java 17 (not in the pom's argLine): hand the bytes straight.
        shadowOf(context.contentResolver).registerInputStreamSupplier(uri) { file.inputStream() }
        main.onNewIntent(Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri))
        until { shown() is ShareMessageFragment }
        val share = shown()!!.requireView()
        val list = share.findViewById<RecyclerView>(R.id.rvShareMessage)
        until { list.childCount > 0 }
        list.getChildAt(0).performClick()
        share.findViewById<View>(R.id.floatingActionButton).performClick()
        until { server.messages.any { it["rid"] == roomId && (it["attachments"] as List<*>?)?.any { a -> (a as Map<*, *>)["title"] == "photo.png" } == true } }
    }
}
