/*
 * Handles the result of an audio send. It notifies the caller and, when an entity came back, saves
 * the file message locally as audio/wav.
 */
package org.cyberix.android.app.chats.viewmodel

import android.content.Context

import org.cyberix.android.app.chats.db.model.MessageEntity

internal class SendAudioFileCallback(
	private val onSuccess: () -> Unit,
	private val viewModel: MessagesViewModel,
	private val fileName: String,
	private val message: String,
	private val context: Context,
) : (MessageEntity?) -> Unit {
	override fun invoke(entity: MessageEntity?) {
		// This runs even for a null entity. Only the database save depends on the entity.
		onSuccess()
		
		entity?.let {
			// fileName serves as both the record id and the file name.
			viewModel.saveFileMessageToDatabase(
				id = fileName,
				contentType = "audio/wav",
				fileName = fileName,
				message = message,
				context = context,
			)
		}
	}
}
