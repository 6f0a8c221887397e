/*
 * End-to-end Robolectric jobs that start the main activity through PhoneLauncher and talk to the
 * test chat server that the base class provides, together with its user and room ids and the
 * helpers until, io, shown, openChats and clickFirstRow. One job sends the app's log file into the
 * technical-support room from the toolbar menu. The other opens a text share, picks the first
 * listed room and sends the text. Each job finishes by polling the messages the server recorded,
 * not the UI alone.
 */
package org.cyberix.android.app.chats

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.cyberix.android.app.PhoneLauncher
import org.cyberix.android.app.chats.fragments.chatroom_conversation.ChatRoomConversationFragment
import org.cyberix.android.app.chats.fragments.chatroom_conversation.ShareMessageFragment
import org.cyberix.android.app.chats.db.ElphDatabase
import org.cyberix.android.app.ip_phone.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The chat jobs that start from MainActivity (an account with chat settings pointing at the stand-in chat server). */
@RunWith(RobolectricTestRunner::class)
class ChatMainJobsTest : ChatStandInBase() {
    @Test fun contactSupportAndSendLogs() {
        // Adds a support room whose id the later waits compare against.
        val support = server.addRoom("supportuser", "p", "alice")
        launch(PhoneLauncher.intentFor(""))
        openChats()
        // Waits until the synced support room is in the local database, queried off the main
        // thread through io, before the support menu action is used.
        until { io { ElphDatabase(context).chatRoomDao.getChatRoomByName(aliceId, "alice", "supportuser") } != null }
        shadowOf(main).clickMenuItem(R.id.action_contact_technical_support)
        // The menu action opens a popup list; its first row is taken.
        clickFirstRow(shadowOf(context).latestPopupWindow.contentView.findViewById(R.id.popupRecycler))
        until { (shown() as? ChatRoomConversationFragment)?.viewModel?.currentRoomInfo?.roomId == support }
        shown()!!.requireView().findViewById<View>(R.id.sendLog).performClick()
        // Passes once a message in the support room carries an attachment titled elph_log.txt;
        // attachments may be absent, hence the nullable cast and the == true.
        until { server.messages.any { it["rid"] == support && (it["attachments"] as List<*>?)?.any { a -> (a as Map<*, *>)["title"] == "elph_log.txt" } == true } }
    }

    @Test fun connectAccountAndShareTextIntoARoom() {
        launch(PhoneLauncher.intentFor("")) // the share screen lists the rooms of the user stored at an earlier connection
        // Delivers the share as a new intent to the running activity rather than starting it
        // again.
        main.onNewIntent(PhoneLauncher.intentFor("share:hello"))
        until { shown() is ShareMessageFragment }
        val share = shown() as ShareMessageFragment
        val list = share.requireView().findViewById<RecyclerView>(R.id.rvShareMessage)
        // Rows appear only after the room list loads, so the first child exists only then.
        until { list.childCount > 0 }
        list.getChildAt(0).performClick()
        share.requireView().findViewById<View>(R.id.floatingActionButton).performClick()
        until { server.messages.any { it["rid"] == roomId && it["msg"] == "hello" } }
        // After sending, the app is expected to show the conversation of the room the text went
        // to.
        assertEquals(roomId, (shown() as ChatRoomConversationFragment).viewModel.currentRoomInfo.roomId)
    }
}
