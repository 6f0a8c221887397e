/*
 * Hands the given member list to the callback without changing it.
 */
package org.cyberix.android.app.chats.viewmodel

import chat.rocket.common.model.User

internal fun notifyChatroomMembers(onSuccess: (List<User>) -> Unit, users: List<User>) {
    onSuccess(users)
}
