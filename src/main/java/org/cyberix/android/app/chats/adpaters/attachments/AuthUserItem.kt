package org.cyberix.android.app.chats.adpaters.attachments

/**
 * Для auth - токена юзера
 */
data class AuthUserItem(
    val login: String,
    val password: String
)
