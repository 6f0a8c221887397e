/*
 * Passes a send result to the caller, then logs the message id, its text and whether it was sent.
 */
package org.cyberix.android.app.chats.viewmodel

import org.cyberix.android.app.chats.db.model.MessageEntity
import org.cyberix.android.app.logging.Logger

internal class SendMessageCallback(
	private val onSuccess: (Boolean) -> Unit,
	private val messageEntity: MessageEntity,
) : (Boolean) -> Unit {
	override fun invoke(it: Boolean) {
		// The caller is notified before the log line is written.
		onSuccess(it)
		
		Logger.v(
			MessagesViewModel.TAG,
			"Message id:" + messageEntity.id + " message:" +
					messageEntity.message +
					" is sent:" + it
		)
	}
}
