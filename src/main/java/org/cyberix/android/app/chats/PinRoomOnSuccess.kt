/*
 * Wraps a no-argument success callback and forwards each invocation to it.
 */
package org.cyberix.android.app.chats

class PinRoomOnSuccess(
    private val onSuccess: () -> Unit,
) {
    operator fun invoke() = onSuccess()
}
