/*
 * Adapts a two-argument leave result into the single Boolean completion callback.
 */
package org.cyberix.android.app.chats

import kotlinx.coroutines.launch
import org.cyberix.android.app.di.ScopeModule

internal fun leaveResultHandler(
    onComplete: (Boolean) -> Unit
): (success: Boolean, message: String) -> Unit {
    // The message is ignored, and onComplete runs in a coroutine launched on
    // ScopeModule.mainScope.
    return { success, _ ->
        ScopeModule.mainScope.launch {
            onComplete(success)
        }
    }
}
