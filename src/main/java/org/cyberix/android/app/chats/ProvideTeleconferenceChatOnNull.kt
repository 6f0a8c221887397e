/*
 * Reports no room by invoking the room callback with null.
 */
package org.cyberix.android.app.chats

import chat.rocket.core.model.Room

class ProvideTeleconferenceChatOnNull(
    private val onSuccess: (Room?) -> Unit,
) {
    operator fun invoke() = onSuccess(null)
}
