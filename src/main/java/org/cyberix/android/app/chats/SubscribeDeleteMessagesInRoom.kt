/*
 * Returns a callback that stores each received subscription id under the delete-messages key. A
 * repeated call replaces the earlier id.
 */
package org.cyberix.android.app.chats

internal fun subscribeDeleteMessagesInRoom(
    client: ElphChatClient
): (Boolean, String) -> Unit = { _, subscriptionId ->
    client.subscriptionMap["SUB_DELETE_MESSAGES"] = subscriptionId
}
