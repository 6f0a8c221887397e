package org.cyberix.android.app.chats

import android.Manifest
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import chat.rocket.core.createRocketChatClient
import chat.rocket.core.internal.rest.login
import chat.rocket.core.internal.rest.uploadAudioFile
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.cyberix.android.app.PhoneLauncher
import org.cyberix.android.app.chats.fragments.chatroom_conversation.ChatRoomConversationFragment
import org.cyberix.android.app.chats.messages.view_holder.voice.HolderReceivedVoiceMessage
import org.cyberix.android.app.chats.voice.TimerService
import org.cyberix.android.app.ip_phone.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowSystemClock

/** Voice messages in the room "team", opened from MainActivity's chats tab: record and send one, play one from bob. */
@RunWith(RobolectricTestRunner::class)
class ChatVoiceJobsTest : ChatStandInBase() {
    private fun openTeam(): ChatRoomConversationFragment {
        launch(PhoneLauncher.intentFor(""))
        openChats()
        clickFirstRow(shown()!!.requireView().findViewById(R.id.chatRooms))
        until { (shown() as? ChatRoomConversationFragment)?.viewModel?.currentRoomInfo?.roomId == roomId }
        return shown() as ChatRoomConversationFragment
    }

    private fun timerStarted() = generateSequence { shadowOf(context).nextStartedService }.firstOrNull { it.component?.className == TimerService::class.java.name }

    @Test fun recordAndSendVoiceMessage() {
        shadowOf(context).grantPermissions(Manifest.permission.RECORD_AUDIO)
        ShadowAudioRecord.setSourceProvider { object : ShadowAudioRecord.AudioRecordSource { // a microphone giving 128 ms of samples per read
            override fun readInShortArray(a: ShortArray, offset: Int, size: Int, blocking: Boolean): Int { Thread.sleep(128); a.fill(300, offset, offset + size); return size }
        } }
        val room = openTeam()
        val button = room.requireView().findViewById<View>(R.id.recordVoiceMessage)
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        val timer = Robolectric.buildService(TimerService::class.java, timerStarted()).create().startCommand(0, 1) // what startService does on a device
        until { room.voiceMessageDurationTime >= 1.2 }
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        timer.destroy()
        until { server.messages.any { it["rid"] == roomId && (it["attachments"] as List<*>?)?.any { a -> (a as Map<*, *>)["audioType"] == "audio/wav" && "${a["title"]}".endsWith(".wav") } == true } }
    }

    @Test fun playReceivedVoiceMessage() {
        val pcm = ShortArray(8000) { (it % 40 * 500).toShort() } // one second at 8000 Hz
        val wav = ByteBuffer.allocate(44 + pcm.size * 2).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".toByteArray()).putInt(36 + pcm.size * 2)
            .put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(pcm.size * 2).apply { pcm.forEach { putShort(it) } }.array()
        val file = File(context.cacheDir, "bob.wav").apply { writeBytes(wav) }
        server.addMessage(roomId, "bob", "hi") // the oldest row of a day is drawn as its date
        val bob = createRocketChatClient { restUrl = chat.serverUrl }
        runBlocking { bob.login("bob", "pw2"); bob.uploadAudioFile(roomId, listOf(0.5, 1.0), 1, file, "audio/wav", null) }
        val room = openTeam()
        // The screen's own first paging generation shows no rows here (see the report); a second collector of its pager does.
        room.lifecycleScope.launch { room.viewModel.getPagingMessagesFlow().collectLatest { room.messagePagingDataAdapter.submitData(it) } }
        val list = room.requireView().findViewById<RecyclerView>(R.id.rvMessages)
        until { list.measure(0, 0); list.layout(0, 0, 1000, 2000); list.childCount > 0 && list.getChildViewHolder(list.getChildAt(0)) is HolderReceivedVoiceMessage }
        val play = (list.getChildViewHolder(list.getChildAt(0)) as HolderReceivedVoiceMessage).btnPlayVoiceMessage
        play.performClick()
        // ExoPlayer's playback loop waits on messages timed by SystemClock, which Robolectric moves only when told to.
        until { ShadowSystemClock.advanceBy(Duration.ofMillis(20)); timerStarted() != null } // the player reports PLAY
        until { ShadowSystemClock.advanceBy(Duration.ofMillis(20)); play.contentDescription == context.getString(R.string.ready_to_play) } // and STOP at the end
    }
}
