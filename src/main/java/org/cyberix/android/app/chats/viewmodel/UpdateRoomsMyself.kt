/*
 * Applies fresh details about the current user by saving them through the view model, then
 * publishing their status.
 */
package org.cyberix.android.app.chats.viewmodel

import chat.rocket.common.model.UserStatus
import chat.rocket.core.model.Myself

internal class UpdateRoomsMyself(private val viewModel: ChatRoomViewModel): (Myself) -> Unit {
    override fun invoke(myself: Myself) {
        viewModel.saveNewUserInformation(myself)
        // A missing status is published as Offline, and postValue allows this call from a
        // background thread.
        viewModel.userStatusLiveData.postValue(myself.status ?: UserStatus.Offline())
    }
}
