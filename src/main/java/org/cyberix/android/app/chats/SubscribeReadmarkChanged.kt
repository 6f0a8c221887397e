/*
 * Returns a callback that ignores the flag and saves the id under "SUB_REMARK_MESSAGES", replacing
 * any earlier one.
 */
package org.cyberix.android.app.chats

internal fun subscribeReadmarkChanged(client: ElphChatClient): (Boolean, String) -> Unit =
    { _, subscriptionId ->
        client.subscriptionMap["SUB_REMARK_MESSAGES"] = subscriptionId
    }
