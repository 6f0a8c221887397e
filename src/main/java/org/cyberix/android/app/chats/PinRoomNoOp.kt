/*
 * A callback that takes no arguments and does nothing when invoked.
 */
package org.cyberix.android.app.chats

object PinRoomNoOp {
    operator fun invoke() {}
}
