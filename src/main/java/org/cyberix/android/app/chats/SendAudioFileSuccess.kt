/*
 * Signals a successful audio file send by invoking the success callback.
 */
package org.cyberix.android.app.chats

class SendAudioFileSuccess (private val onSuccess: () -> Unit) {
    fun execute() {
        onSuccess()
    }
}
