/*
 * Accepts a chat room info result and discards it with no effect.
 */
package org.cyberix.android.app.chats.viewmodel

import org.cyberix.android.app.chats.fragments.util.ChatRoomInfo

private object SearchRoomInfoHandler : (ChatRoomInfo) -> Unit {
    override fun invoke(result: ChatRoomInfo) {}
}
