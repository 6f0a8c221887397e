package org.cyberix.android.app.chats

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.cyberix.android.app.PhoneLauncher
import org.cyberix.android.app.chats.fragments.chatroom_conversation.ChatRoomConversationFragment
import org.cyberix.android.app.chats.fragments.chatroom_conversation.ShareMessageFragment
import org.cyberix.android.app.chats.db.ElphDatabase
import org.cyberix.android.app.chats.util.downloadService.FileLoadingService
import org.cyberix.android.app.elph.sip.data.CodecPriority
import org.cyberix.android.app.elph.sip.data.ServiceSettings
import org.cyberix.android.app.elph.sip.data.SipAccountData
import org.cyberix.android.app.elph.ui.ChatsFragment
import org.cyberix.android.app.elph.ui.MainActivity
import org.cyberix.android.app.elph.utils.AccountPrefs
import org.cyberix.android.app.ip_phone.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The chat jobs that start from MainActivity (an account with chat settings pointing at the stand-in chat server). */
@RunWith(RobolectricTestRunner::class)
class ChatMainJobsTest : ChatStandInBase() {
    private lateinit var main: MainActivity

    /** Saves the account and starts MainActivity, whose onResume connects the chat account. */
    private fun launch(intent: Intent) {
        AccountPrefs(context).persistConfiguredAccounts(SipAccountData().apply {
            number = "2001"; host = "localhost"; authName = "2001"; password = "pw"
            chatServerUrl = chat.serverUrl; chatServerLogin = "alice"; chatServerPassword = "pw"
            serviceSettings = ServiceSettings().apply { codecPriorities = arrayListOf(CodecPriority("PCMA/8000/1", 1)) }
        })
        val files = Intent(context, FileLoadingService::class.java) // bound by the share and conversation screens
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(files, files.component,
            Robolectric.buildService(FileLoadingService::class.java, files).create().get().onBind(files))
        main = PhoneLauncher.launch(intent)
        until { server.users[aliceId]!!["status"] == "online" }
        until { context.getSharedPreferences("org.cyberix.android.app.chats", 0).getString("USER_ID_KEY", "") == aliceId }
    }

    private fun shown(): Fragment? = main.supportFragmentManager.findFragmentById(R.id.container)!!.childFragmentManager.primaryNavigationFragment

    /** Lays the list out (a popup's list gets no window frame here) and clicks its first row. */
    private fun clickFirstRow(list: RecyclerView) {
        until { list.measure(0, 0); list.layout(0, 0, 1000, 2000); list.childCount > 0 }
        list.getChildAt(0).performClick()
    }

    @Test fun contactSupportAndSendLogs() {
        val support = server.addRoom("supportuser", "p", "alice")
        launch(PhoneLauncher.intentFor(""))
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.chatsFragment
        until { shown() is ChatsFragment }
        until { io { ElphDatabase(context).chatRoomDao.getChatRoomByName(aliceId, "alice", "supportuser") } != null }
        shadowOf(main).clickMenuItem(R.id.action_contact_technical_support)
        clickFirstRow(shadowOf(context).latestPopupWindow.contentView.findViewById(R.id.popupRecycler))
        until { (shown() as? ChatRoomConversationFragment)?.viewModel?.currentRoomInfo?.roomId == support }
        shown()!!.requireView().findViewById<View>(R.id.sendLog).performClick()
        until { server.messages.any { it["rid"] == support && (it["attachments"] as List<*>?)?.any { a -> (a as Map<*, *>)["title"] == "elph_log.txt" } == true } }
    }

    @Test fun connectAccountAndShareTextIntoARoom() {
        launch(PhoneLauncher.intentFor("")) // the share screen lists the rooms of the user stored at an earlier connection
        main.onNewIntent(PhoneLauncher.intentFor("share:hello"))
        until { shown() is ShareMessageFragment }
        val share = shown() as ShareMessageFragment
        val list = share.requireView().findViewById<RecyclerView>(R.id.rvShareMessage)
        until { list.childCount > 0 }
        list.getChildAt(0).performClick()
        share.requireView().findViewById<View>(R.id.floatingActionButton).performClick()
        until { server.messages.any { it["rid"] == roomId && it["msg"] == "hello" } }
        assertEquals(roomId, (shown() as ChatRoomConversationFragment).viewModel.currentRoomInfo.roomId)
    }
}
