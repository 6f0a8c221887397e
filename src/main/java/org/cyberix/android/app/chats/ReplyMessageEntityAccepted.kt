/*
 * A no-op callback for accepted message entities; the entity passed in is dropped.
 */
package org.cyberix.android.app.chats

import org.cyberix.android.app.chats.db.model.MessageEntity

object ReplyMessageEntityAccepted : (MessageEntity) -> Unit {
    override fun invoke(entity: MessageEntity) {
        // Result is ignored.
    }
}
