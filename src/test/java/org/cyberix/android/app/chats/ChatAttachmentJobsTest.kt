package org.cyberix.android.app.chats

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import org.cyberix.android.app.PhoneLauncher
import org.cyberix.android.app.chats.fragments.chatroom_conversation.ChatRoomConversationFragment
import org.cyberix.android.app.chats.fragments.sending_file.SelectVideoFromMenuFragment
import org.cyberix.android.app.chats.messages.popup_menu.menu_element.chats.SaveInDownloadMessageViewHolder
import org.cyberix.android.app.chats.messages.popup_menu.menu_element.chats.ShareMessageViewHolder
import org.cyberix.android.app.chats.messages.view_holder.file.HolderFileMessage
import org.cyberix.android.app.chats.ui.views.DownloadButton
import org.cyberix.android.app.chats.util.downloadService.download.util.DownloadFileConstants
import org.cyberix.android.app.ip_phone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowToast
import org.cyberix.android.app.chats.util.downloadService.download.util.getDownloadUniqueFilePath
import org.junit.Test
import java.io.File
import java.security.Provider
import java.security.Security
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Download, open, save and share a file attachment from the conversation screen, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class ChatAttachmentJobsTest : ChatStandInBase() {
    private fun RecyclerView.fileRow(): HolderFileMessage? {
        measure(0, 0); layout(0, 0, 1000, 2000)
        return (0 until childCount).map { getChildViewHolder(getChildAt(it)) }.filterIsInstance<HolderFileMessage>().firstOrNull()
    }

    /** Taps the message and picks the popup menu item of [type], laying the popup's list out at each position. */
    private fun HolderFileMessage.menu(type: Class<*>) {
        containerMessage.performClick()
        until { shadowOf(context).latestPopupWindow?.isShowing == true }
        val list = shadowOf(context).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.popupRecycler)
        var item: RecyclerView.ViewHolder? = null
        until { item = (0 until list.adapter!!.itemCount).firstNotNullOfOrNull { list.scrollToPosition(it); list.measure(0, 0); list.layout(0, 0, 1000, 2000); list.findViewHolderForAdapterPosition(it)?.takeIf(type::isInstance) }; item != null }
        item!!.itemView.performClick()
    }

    /** Starts the app, opens the room and returns bob's file row once it is shown and read. */
    private fun openFileRow(): HolderFileMessage {
        if (Security.getProvider("AndroidCAStore") == null) Security.addProvider(object : Provider("AndroidCAStore", "1", "") { // the device's CA store, read by the download client's trust setup
            init { put("KeyStore.AndroidCAStore", "com.android.org.conscrypt.TrustedCertificateKeyStoreSpi") }
        })
        launch(PhoneLauncher.intentFor(""))
        openChats()
        clickFirstRow(shown()!!.requireView().findViewById(R.id.chatRooms))
        until { shown() is ChatRoomConversationFragment }
        val list = shown()!!.requireView().findViewById<RecyclerView>(R.id.rvMessages)
        // Under Robolectric the first paging generation shows no rows; a refresh with time between makes one that does (see report).
        // Opening the room reads it: the server then marks bob's message read, which rewrites its row; the row is taken once read.
        val read = { (shown() as ChatRoomConversationFragment).messagePagingDataAdapter.snapshot().any { it?.message?.unread == false } }
        for (i in 0 until 50) { if (list.fileRow() != null && read()) break; if (i % 5 == 4) (list.adapter as PagingDataAdapter<*, *>).refresh(); Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }
        return list.fileRow()!!
    }

    @Test fun downloadOpenSaveAndShareAFile() {
        server.addFile(roomId, "bob", "notes.txt", "text/plain", "hello file".toByteArray(), "see notes")
        val file = openFileRow()
        file.fileDownloadButton.performClick() // downloads through FileLoadingService
        until { file.fileDownloadButton.state == DownloadButton.STATE_FINISHED }
        file.fileDownloadButton.performClick() // opens it in a viewer chosen by the user
        val view = shadowOf(main).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("hello file", context.contentResolver.openInputStream(view.data!!)!!.reader().readText())
        file.menu(SaveInDownloadMessageViewHolder::class.java) // offered once the file is downloaded
        assertEquals("hello file", File(DownloadFileConstants.downloadPath, "notes.txt").run { readText().also { delete() } })
        // A plain file stands where the Download folder should be, so the copy can't be made: the save says so.
        val downloads = File(DownloadFileConstants.downloadPath).apply { deleteRecursively(); writeText("") }
        file.menu(SaveInDownloadMessageViewHolder::class.java)
        until { ShadowToast.getTextOfLatestToast() == context.getString(R.string.file_not_downloaded) }
        downloads.delete()
        file.menu(ShareMessageViewHolder::class.java)
        val send = shadowOf(main).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("see notes", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    /** A file the server no longer has (404): nothing is stored as the file, and the button goes back to idle to try again. */
    @Test fun downloadAFileTheServerNoLongerHas() {
        val msg = server.addFile(roomId, "bob", "lost.txt", "text/plain", "gone".toByteArray(), "lost")
        @Suppress("UNCHECKED_CAST") ((msg["attachments"] as List<*>)[0] as MutableMap<String, Any?>)["titleLink"] = "/file-upload/none/lost.txt"
        val file = openFileRow()
        file.fileDownloadButton.performClick()
        until { ShadowToast.getTextOfLatestToast() == context.getString(R.string.file_not_downloaded) && file.fileDownloadButton.state == DownloadButton.STATE_IDLE }
        assertFalse(File(getDownloadUniqueFilePath(messageEntity = file.messagePayload.messageEntity)).exists())
    }

    /** The attach menu's video tab is open when the screen turns: the system makes it anew and shows its grid. */
    @Test fun videoTabAfterTheScreenTurns() {
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        screen.get().supportFragmentManager.beginTransaction().add(android.R.id.content, SelectVideoFromMenuFragment(null, {}, ArrayList()), "videos").commitNow()
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.get().supportFragmentManager.findFragmentByTag("videos")!!.requireView().findViewById<View>(R.id.videoList).isShown)
    }
}
