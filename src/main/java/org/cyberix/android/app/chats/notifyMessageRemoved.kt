/*
 * Relays the success flag of a delete result to the callback unchanged.
 */
package org.cyberix.android.app.chats

import chat.rocket.core.model.DeleteResult

suspend fun notifyMessageRemoved(
    onSuccessRemoveMessage: (success: Boolean) -> Unit,
    result: DeleteResult
) { onSuccessRemoveMessage(result.success) }
