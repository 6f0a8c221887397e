/*
 * Takes a String, ignores it and returns Unit without side effects.
 */
package org.cyberix.android.app.chats

private object ElphChatClientCreateChatRoomCallback : (String) -> Unit {

    override fun invoke(it: String) = Unit
}
