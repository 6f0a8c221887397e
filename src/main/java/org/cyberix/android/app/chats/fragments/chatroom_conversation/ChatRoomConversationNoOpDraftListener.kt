/*
 * Draft callback that ignores every draft, for places that require a listener but handle no
 * drafts.
 */
package org.cyberix.android.app.chats.fragments.chatroom_conversation

import org.cyberix.android.app.chats.db.model.MessageDraftEntity

object ChatRoomConversationNoOpDraftListener : (MessageDraftEntity) -> Unit {
    override fun invoke(draft: MessageDraftEntity) {
        // Do nothing
    }
}
