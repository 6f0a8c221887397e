/*
 * Finds the signed-in user's support chat room and passes it to a callback as a ChatRoomInfo.
 * findSupportRoom reads the stored user id and login from shared preferences and hands them to
 * getSupportRoom. getSupportRoom queries the chat room DAO on the IO scope. It then switches to
 * the main scope to deliver the entity. A null result shows a toast, and onSuccess is never called
 * for it.
 */
package org.cyberix.android.app.elph.utils

import android.content.Context.MODE_PRIVATE
import kotlinx.coroutines.launch
import org.cyberix.android.app.chats.db.ElphDatabase
import org.cyberix.android.app.chats.db.model.ChatRoomEntity
import org.cyberix.android.app.chats.fragments.util.ChatRoomInfo
import org.cyberix.android.app.chats.util.view.ToastKt
import org.cyberix.android.app.di.ScopeModule
import org.cyberix.android.app.elph.ApplicationIpPhone

@Suppress("SameParameterValue")
fun findSupportRoom(onSuccess: (ChatRoomInfo) -> Unit) {

    val sharedPreferences = ApplicationIpPhone.getContext().getSharedPreferences(
        "org.cyberix.android.app.chats",
        MODE_PRIVATE
    )

    val userId = sharedPreferences.getString("USER_ID_KEY", "")
    val userUserName = sharedPreferences.getString("USER_LOGIN_KEY", "")

    // The result arrives asynchronously, so findSupportRoom returns before either branch runs.
    getSupportRoom(userId.toString(), userUserName.toString()) { roomInfo ->
        if (roomInfo == null) {
            ToastKt.showToast(
                ApplicationIpPhone.getContext(), "Support chats is not available!"
            )
        } else {
            val chatRoomInfo = ChatRoomInfo().apply {
                this.roomId = roomInfo.id
                this.roomId = roomInfo.id
                roomName = roomInfo.name.toString()
                roomFullName = roomInfo.fullName.toString()
                roomType = roomInfo.type
                // A missing last-seen value is stored as 0, not null.
                lastSeenTimestamp = roomInfo.lastSeen ?: 0
            }
            onSuccess(chatRoomInfo)
        }
    }
}

private fun getSupportRoom(
    userId: String,
    userName: String,
    onComplete: (ChatRoomEntity?) -> Unit
) {
    // A new ElphDatabase is built on each call, and the lookup runs off the caller's thread.
    ScopeModule.ioScope.launch {
        val room = ElphDatabase(ApplicationIpPhone.getContext())
            .chatRoomDao
            .getChatRoomByName(userId, userName, "supportuser")
        // onComplete is posted to the main scope, so the toast and onSuccess both run there rather
        // than on the IO thread.
        ScopeModule.mainScope.launch { onComplete(room) }
    }
}
