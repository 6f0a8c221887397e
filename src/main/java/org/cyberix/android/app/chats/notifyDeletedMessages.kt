/*
 * Passes the ids of removed messages to onSuccess; a null removed list passes null.
 */
package org.cyberix.android.app.chats

import chat.rocket.core.model.RemovedMessagesResult

suspend fun notifyDeletedMessages(
    onSuccess: (removedMessages: List<String>?) -> Unit,
    result: RemovedMessagesResult
) { onSuccess(result.removed?.map { it.id }) }
