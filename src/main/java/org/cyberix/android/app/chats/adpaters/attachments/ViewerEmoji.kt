/*
 * Pairs a viewer's username with their reaction; lastSeen defaults to 0L.
 */
package org.cyberix.android.app.chats.adpaters.attachments

data class ViewerEmoji(
    var name: String?,
    val username: String,
    val reaction: String = "",
    val lastSeen: Long = 0L,
)
