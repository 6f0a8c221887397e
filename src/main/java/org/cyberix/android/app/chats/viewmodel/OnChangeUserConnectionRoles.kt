/*
 * Replaces the stored roles of the current room with the given list and publishes the usernames
 * that hold the owner role. The work runs in one coroutine on ScopeModule.ioScope, and the room's
 * old roles are cleared before any new upsert is launched.
 */
package org.cyberix.android.app.chats.viewmodel

import chat.rocket.core.model.ChatRoomRole
import kotlinx.coroutines.launch
import org.cyberix.android.app.chats.db.model.ChatRoomRoleEntity
import org.cyberix.android.app.di.ScopeModule

/**
 * Роли
 */
class OnChangeUserConnectionRoles(private val viewModel: MessagesViewModel) :
    Function1<List<ChatRoomRole>, Unit> {

    override fun invoke(chatRoomRoles: List<ChatRoomRole>) {
        ScopeModule.ioScope.launch {
            viewModel.elphDatabase.chatRoomRolesDao.removeAllRoomRoles(viewModel.currentRoomInfo.roomId)

            val owners = ArrayList<String>()

            // Every role user with a username and the owner role is added to owners.
            chatRoomRoles.forEach {
                val roleUser = it.user.username

                if (roleUser != null && it.roles.contains("owner")) {
                    owners.add(roleUser)
                }

                // Each upsert is launched as a separate coroutine and not awaited, so the owner
                // list can be posted before every row is written.
                ScopeModule.ioScope.launch {
                    viewModel.elphDatabase.chatRoomRolesDao.upsertChatRoomRole(ChatRoomRoleEntity(it))
                }
            }

            // An empty role list posts an empty owner list.
            viewModel.ownerUserNamesLiveData.postValue(owners)
        }
    }
}
