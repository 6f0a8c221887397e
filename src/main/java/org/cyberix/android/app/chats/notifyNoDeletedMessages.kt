/*
 * Calls onSuccess with null, as notifyDeletedMessages does for a null list.
 */
package org.cyberix.android.app.chats

suspend fun notifyNoDeletedMessages(
    onSuccess: (removedMessages: List<String>?) -> Unit
) { onSuccess(null) }
