/*
 * Receives the recorded file name, stores it on the fragment along with the recorder's file path
 * and amplitude array, passes the amplitudes to the message editor, and hides the rewind button.
 */
package org.cyberix.android.app.chats.fragments.chatroom_conversation

import org.cyberix.android.app.chats.voice.WavRecorder

class ChatRoomConversationAudioFileListener(private val fragment: ChatRoomConversationFragment) :
    (String?) -> Unit {
    override fun invoke(fileName: String?) {
        fragment.audioFileSend = fileName
        val filePath = WavRecorder.filePath
        fragment.finalAmplitude = WavRecorder.getFinalAmplitudeArray()
        fragment.filePathAudioMessage = filePath
        fragment.binding.customEditMessage.setAmplitudeArray(fragment.finalAmplitude)
        fragment.showRewindButton(false)
    }
}
