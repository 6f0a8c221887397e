/*
 * Holds a replied-to message and hands it to onLoad on the thread that calls run.
 */
package org.cyberix.android.app.chats.viewmodel

import org.cyberix.android.app.chats.db.model.MessageEntity

class RepliedMessageDelivery(
    private val onLoad: (MessageEntity) -> Unit,
    private val repliedMessage: MessageEntity
) {
    fun run() {
        onLoad(repliedMessage)
    }
}
