/*
 * This subscription callback ignores both its flag and its subscription id and has no effect.
 */
package org.cyberix.android.app.chats

internal val subscribeChatRooms: (Boolean, String) -> Unit = { _, _ -> }
