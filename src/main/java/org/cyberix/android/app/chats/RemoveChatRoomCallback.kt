/*
 * Relays a removal result to the completion callback on the main scope, ignoring the platform
 * argument.
 */
package org.cyberix.android.app.chats

import kotlinx.coroutines.launch
import org.cyberix.android.app.di.ScopeModule

class RemoveChatRoomCallback(
    private val onComplete: (Boolean) -> Unit,
) {
    operator fun invoke(isRemoved: Boolean, _platform: String) {
        ScopeModule.mainScope.launch {
            onComplete(isRemoved)
        }
    }
}
