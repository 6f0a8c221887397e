/*
 * Handles the result of one offline message send attempt. It logs the outcome, then has the view
 * model continue sending the given list, and it passes onSuccess along for when that chain
 * finishes.
 */
package org.cyberix.android.app.chats.viewmodel

import android.content.Context

import org.cyberix.android.app.chats.db.model.MessageEntity
import org.cyberix.android.app.logging.Logger

internal class OfflineMessageSendCallback(
	private val messageEntityList: List<MessageEntity>,
	private val messageEntity: MessageEntity,
	private val viewModel: MessagesViewModel,
	private val context: Context,
	private val onSuccess: () -> Unit,
) : (Boolean) -> Unit {
	
	/**
	 * The boolean is only logged. Sending of the list goes on whether or not this message went
	 * out.
	 */
	override fun invoke(it: Boolean) {
		Logger.v(
			MessagesViewModel.TAG,
			"sendOfflineMessages list size:" + messageEntityList.size + ": Message:" + messageEntity.message +
					" room:" + messageEntity.roomId + " sent:" + it
		)
		
		viewModel.recursiveSendOfflineMessageEntity(
			messageEntityList = messageEntityList, context = context
		) {
			onSuccess()
		}
	}
}
