/*
 * Accepts a returned message entity, ignores it and always reports false to the caller.
 */
package org.cyberix.android.app.chats.viewmodel

import org.cyberix.android.app.chats.db.model.MessageEntity

internal class SendMessageEntityCallback(
	private val onSuccess: (Boolean) -> Unit,
) : (MessageEntity) -> Unit {
	override fun invoke(entity: MessageEntity) {
		onSuccess(false)
	}
}
