/*
 * Takes the recorded file's name, stores the recorder's amplitude array and the current message
 * duration on the fragment, then asks the fragment to send.
 */
package org.cyberix.android.app.chats.fragments.chatroom_conversation

import org.cyberix.android.app.chats.voice.WavRecorder

class AudioFileSendCallback(private val fragment: ChatRoomConversationFragment) : (String) -> Unit {
    override fun invoke(fileName: String) {
        fragment.finalAmplitude = WavRecorder.getFinalAmplitudeArray()
        fragment.finalMessageDurationTime = fragment.voiceMessageDurationTime
        fragment.audioFileSend = fileName
        // Called last, so the send runs after the three fields above are set.
        fragment.sendAudioFile()
    }
}
