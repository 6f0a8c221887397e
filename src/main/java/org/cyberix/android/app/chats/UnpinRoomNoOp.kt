/*
 * An empty lambda of type () -> Unit that does nothing when it is invoked.
 */
package org.cyberix.android.app.chats

internal val unpinRoomNoOp = {}
